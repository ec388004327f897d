/*
 * Keeps the data sets loaded from input files and lets the user add, remove, reorder, color and
 * show or hide them from a menu-driven window. Each set is stored twice: in a table keyed by its
 * display name, and in an ordered name list. The list order sets each set's ID and the rows of the
 * on-screen list. Menu items send action commands to actionPerformed, which changes that shared
 * state, then calls updateInputList so IDs, the list and the edge-strength maximum agree. Adding
 * files also rescales every set and passes a world size, a cluster maximum and the merged object
 * labels to the other remote windows, which also read the checkbox states and the maxima through
 * the public getters.
 */
package visualizer;

import CommonFiles.DataSet;
import CommonFiles.InputFile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

///////////////////////////////////////////////////////////////////////////////
//`````````````````````````````````````````````````````````````````````````````
//  Title: DataRemote
//  Description: Remote Class For Handling Loaded Data Sets
//_____________________________________________________________________________
public class DataRemote extends JFrame implements ActionListener {
    
    /**
     * The three edge-filter checkboxes start selected and are only read through showDirected(),
     * showReflexive() and showSymmetrical(); nothing in this class reacts when they are toggled.
     */
    private JCheckBoxMenuItem showDirected;
    private JCheckBoxMenuItem showReflexive;
    private JCheckBoxMenuItem showSymmetrical;
    private JCheckBoxMenuItem timeSeriesCheck;
    /**
     * useNorm and normSpace together decide, in lgAbsCrd, whether the world size is measured from
     * normalized coordinates instead of raw ones; the other norm boxes are only exposed through
     * their getters.
     */
    private JCheckBoxMenuItem useNorm;
    private JCheckBoxMenuItem normSpace;
    private JCheckBoxMenuItem normSize;
    private JCheckBoxMenuItem normSpin;
    private JCheckBoxMenuItem normNote;
    private JSeparator jSeparator3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem4;
    /**
     * fileMenuItem and jMenuItem1 through jMenuItem5 are reassigned while the menus are built, so
     * each field keeps only the last item built with it; earlier items are reached only through
     * their menu and their action command.
     */
    private JMenuItem fileMenuItem;
    private JMenu jMenu3;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    /**
     * Rows are the entries of myDataList in the same order, so a selected index from this list is
     * also an index into myDataList.
     */
    private JList ifList;
    /**
     * Maps each display name (set name plus file path) to its DataSet; the names in myDataList are
     * its keys.
     */
    private Hashtable<String,DataSet> myData = new Hashtable();
    /**
     * Display order of the sets; a set's position here becomes its ID in updateInputList.
     */
    private ArrayList<String> myDataList = new ArrayList<String>();
    /**
     * Peer windows given to the constructor; ARemote can later be replaced through setARemote.
     */
    private ObjectRemote TRemote = null;
    private WorldRemote WRemote = null;
    private AnimationRemote ARemote = null;
    
    
    
    //*************
    // Constructor
    //*************
    public DataRemote(ObjectRemote T, WorldRemote W, AnimationRemote A) {
        super();
        try {
            // Uses the platform look and feel when it can be loaded; if it fails the trace is
            // printed and the window is still built with the default look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
            e.printStackTrace();
        }
        TRemote = T;
        WRemote = W;
        ARemote = A;
        // initGUI creates every checkbox the getters read, so the getters work only once the
        // constructor has finished.
        initGUI();
    }

    
    //**************************
    // Method For Initial Setup
    //**************************
    private void initGUI() {
        try {
            setSize(400, 300);
            setTitle("Data Set Interface");
            // Closing only hides the window, so the loaded sets survive; displayMessage and
            // displayError make it visible again.
            setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            {
                // A single scroll pane fills the content pane both ways: minimum 0, preferred 384
                // by 244, and free to grow up to Short.MAX_VALUE.
                GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
                getContentPane().setLayout(thisLayout);
                {
                    jScrollPane1 = new JScrollPane();
                    {
                        // Starts the list with an empty model; updateInputList later installs its
                        // own model through setListData.
                        ListModel ifListModel = new DefaultComboBoxModel();
                        ifList = new JList();
                        jScrollPane1.setViewportView(ifList);
                        ifList.setModel(ifListModel);
                    }
                }
                thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                    .addComponent(jScrollPane1, 0, 244, Short.MAX_VALUE));
                thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                    .addComponent(jScrollPane1, 0, 384, Short.MAX_VALUE));
            }
            {
                jMenuBar1 = new JMenuBar();
                setJMenuBar(jMenuBar1);
                {
                    jMenu3 = new JMenu();
                    jMenuBar1.add(jMenu3);
                    jMenu3.setText("Data Sets");
                    {
                        fileMenuItem = new JMenuItem();
                        jMenu3.add(fileMenuItem);
                        // The action command, not the label text, selects the branch in
                        // actionPerformed, so a label can change freely but a command string must
                        // match its branch exactly.
                        fileMenuItem.addActionListener(this);
                        fileMenuItem.setActionCommand("Add Files");
                        fileMenuItem.setText("Add Data Sets");
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Define Display");
                        jMenuItem1.setText("Set Selected Data Set Global Object Color");
                    }
                    {
                        // Starts unticked and is only read through timeSeries(); nothing here
                        // changes behavior when it is toggled.
                        timeSeriesCheck = new JCheckBoxMenuItem();
                        jMenu3.add(timeSeriesCheck);
                        timeSeriesCheck.setSelected(false);
                        timeSeriesCheck.setText("Time Series Data");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu3.add(jSeparator2);
                    }
                    {
                        fileMenuItem = new JMenuItem();
                        jMenu3.add(fileMenuItem);
                        fileMenuItem.addActionListener(this);
                        fileMenuItem.setActionCommand("Remove Files");
                        fileMenuItem.setText("Remove Selected Data Sets");
                    }
                    {
                        fileMenuItem = new JMenuItem();
                        jMenu3.add(fileMenuItem);
                        fileMenuItem.addActionListener(this);
                        fileMenuItem.setActionCommand("Clear Files");
                        fileMenuItem.setText("Clear All Data Sets");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu3.add(jSeparator2);
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Show Files");
                        jMenuItem1.setText("Show Selected Data Sets");
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Show Files Relations");
                        jMenuItem1.setText("Show Selected Data Sets with Edges");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu3.add(jSeparator2);
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Show Files All");
                        jMenuItem1.setText("Show All Data Sets");
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Show Files All Relations");
                        jMenuItem1.setText("Show All Data Sets with Edges");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu3.add(jSeparator2);
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Hide Files");
                        jMenuItem1.setText("Hide Selected Data Sets");
                    }
                    {
                        jMenuItem1 = new JMenuItem();
                        jMenu3.add(jMenuItem1);
                        jMenuItem1.addActionListener(this);
                        jMenuItem1.setActionCommand("Hide All Files");
                        jMenuItem1.setText("Hide All Data Sets");
                    }
                    {
                        jSeparator2 = new JSeparator();
                        jMenu3.add(jSeparator2);
                    }
                    {
                        fileMenuItem = new JMenuItem();
                        jMenu3.add(fileMenuItem);
                        fileMenuItem.addActionListener(this);
                        fileMenuItem.setActionCommand("Move Up");
                        fileMenuItem.setText("Move Selected Data Set Up");
                    }
                    {
                        fileMenuItem = new JMenuItem();
                        jMenu3.add(fileMenuItem);
                        fileMenuItem.addActionListener(this);
                        fileMenuItem.setActionCommand("Move Down");
                        // The two Move items shift each selected row by one place, and both refuse
                        // to act when the selection already touches the matching end of the list.
                        fileMenuItem.setText("Move Selected Data Set Down");
                    }
                }
                {
                    jMenu2 = new JMenu();
                    jMenuBar1.add(jMenu2);
                    jMenu2.setText("Edges");
                    {
                        jMenuItem2 = new JMenuItem();
                        jMenu2.add(jMenuItem2);
                        jMenuItem2.addActionListener(this);
                        jMenuItem2.setActionCommand("Set In Color");
                        // The inward and outward edge colors are chosen separately, one dialog per
                        // selected set, and stored on each DataSet.
                        jMenuItem2.setText("Set Selected Data Set Inward Edge Color");
                    }
                    {
                        jMenuItem3 = new JMenuItem();
                        jMenu2.add(jMenuItem3);
                        jMenuItem3.addActionListener(this);
                        jMenuItem3.setActionCommand("Set Out Color");
                        jMenuItem3.setText("Set Selected Data Set Outward Edge Color");
                    }
                    {
                        jSeparator1 = new JSeparator();
                        jMenu2.add(jSeparator1);
                    }
                    {
                        jMenuItem4 = new JMenuItem();
                        jMenu2.add(jMenuItem4);
                        jMenuItem4.addActionListener(this);
                        jMenuItem4.setActionCommand("Show Relations");
                        jMenuItem4.setText("Show Selected Data Set Edges");
                    }
                    {
                        jMenuItem5 = new JMenuItem();
                        jMenu2.add(jMenuItem5);
                        jMenuItem5.addActionListener(this);
                        jMenuItem5.setActionCommand("Hide Relations");
                        jMenuItem5.setText("Hide Selected Data Set Edges");
                    }
                    {
                        jMenuItem5 = new JMenuItem();
                        jMenu2.add(jMenuItem5);
                        jMenuItem5.addActionListener(this);
                        // Sends the same command as "Show All Data Sets with Edges", so both items
                        // make objects and edges visible for every loaded set.
                        jMenuItem5.setActionCommand("Show Files All Relations");
                        jMenuItem5.setText("Show All Data Set Edges");
                    }
                    {
                        jSeparator3 = new JSeparator();
                        jMenu2.add(jSeparator3);
                    }
                    {
                        showSymmetrical = new JCheckBoxMenuItem();
                        jMenu2.add(showSymmetrical);
                        // Edge filters are on by default, so symmetrical, reflexive and directed
                        // edges are all shown until unticked.
                        showSymmetrical.setSelected(true);
                        showSymmetrical.setText("Show Symmetrical Edges");
                    }
                    {
                        showReflexive = new JCheckBoxMenuItem();
                        jMenu2.add(showReflexive);
                        showReflexive.setSelected(true);
                        showReflexive.setText("Show Reflexive Edges");
                    }
                    {
                        showDirected = new JCheckBoxMenuItem();
                        jMenu2.add(showDirected);
                        showDirected.setSelected(true);
                        showDirected.setText("Show Directed Edges");
                    }
                    {
                        // Created without being added to a menu, so its state stays at the
                        // JCheckBoxMenuItem default unless other code changes it.
                        useNorm = new JCheckBoxMenuItem();
                        useNorm.setText("Use Normalized Values");
                    }
                    {
                        jSeparator3 = new JSeparator();
                        jMenu2.add(jSeparator3);
                    }
                    {
                        normSpace = new JCheckBoxMenuItem();
                        normSpace.setText("Normalize Object Space");
                    }
                    {
                        normSize = new JCheckBoxMenuItem();
                        normSize.setText("Normalize Object Size");
                    }
                    {
                        normSpin = new JCheckBoxMenuItem();
                        normSpin.setText("Normalize Object Spin");
                    }
                    {
                        jSeparator3 = new JSeparator();
                        normNote = new JCheckBoxMenuItem();
                        normNote.setText("Normalize Audio Note");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }   
 
    
    //******************************
    // Method To Display an Message
    //******************************
    public void displayMessage(String msgType, String msg) {
        // Shows the window first so the modal dialog, parented to it, appears over a window that
        // may have been hidden by closing.
        if(!isVisible()) { setVisible(true); }
        JOptionPane.showMessageDialog(this, msg, msgType, JOptionPane.INFORMATION_MESSAGE );
    }


    //***************************
    // Method To Display an Error
    //***************************
    public void displayError(String msgType, String msg) {
        // Same as displayMessage but with the error icon; the load and action handlers route their
        // failures here.
        if(!isVisible()) { setVisible(true); }
        JOptionPane.showMessageDialog(this, msg, msgType, JOptionPane.ERROR_MESSAGE );
    }
        
   
    //*************************************
    // Method To Update Data Set List Panel
    //*************************************
    private void updateInputList() throws Exception {
        // Walks the list in order, giving each set its position as ID and tracking the largest
        // relation strength, which sets the world's maximum edge strength. Example: sets reporting
        // 3.5 and 9 give 9; an empty list or all values at or below 0 give the fallback 7.
        double maxRel = 0;
        // When the list is empty the first array already has length 0, so the second allocation
        // yields the same empty array.
        String lst[] = new String[myDataList.size()];
        if(myDataList.size() == 0) { 
            lst = new String[0]; 
        }
        String key;
        for(int i=0; i<myDataList.size(); i++) {
            key = lst[i] = myDataList.get(i);
            DataSet DS = myData.get(key);
            // IDs always follow the current position, so after a move or a removal the remaining
            // sets are numbered 0 to n-1 again.
            DS.setID(i);
            myData.put(key,DS);
            double strength = DS.largestRelation();
            if(strength > maxRel) {
                maxRel = strength;
            }
        }
        // 7 is used so the world never receives a zero maximum edge strength.
        if(maxRel == 0) {
            maxRel = 7;
        }
        WRemote.setMaxEdgeStrength(maxRel);
        // setListData installs a fresh model, so the current selection is cleared after every
        // refresh.
        ifList.setListData(lst);
    }

    
    //******************************
    // Method To Set Animation Panel
    //******************************
    public void setARemote(AnimationRemote L) {
        ARemote = L;
    }
    
    
    //****************************
    // Method To Clear Data Panel
    //****************************
    public void clear() throws Exception {
        // Both structures are emptied before updateInputList runs, so the refresh sees no sets and
        // reports the fallback edge strength 7; the world is recalibrated to 100, the same minimum
        // the add path uses.
        myDataList.clear();
        myData.clear();
        WRemote.recalibrate(100, true);
        ARemote.resetSequence();
        updateInputList();
        // An empty array leaves the object window with no labels to offer.
        TRemote.setObjectList(new String[0]);
    }

    
    //*********************************
    // Method For Specific User Action
    //*********************************
    public void actionPerformed(ActionEvent e) {
        // One handler serves every menu item by comparing action commands; an exception from any
        // branch falls to the final catch, is shown in an error dialog, and is not rolled back, so
        // a change applied before the failure stays.
        try {
            //>>Adds Data Files To Scene
            JFileChooser chooser;
            File[] files;
            if (e.getActionCommand().equals("Add Files")) {
                chooser = new JFileChooser();
                chooser.setMultiSelectionEnabled(true);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogTitle("Input Files");
                // Cancelling or closing the chooser returns before any state changes.
                int returnVal = chooser.showOpenDialog(this);
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                files = chooser.getSelectedFiles();
                //**Load Selected Files
                for (int i = 0; i < files.length; i++) {
                    ArrayList<DataSet> fileData = new ArrayList<DataSet>();
                    try {
                        InputFile F = new InputFile(files[i].getAbsolutePath());
                        // The current count is passed to the loader, which is the list position
                        // the first new set from this file will take.
                        fileData = F.loadDataSets(myDataList.size());
                    } catch (Exception E) {
                        displayError("Load Data Sets Error", E.getMessage());
                        E.printStackTrace();
                        // A failed load stops the batch. Sets from earlier files in the selection
                        // stay, and are normalized, listed and measured below.
                        break;
                    }
                    //**Adjust for Duplicate Filenames or Data Sets
                    if (fileData.size() > 0) {
                        try {
                            for (int j = 0; j < fileData.size(); j++) {
                                DataSet DS = fileData.get(j);
                                // Appending " - " and the absolute path keeps equal set names from
                                // different files apart. Example: "Trial" from /data/a.txt becomes
                                // "Trial - /data/a.txt". Loading the same file again makes the
                                // same key, so put replaces the old set and the contains check
                                // keeps the list from gaining a duplicate row.
                                String newName = DS.getName() + " - " + files[i].getAbsolutePath();
                                DS.setName(newName);
                                myData.put(newName, DS);
                                if (!myDataList.contains(newName)) {
                                    myDataList.add(newName);
                                }                                
                            }
                        } catch (Exception E) {
                            // A failure while renaming keeps the sets already added, refreshes the
                            // list and returns, so normalization, recalibration and the label
                            // update for this batch are skipped.
                            updateInputList();
                            displayError("Load Data Sets Error", E.getMessage());
                            E.printStackTrace();
                            return;
                        }
                    } else {
                        // A file that yields no data sets also stops the batch, as a failed load
                        // does.
                        updateInputList();
                        displayError("Load Data Sets Error", files[i].getAbsolutePath() + " - No Data Sets Found.");
                        break;
                    }
                }
                // Every loaded set, old and new, is rescaled together: the largest absolute
                // coordinate becomes 500, the largest size 25 and the largest note 100.
                doNormalization(500);
                updateInputList();
                // Adds a 5% margin to the largest coordinate, so 500 gives 525; anything under 100
                // is raised to 100. Both calls go through lgAbsCrd, so the normalized checkboxes
                // affect the result.
                float world_size = largestAbsCoordinate() + (0.05F * largestAbsCoordinate());
                if(world_size < 100) { world_size = 100; }
                WRemote.recalibrate(world_size, true);
                // Object window gets the largest cluster value and the merged, sorted label list
                // of all sets after the load.
                TRemote.setMaximumClusterValue(largestClusterValue());
                TRemote.setObjectList(masterObjectList());
            //>>Removes Selected Data Sets From Panel
            } else if (e.getActionCommand().equals("Remove Files")) {
                // getSelectedIndices returns ascending indices; removing from the highest down
                // keeps the lower ones valid. Example: selecting 1 and 3 in a list of 5 removes 3
                // first, then 1, and the right rows go.
                int[] keys = ifList.getSelectedIndices();
                String key;
                if (keys.length == 0) { return; }
                for (int i = keys.length - 1; i >= 0; i--) {
                    key = myDataList.get(keys[i]);
                    myDataList.remove(keys[i]);
                    myData.remove(key);
                }
                // The remaining sets are rescaled so their largest values again reach the same
                // targets as after a load.
                doNormalization(500);
                updateInputList();
                TRemote.setObjectList(masterObjectList());
            //>>Clears All Data Sets From Panel
            } else if (e.getActionCommand().equals("Clear Files")) {
                clear();
            //>>Move Data Set Up 1 Level in List
            } else if (e.getActionCommand().equals("Move Up")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                // Nothing moves when the topmost selected row is already first.
                if (keys[0] == 0) { return; }
                ArrayList<String> newList = new ArrayList<String>();
                String KF, IF;
                for (int i = 0; i < myDataList.size(); i++) {
                    IF = myDataList.get(i);
                    newList.add(IF);
                }
                // Each selected row swaps with the row above it, in ascending order on a copy of
                // the list. Example: selecting index 2 in [A, B, C] gives [A, C, B].
                for (int k = 0; k < keys.length; k++) {
                    KF = newList.get(keys[k]);
                    IF = newList.get(keys[k] - 1);
                    newList.set(keys[k], IF);
                    newList.set((keys[k] - 1), KF);
                }
                // updateInputList renumbers the IDs to the new order and clears the selection.
                myDataList = newList;
                updateInputList();
            //>>Move Data Set Down 1 Level in List
            } else if (e.getActionCommand().equals("Move Down")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                // Nothing moves when the lowest selected row is already last.
                if (keys[keys.length - 1] == (myDataList.size() - 1)) { return; }
                ArrayList<String> newList = new ArrayList<String>();
                String KF, IF;
                for (int i = 0; i < myDataList.size(); i++) {
                    IF = myDataList.get(i);
                    newList.add(IF);
                }
                // Each selected row swaps with the row below it, working from the highest index
                // down. Example: selecting index 0 in [A, B, C] gives [B, A, C].
                for (int k = keys.length - 1; k >= 0; k--) {
                    KF = newList.get(keys[k]);
                    IF = newList.get(keys[k] + 1);
                    newList.set(keys[k], IF);
                    newList.set((keys[k] + 1), KF);
                }
                myDataList = newList;
                updateInputList();
            //>>Set Color For Objects in Data Sets
            } else if (e.getActionCommand().equals("Define Display")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                // Opens one color dialog per selected set, seeded with its current color;
                // cancelling returns null and leaves that set as it was, and later dialogs still
                // open.
                for (int i = 0; i < keys.length; i++) {
                    DataSet DS = myData.get(myDataList.get(keys[i]));
                    Color nc = JColorChooser.showDialog(this, "Color : " + DS.getName(), DS.getColor());
                    if (nc != null) {
                        // The chosen color is also used for the fade-in and fade-out colors, so
                        // the set shows one color throughout.
                        DS.setColor(nc);
                        DS.setFadeInColor(nc);
                        DS.setFadeOutColor(nc);
                        myData.put(myDataList.get(keys[i]), DS);
                    }
                }
            //>>Set Inward Edge Color
            } else if (e.getActionCommand().equals("Set In Color")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                for (int i = 0; i < keys.length; i++) {
                    DataSet DS = myData.get(myDataList.get(keys[i]));
                    // Seeds the dialog with the set's current inward color; a cancelled dialog
                    // leaves it unchanged.
                    Color nc = JColorChooser.showDialog(this, "In Relation Color : " + DS.getName(), DS.getColorIn());
                    if (nc != null) {
                        DS.setColorIn(nc);
                        myData.put(myDataList.get(keys[i]), DS);
                    }
                }
            //>>Set Outward Edge Color
            } else if (e.getActionCommand().equals("Set Out Color")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                for (int i = 0; i < keys.length; i++) {
                    DataSet DS = myData.get(myDataList.get(keys[i]));
                    // Same as the inward branch but for the outward edge color.
                    Color nc = JColorChooser.showDialog(this, "Out Relation Color : " + DS.getName(), DS.getColorOut());
                    if (nc != null) {
                        DS.setColorOut(nc);
                        myData.put(myDataList.get(keys[i]), DS);
                    }
                }
            //>>Set Visible All Data Set Objects
            } else if (e.getActionCommand().equals("Show Files All")) {
                DataSet DS;
                // Acts on every loaded set regardless of the selection and changes object
                // visibility only; edge visibility stays as it was.
                for (int i = 0; i < myDataList.size(); i++) {
                    DS = myData.get(myDataList.get(i));
                    DS.showObjects(true);
                    myData.put(myDataList.get(i), DS);
                }
            //>>Set Visible All Data Set Objects With Edges
            } else if (e.getActionCommand().equals("Show Files All Relations")) {
                DataSet DS;
                for (int i = 0; i < myDataList.size(); i++) {
                    DS = myData.get(myDataList.get(i));
                    DS.showObjects(true);
                    DS.showEdges(true);
                    myData.put(myDataList.get(i), DS);
                }
            //>>Hide All Objects and Edges
            } else if (e.getActionCommand().equals("Hide All Files")) {
                DataSet DS;
                // Hides objects and edges of every set, regardless of the selection.
                for (int i = 0; i < myDataList.size(); i++) {
                    DS = myData.get(myDataList.get(i));
                    DS.showObjects(false);
                    DS.showEdges(false);
                    myData.put(myDataList.get(i), DS);
                }
            //>>Set Visible Selected Data Set Objects With Edges
            } else if (e.getActionCommand().equals("Show Files Relations")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                DataSet DS;
                for (int i = 0; i < keys.length; i++) {
                    // Selected sets get both edges and objects made visible.
                    DS = myData.get(myDataList.get(keys[i]));
                    DS.showEdges(true);
                    DS.showObjects(true);
                    myData.put(myDataList.get(keys[i]), DS);
                }
            //>>Set Visible Selected Data Set Objects
            } else if (e.getActionCommand().equals("Show Files")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                DataSet DS;
                for (int i = 0; i < keys.length; i++) {
                    // Selected sets get objects made visible; their edge setting is untouched.
                    DS = myData.get(myDataList.get(keys[i]));
                    DS.showObjects(true);
                    myData.put(myDataList.get(keys[i]), DS);
                }
            //>>Hide Selected Data Set Objects and Edges
            } else if (e.getActionCommand().equals("Hide Files")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                DataSet DS;
                for (int i = 0; i < keys.length; i++) {
                    // Selected sets lose both their objects and edges.
                    DS = myData.get(myDataList.get(keys[i]));
                    DS.showEdges(false);
                    DS.showObjects(false);
                    myData.put(myDataList.get(keys[i]), DS);
                }
            //>>Set Visible Slected Data Set Edges
            } else if (e.getActionCommand().equals("Show Relations")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                DataSet DS;
                for (int i = 0; i < keys.length; i++) {
                    // Only edge visibility of the selected sets changes; objects keep their
                    // current state.
                    DS = myData.get(myDataList.get(keys[i]));
                    DS.showEdges(true);
                    myData.put(myDataList.get(keys[i]), DS);
                }
            //>>Hide Selected Data Set Edges
            } else if (e.getActionCommand().equals("Hide Relations")) {
                int[] keys = ifList.getSelectedIndices();
                if (keys.length == 0) { return; }
                DataSet DS;
                for (int i = 0; i < keys.length; i++) {
                    // Edges of the selected sets are hidden; their objects stay as they are.
                    DS = myData.get(myDataList.get(keys[i]));
                    DS.showEdges(false);
                    myData.put(myDataList.get(keys[i]), DS);
                }
            } 
        } catch(Exception E) {
            displayError("Data Set Action Error", E.getMessage());
            E.printStackTrace();
        }
    }
    
    
    //*****************************************
    // Method To Get Largest Coordinate Located
    //*****************************************
    public float largestAbsCoordinate() throws Exception {
        // Public entry point to lgAbsCrd, so callers get the same checkbox-dependent measure.
        return lgAbsCrd();
    }

    
    //*************************************
    // Method To Get Largest Note Received
    //*************************************
    public int largestNote() {
        // Maximum over all sets starting from 0, so an empty list or only non-positive notes give
        // 0, which normalizeNote treats as nothing to scale.
        int lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            int dsLg = DS.largestNote();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //************************************************
    // Method To Get Largest Spin Value on X Located
    //************************************************
    public float largestSpinX() {
        // Same scan as largestNote, cast to float; starts at 0, so negative spin values never
        // raise the result.
        float lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            float dsLg = (float) DS.largestSpinX();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //************************************************
    // Method To Get Largest Spin Value on Y Located
    //************************************************
    public float largestSpinY() {
        // Y-axis counterpart of largestSpinX, with the same floor of 0.
        float lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            float dsLg = (float) DS.largestSpinY();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //************************************************
    // Method To Get Largest Spin Value on Z Located
    //************************************************
    public float largestSpinZ() {
        // Z-axis counterpart of largestSpinX, with the same floor of 0.
        float lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            float dsLg = (float) DS.largestSpinZ();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //*************************************
    // Method To Get Largest Beats Located
    //*************************************
    public int largestBeats() {
        // Largest beat count over all sets, 0 when no set reports a positive count.
        int lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            int dsLg = DS.largestBeats();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //*************************************
    // Method To Get Largest Size Received
    //*************************************
    public float largestSize() {
        // Largest size over all sets; normalizeSize divides by this value, and a result of 0 stops
        // it.
        float lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            float dsLg = (float) DS.largestSize();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //***********************************************
    // Method To Find Largest Coordinate in Dataset
    //***********************************************
    private float lgAbsCrd() throws Exception {
        // Takes the normalized coordinate measure instead of the raw one only when both useNorm
        // and normSpace are ticked. Example: raw 40 with normalized 500 yields 500 in that case,
        // otherwise 40.
        float lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            float dsLg = (float) DS.largestAbsCoordinate();
            if(useNormalizedValues() && normSpace()) {
                dsLg = (float) DS.largestAbsNCoordinate();
            }
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }
    
    
    //*********************************************
    // Method To Find Largest Cluster Value
    //*********************************************
    public double largestClusterValue() throws Exception {
        // Largest cluster value over all sets, starting from 0; passed to the object window after
        // each load.
        double lg = 0;
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            double dsLg = DS.largestClusterValue();
            if (dsLg > lg) {
                lg = dsLg;
            }
        }
        return lg;
    }

    
    //*********************************************
    // Methods To Normalize Data Coordinate Values
    //*********************************************
    public void normalizeCoordinates(double size) throws Exception {
        // Scales every set by size divided by the largest coordinate. Example: largest 250 with
        // size 500 gives a factor of 2.0. An empty table or a largest value of 0 returns early,
        // which avoids dividing by zero.
        if(myData.isEmpty()) { return; }
        float lgC = largestAbsCoordinate();
        if(lgC == 0) { return; }
        double mult = (size / lgC);
        // The factor can only be 0 when size is 0, in which case scaling is skipped.
        if(mult == 0) { return; }
        Enumeration dsKeys = myData.keys();
        String name;
        DataSet DS;
        // Sets are visited in table order, not list order; that is harmless because every set gets
        // the same factor.
        while(dsKeys.hasMoreElements()) {
            name = (String) dsKeys.nextElement();
            DS = myData.get(name);
            DS.normalizeCoordinates(mult);
            myData.put(name,DS);
        }        
    }

    
    //************************************************
    // Method To Normalize Data Note Value
    //************************************************
    public void normalizeNote(int size) throws Exception {
        if(myData.isEmpty()) { return; }
        int lgN = largestNote();
        if(lgN == 0) { return; }
        // Both operands become doubles so the factor keeps its fraction. Example: 100 over a
        // largest note of 40 gives 2.5, not 2.
        double mult = ((double) size / (double) lgN);
        if(mult == 0) { return; }
        Enumeration dsKeys = myData.keys();
        String name;
        DataSet DS;
        while(dsKeys.hasMoreElements()) {
            name = (String) dsKeys.nextElement();
            DS = myData.get(name);
            DS.normalizeNote(mult);
            myData.put(name,DS);
        }        
    }
    
    
    //******************************************* 
    // Method To Normalize Data Spin Values
    //*******************************************  
    public void normalizeSpin(double size) throws Exception {
        
    }
    
    
    //**********************************************
    // Method To Normalize Data Size Values
    //**********************************************
    public void normalizeSize(double size) throws Exception {
        // Same pattern as normalizeCoordinates using the largest size. Called from doNormalization
        // with size 500 it receives 25, so a largest size of 5 gives a factor of 5.0.
        if(myData.isEmpty()) { return; }
        float lgS = largestSize();
        if(lgS == 0) { return; }
        double mult = (size / lgS);
        if(mult == 0) { return; }
        Enumeration dsKeys = myData.keys();
        String name;
        DataSet DS;
        while(dsKeys.hasMoreElements()) {
            name = (String) dsKeys.nextElement();
            DS = myData.get(name);
            DS.normalizeSize(mult);
            myData.put(name,DS);
        }        
    }

    
    //***************************************
    // Method To Normalize All Data Values
    //***************************************
    public void doNormalization(double size) throws Exception {
        // Targets follow from the one argument: coordinates to size, sizes to size/20, notes to a
        // fixed 100. Example: size 500 gives 500, 25 and 100.
        normalizeCoordinates(size);
        normalizeSize(size/20.0);
        normalizeSpin(2);
        normalizeNote(100);
    }
    
    
    //*************************************
    // Methods To Get GUI States
    //*************************************
    public boolean useNormalizedValues() { return useNorm.isSelected(); }
    public boolean normSpace() { return normSpace.isSelected(); }
    public boolean normSize() { return normSize.isSelected(); }
    public boolean normSpin() { return normSpin.isSelected(); }
    public boolean normNote() { return normNote.isSelected(); }
    public int fileCount() { return myDataList.size(); }
    public boolean showReflexive() { return showReflexive.isSelected(); }
    public boolean timeSeries() { return timeSeriesCheck.isSelected(); }
    public boolean showSymmetrical() { return showSymmetrical.isSelected(); }
    public boolean showDirected() { return showDirected.isSelected(); }
    /**
     * Returns the field itself, so a caller that modifies it changes this window's order without
     * updateInputList being run.
     */
    public ArrayList<String> DataSetList() { return myDataList; }
    
    
    //*************************************
    // Method To Get Data Set by List Index
    //*************************************
    public DataSet getDataSet(int index) throws Exception {
        // Only the upper bound is checked here; a negative index reaches ArrayList.get, which
        // throws IndexOutOfBoundsException.
        if (myDataList.size() <= index) {
            throw new Exception("Invalid Data Set Index (" + index + ") - Not found in data set list.");
        }
        return myData.get(myDataList.get(index));
    }

    
    //************************************
    // Method To Get Data Set by List Key
    //************************************
    public DataSet getDataSet(String key) throws Exception {
        // The key is the full display name including the file path, as built when the file was
        // loaded.
        if(!myData.containsKey(key)) {
            throw new Exception("Invalid Data Set Request - Cannot Find Data Reference for " + key);
        }
        return myData.get(key);
    }

    
    //********************************************
    // Method To Get List of All Unique Objects
    //********************************************
    public String[] masterObjectList() {
        // Gathers the labels from every set, keeps the first copy of each by exact, case-sensitive
        // match, then sorts ignoring case. So "apple" and "Apple" both survive and end up next to
        // each other.
        ArrayList<String> tempList = new ArrayList<String>();
        Enumeration keys = myData.keys();
        while (keys.hasMoreElements()) {
            DataSet DS = myData.get((String) keys.nextElement());
            String[] list = DS.getObjectLabels(true);
            for (int i = 0; i < list.length; i++) {
                if (tempList.contains(list[i])) {
                    continue;
                }
                tempList.add(list[i]);
            }
        }
        String[] s = new String[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            s[i] = tempList.get(i);
        }
        Arrays.sort(s,String.CASE_INSENSITIVE_ORDER);
        return s;
    }
    
    
    //*******************************************
    // Method To Check If All Data Sets Have Object
    //*******************************************
    public boolean allHaveObject(String obj) {
        // Stops at the first set lacking the object; with no sets loaded the loop never runs and
        // the answer is true.
        for (int i = 0; i < myDataList.size(); i++) {
            DataSet DS = myData.get(myDataList.get(i));
            if (!DS.hasObject(obj)) {
                return false;
            }
        }
        return true;
    }


} //end parent class DataRemote
