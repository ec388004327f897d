/*
 * A Swing window that lists object tokens and records for each token whether it is hidden. It also
 * exposes slider and checkbox settings, which other code polls through accessor methods.
 * setObjectList supplies the tokens, and the list displays that same array, so selected list
 * indices index Objects directly. Menu items with action commands edit hideList through
 * actionPerformed, while the ego-cluster and shape checkboxes have no listeners and are only read
 * on demand. The Shared Objects command needs a DataRemote set through setIFRemote first.
 */
package visualizer;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.UIManager;

public class ObjectRemote
    extends JFrame
    implements ActionListener
{
    /**
     * Shows the current Objects array; its selected indices are used as positions in Objects.
     */
    private JList tokenList;

    /**
     * fileMenuItem, jMenuItem1, jMenu1 and jSeparator1 are reassigned during initGUI, so each
     * field holds only the last component built. The earlier components stay in the menus with
     * their listeners.
     */
    private JMenuItem fileMenuItem;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem1;
    private JMenu jMenu3;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;

    private JScrollPane jScrollPane1;
    private JLabel jLabel2;
    private JLabel jLabel1;
    /**
     * Both sliders start with a range of 0 to 100, and setMaximumClusterValue widens both ranges
     * together.
     */
    private JSlider clusterValueMaximum;
    private JSlider clusterValueMinimum;
    private JSeparator jSeparator1;

    private JCheckBoxMenuItem egoClusterShared;
    private JCheckBoxMenuItem egoClusterSecondary;
    private JCheckBoxMenuItem showEgoCluster;

    private JCheckBoxMenuItem shapeSphere;
    private JCheckBoxMenuItem shapePoint;
    private JCheckBoxMenuItem shapeCube;
    private JCheckBoxMenuItem shapeCylinder;
    private JCheckBoxMenuItem shapeTorus;
    private JCheckBoxMenuItem shapePyramid;

    /**
     * Tokens from the last setObjectList call; empty until then.
     */
    private String Objects[] = {};
    /**
     * Maps each token to its hidden flag, where true hides and false shows. Tokens with no entry
     * count as hidden in isObjectHidden.
     */
    private Hashtable<String,Boolean> hideList = new Hashtable<String,Boolean>();

    /**
     * Stays null until setIFRemote is called, and while it is null the Shared Objects command does
     * nothing.
     */
    private DataRemote DR = null;

    public ObjectRemote()
    {
        try
        {
            // A look-and-feel failure is only printed, and the window is still built with the
            // default look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        initGUI();
    }

    public void setIFRemote(DataRemote dr)
    {
        DR = dr;
    }

    private void initGUI()
    {
        try
        {
            setSize(400, 334);
            setTitle("Master Object List");
            // Closing only hides the frame, which keeps its state; displayMessage or displayError
            // make it visible again.
            setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

            GroupLayout thisLayout = new GroupLayout((JComponent)
                    getContentPane());
            getContentPane().setLayout(thisLayout);

            jScrollPane1 = new JScrollPane();

            // Placeholder model; setObjectList later replaces the list data with the token array.
            ListModel ifListModel = new DefaultComboBoxModel();
            tokenList = new JList();
            jScrollPane1.setViewportView(tokenList);
            tokenList.setModel(ifListModel);

            jLabel1 = new JLabel();
            jLabel1.setText("Minimum Cluster Value");
            jLabel1.setFont(new Font("Tahoma",1,11));

            jLabel2 = new JLabel();
            jLabel2.setText("Maximum Cluster Value");
            jLabel2.setFont(new Font("Tahoma",1,11));

            {
                clusterValueMinimum = new JSlider();
                clusterValueMinimum.setMinimum(0);
                clusterValueMinimum.setMaximum(100);
                clusterValueMinimum.setMajorTickSpacing(10);
                clusterValueMinimum.setMinorTickSpacing(1);
                clusterValueMinimum.setValue(0);
                clusterValueMinimum.setPaintLabels(true);
                clusterValueMinimum.setPaintTicks(true);
            }

            {
                clusterValueMaximum = new JSlider();
                clusterValueMaximum.setMinimum(0);
                clusterValueMaximum.setMaximum(100);
                clusterValueMaximum.setMajorTickSpacing(10);
                clusterValueMaximum.setMinorTickSpacing(1);
                clusterValueMaximum.setValue(100);
                clusterValueMaximum.setPaintLabels(true);
                clusterValueMaximum.setPaintTicks(true);
            }

            // Vertically, the list keeps a fixed height of 154 pixels above two rows, each pairing
            // a slider with its label on a shared baseline.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addComponent(jScrollPane1,GroupLayout.PREFERRED_SIZE,154,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(clusterValueMinimum,GroupLayout.Alignment.BASELINE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1,GroupLayout.Alignment.BASELINE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(clusterValueMaximum,GroupLayout.Alignment.BASELINE,GroupLayout.PREFERRED_SIZE,45,GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2,GroupLayout.Alignment.BASELINE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
                .addContainerGap());
            // Horizontally, the list spans the width and can grow. Below it, labels 142 pixels
            // wide sit in one column and sliders 222 pixels wide in the next.
            thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
                .addComponent(jScrollPane1,GroupLayout.Alignment.LEADING,0,384,Short.MAX_VALUE)
                .addGroup(thisLayout.createSequentialGroup()
                    .addPreferredGap(jScrollPane1,jLabel1,LayoutStyle.ComponentPlacement.INDENT)
                    .addGroup(thisLayout.createParallelGroup()
                        .addComponent(jLabel1,GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE,142,GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2,GroupLayout.Alignment.LEADING,GroupLayout.PREFERRED_SIZE,142,GroupLayout.PREFERRED_SIZE))
                    .addGroup(thisLayout.createParallelGroup()
                        .addComponent(clusterValueMinimum,GroupLayout.Alignment.LEADING,0,222,Short.MAX_VALUE)
                        .addGroup(thisLayout.createSequentialGroup()
                            .addComponent(clusterValueMaximum,GroupLayout.PREFERRED_SIZE,222,GroupLayout.PREFERRED_SIZE)
                            .addGap(0,0,Short.MAX_VALUE)))
                    .addContainerGap()));

            {
                jMenuBar1 = new JMenuBar();

                setJMenuBar(jMenuBar1);

                jMenu3 = new JMenu();

                jMenuBar1.add(jMenu3);
                jMenu3.setText("Object Data");

                fileMenuItem = new JMenuItem();
                jMenu3.add(fileMenuItem);
                fileMenuItem.addActionListener(this);
                // actionPerformed chooses its branch by action command, not menu text, and the two
                // can differ: "Show Only Shared Objects" has the command "Shared Objects".
                fileMenuItem.setActionCommand("Show Objects");
                fileMenuItem.setText("Show Selected Objects");

                fileMenuItem = new JMenuItem();
                jMenu3.add(fileMenuItem);
                fileMenuItem.addActionListener(this);
                fileMenuItem.setActionCommand("Hide Objects");
                fileMenuItem.setText("Hide Selected Objects");

                jSeparator1 = new JSeparator();
                jMenu3.add(jSeparator1);

                jMenuItem3 = new JMenuItem();
                jMenu3.add(jMenuItem3);
                jMenuItem3.addActionListener(this);
                jMenuItem3.setActionCommand("Hide All Objects");
                jMenuItem3.setText("Hide All Objects");

                jMenuItem2 = new JMenuItem();
                jMenu3.add(jMenuItem2);
                jMenuItem2.addActionListener(this);
                jMenuItem2.setActionCommand("Show All Objects");
                jMenuItem2.setText("Show All Objects");

                jSeparator1 = new JSeparator();
                jMenu3.add(jSeparator1);

                jMenuItem1 = new JMenuItem();
                jMenu3.add(jMenuItem1);
                jMenuItem1.addActionListener(this);
                jMenuItem1.setActionCommand("Shared Objects");
                jMenuItem1.setText("Show Only Shared Objects");

                jMenuItem1 = new JMenuItem();
                jMenu3.add(jMenuItem1);
                jMenuItem1.addActionListener(this);
                jMenuItem1.setActionCommand("Limit Objects");
                jMenuItem1.setText("Show Only Selected Objects");
            }

            {
                jMenu1 = new JMenu();
                jMenuBar1.add(jMenu1);
                jMenu1.setText("Ego Clusters");

                // These checkbox items get no listener; their state is read only through
                // showEgoCluster, egoClusterSecondary and egoClusterShared.
                showEgoCluster = new JCheckBoxMenuItem();
                jMenu1.add(showEgoCluster);
                showEgoCluster.setText("Show Selected Ego Clusters");

                egoClusterSecondary = new JCheckBoxMenuItem();
                jMenu1.add(egoClusterSecondary);
                egoClusterSecondary.setSelected(false);
                egoClusterSecondary.setText("Include Secondary Edges");

                egoClusterShared = new JCheckBoxMenuItem();
                jMenu1.add(egoClusterShared);
                egoClusterShared.setSelected(false);
                egoClusterShared.setText("Shared Objects Only");
            }

            {
                jMenu1 = new JMenu();
                jMenuBar1.add(jMenu1);
                jMenu1.setText("Visible Shapes");

                // Every shape starts selected, so all shapes count as visible until the user
                // clears one.
                shapeCube = new JCheckBoxMenuItem();
                shapeCube.setSelected(true);
                jMenu1.add(shapeCube);
                shapeCube.setText("Cube");

                shapeCylinder = new JCheckBoxMenuItem();
                shapeCylinder.setSelected(true);
                jMenu1.add(shapeCylinder);
                shapeCylinder.setText("Cylinder");

                shapePoint = new JCheckBoxMenuItem();
                shapePoint.setSelected(true);
                jMenu1.add(shapePoint);
                shapePoint.setText("Point");

                shapePyramid = new JCheckBoxMenuItem();
                shapePyramid.setSelected(true);
                jMenu1.add(shapePyramid);
                shapePyramid.setText("Pyramid");

                shapeTorus = new JCheckBoxMenuItem();
                shapeTorus.setSelected(true);
                jMenu1.add(shapeTorus);
                shapeTorus.setText("Torus");

                shapeSphere = new JCheckBoxMenuItem();
                shapeSphere.setSelected(true);
                jMenu1.add(shapeSphere);
                shapeSphere.setText("Sphere");

            }
        }
        catch(Exception e)
        {
            // Construction errors are printed instead of thrown, so a failure leaves only the
            // components already added.
            e.printStackTrace();
        }
    }

    /**
     * Each shape accessor reports the current state of its checkbox menu item.
     */
    public boolean shapeSphere()
    {
        return shapeSphere.isSelected();
    }
    public boolean shapePoint()
    {
        return shapePoint.isSelected();
    }
    public boolean shapeCube()
    {
        return shapeCube.isSelected();
    }
    public boolean shapeCylinder()
    {
        return shapeCylinder.isSelected();
    }
    public boolean shapeTorus()
    {
        return shapeTorus.isSelected();
    }
    public boolean shapePyramid()
    {
        return shapePyramid.isSelected();
    }

    /**
     * Unknown tokens report as hidden; for example, every token does before the first
     * setObjectList. Listed tokens report their stored flag.
     */
    public boolean isObjectHidden(String token)
    {
        if(hideList.containsKey(token)==false)
        {
            return true;
        }

        return hideList.get(token).booleanValue();
    }

    /**
     * Objects has to be set before updateHideList, which compares hideList against it; the array
     * is stored by reference.
     */
    public void setObjectList(String olist[])
    {
        Objects = olist;
        tokenList.setListData(olist);
        updateHideList();
    }

    /**
     * Rebuilds hideList from scratch, marking every current token as shown and dropping entries
     * for tokens no longer in Objects.
     */
    public void clearHideList()
    {
        hideList.clear();
        for(int i=0;i<Objects.length;i++)
        {
            hideList.put(Objects[i],false);
        }
    }

    /**
     * Keeps the existing flags for tokens still listed, drops the rest and adds new tokens as
     * shown. For example, hideList {a=true, b=false} with Objects [b, c] ends as {b=false,
     * c=false}.
     */
    private void updateHideList()
    {
        String key;
        boolean check;

        Enumeration<String> tlist = hideList.keys();
        while(tlist.hasMoreElements())
        {
            check = false;
            key = tlist.nextElement();
            for(int i=0;i<Objects.length;i++)
            {
                if( Objects[i].equals(key) )
                {
                    check = true;
                    // Setting i to the length ends the search at the first match.
                    i = Objects.length;
                }
            }

            if(!check)
            {
                hideList.remove(key);
            }
        }

        for(int i=0;i<Objects.length;i++)
        {
            if( !hideList.containsKey(Objects[i]) )
            {
                hideList.put(Objects[i],false);
            }
        }
    }

    /**
     * Returns the selected tokens in list order, or an empty list when nothing is selected; never
     * null.
     */
    public ArrayList<String> getEgoClusterList()
    {
        ArrayList<String> egoClusterList = new ArrayList<String>();
        int ids[] = tokenList.getSelectedIndices();
        
        if( ids.length == 0 )
        {
            return egoClusterList;
        }
        
        for(int i=0;i<ids.length;i++)
        {
            egoClusterList.add( Objects[ids[i]] );
        }
        
        return egoClusterList;
    }
    
    public boolean showEgoCluster()
    {
        return showEgoCluster.isSelected();
    }

    public boolean egoClusterSecondary()
    {
        return egoClusterSecondary.isSelected();
    }

    public boolean egoClusterShared()
    {
        return egoClusterShared.isSelected();
    }

    /**
     * Returns a new two-element array with the minimum first, such as [0, 100] when the sliders
     * are untouched.
     */
    public int [] getClusterValues()
    {
        int values [] = new int[2];
        values[0] = clusterValueMinimum.getValue();
        values[1] = clusterValueMaximum.getValue();
        return values;
    }

    /**
     * Sets the top of both slider ranges to v plus one, truncated, but never below 100. For
     * example, 250.3 gives 251, while 42 gives 43 and is then raised to 100. NaN passes the check
     * and converts to 0, which also gives 100.
     */
    public void setMaximumClusterValue(double v)
        throws Exception
    {
    	if( v < 0.0 )
    	{
    		throw new Exception("Invalid Value ("+v+") : Must be a number greater than or equal to zero (v >= 0.0).");
    	}
    	
    	int max = (int)(v+1.0);
    	if( max < 100 )
    	{
    		max = 100;
    	}
    	
    	// Both sliders get the same maximum, so their ranges stay equal. Swing's range model pulls
    	// a current value down if it is above the new maximum.
    	clusterValueMinimum.setMaximum( max );
    	clusterValueMaximum.setMaximum( max );
    	this.repaint();
    }
    
    /**
     * Chooses a branch by action command and changes only hideList. It triggers no repaint or
     * callback, so the effects appear when other code next calls isObjectHidden.
     */
    public void actionPerformed(ActionEvent e)
    {
        if( e.getActionCommand().equals("Hide Objects") )
        {
            int ids[] = tokenList.getSelectedIndices();
            // With no selection, hideList stays unchanged.
            if( ids.length == 0 )
            {
                return;
            }

            for(int i=0;i<ids.length;i++)
            {
                hideList.put(Objects[ids[i]],true);
            }
        }
        else if( e.getActionCommand().equals("Show Objects") )
        {
            int ids[] = tokenList.getSelectedIndices();
            if( ids.length == 0 )
            {
                return;
            }

            for(int i=0;i<ids.length;i++)
            {
                hideList.put(Objects[ids[i]],false);
            }
        }
        else if( e.getActionCommand().equals("Shared Objects") )
        {
            // A token is shown when DR.allHaveObject returns true for it; every other listed token
            // is hidden.
            if(DR!=null)
            {
                boolean shared;
                for(int i=0;i<Objects.length;i++)
                {
                    shared = DR.allHaveObject(Objects[i]);
                    if( shared )
                    {
                        hideList.put(Objects[i],false);
                    }
                    else
                    {
                        hideList.put(Objects[i],true);
                    }
                }
            }
        }
        else if( e.getActionCommand().equals("Limit Objects") )
        {
            // Shows only the selected tokens and hides all others. For example, Objects [a, b, c]
            // with index 1 selected gives a=true, b=false, c=true. With no selection, nothing
            // changes.
            int ids[] = tokenList.getSelectedIndices();
            if( ids.length == 0 )
            {
                return;
            }

            boolean check;
            for(int i=0;i<Objects.length;i++)
            {
                check = true;
                for(int j=0;j<ids.length;j++)
                {
                    if( ids[j] == i )
                    {
                        // Ends the inner loop at the first matching index; check is then false, so
                        // this token stays visible.
                        j = ids.length;
                        check = false;
                    }
                }
                hideList.put(Objects[i],check);
            }
        }
        else if( e.getActionCommand().equals("Show All Objects") )
        {
            clearHideList();
        }
        else if( e.getActionCommand().equals("Hide All Objects") )
        {
            // Hides every listed token; tokens not in Objects already count as hidden.
            for(int i=0;i<Objects.length;i++)
            {
                hideList.put(Objects[i], true);
            }
        }
    }

    /**
     * Makes the frame visible first so the modal dialog appears over it. t is the title and e is
     * the message text.
     */
    public void displayMessage(String t, String e)
    {
        if( this.isVisible() == false )
        {
            this.setVisible(true);
        }
        JOptionPane.showMessageDialog(this, e, t, JOptionPane.INFORMATION_MESSAGE );
    }

    /**
     * Works like displayMessage but shows the error icon.
     */
    public void displayError(String t, String e)
    {
        if( this.isVisible() == false )
        {
            this.setVisible(true);
        }
        JOptionPane.showMessageDialog(this, e, t, JOptionPane.ERROR_MESSAGE);
    }
}
