/*
 * Shows a Swing window where a user builds a project, made of an ordered list of input file paths
 * and a set of menu options, then saves it, reopens it or runs it. Every clickable menu item sends
 * a command string to actionPerformed, which matches it and edits the shared state: the Files
 * list, the FileNames list kept beside it, the project path saveFile and the isSaved flag.
 * saveProject and loadProject write and read a text format. Its first line holds tab-separated
 * key=value options, and each later line holds one input path. Run hides the window and passes the
 * files and option flags to m2c.Process; displayMessage and displayError show the window again.
 */
package m2c;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class Display extends JFrame implements ActionListener
{
	private JMenuBar jMenuBar1;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenu jMenu1;
	private JMenu jMenu5;
	private JMenu jMenu4;
	private JMenuItem jMenuItem5;
	private JMenuItem jMenuItem4;
	private JMenuItem jMenuItem3;
	private JMenuItem jMenuItem2;
	private JMenuItem jMenuItem1;
	private JMenuItem exitMenuItem;
	private JMenuItem saveAsMenuItem;
	private JMenuItem saveMenuItem;
	private JMenuItem openFileMenuItem;
	private JMenuItem newFileMenuItem;
	private JMenuItem helpMenuItem;
	private JMenuItem runFileMenuItem;
	private JCheckBoxMenuItem confOCR;
	private JCheckBoxMenuItem confTS;
	private JCheckBoxMenuItem outError;
	private JCheckBoxMenuItem outSE;
	private JCheckBoxMenuItem confNoRot;
	private JCheckBoxMenuItem dimVisual;
	private JCheckBoxMenuItem dimAll;
	private JCheckBoxMenuItem rotScale;
	private JCheckBoxMenuItem outETV;
	private JCheckBoxMenuItem outTS;
	private JCheckBoxMenuItem etvNorm;
	private JCheckBoxMenuItem calcDegree;
	private JCheckBoxMenuItem calcDistance;
	private JCheckBoxMenuItem calcBetween;
	private JCheckBoxMenuItem calcCloseness;
	private JRadioButtonMenuItem delimComma;
	private JRadioButtonMenuItem delimTab;
	private JSeparator jSeparator3;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private ButtonGroup RotationGroup;
	private ButtonGroup DimGroup;
	private ButtonGroup DelimGroup;
	private JScrollPane jScrollPane1;
	private JList InputFileList;
	
	/**
	 * Ordered input files as shown in the list. The list's selected indices are used directly as
	 * positions in this list, so the two must stay in the same order.
	 */
	private ArrayList<InputFile> Files;
	/**
	 * Absolute paths of the entries in Files, used by Add to skip duplicates. updateFileList
	 * rebuilds it from Files, so edits that change only Files are fixed up when the list is
	 * redrawn.
	 */
	private ArrayList<String> FileNames;
	
	private final String Title;
	/**
	 * Path of the project file that Save writes to. The empty string means no file has been chosen
	 * yet, and Save then asks for one.
	 */
	private String saveFile;
	/**
	 * False after any edit of the file list. True after New, Open or a save. New, Open, Run and
	 * Exit check it before going ahead.
	 */
	private boolean isSaved;
	
	public static void main(String[] args) 
	{
		// Builds and shows the frame on the Swing event thread. Passing null to
		// setLocationRelativeTo centres the window on the screen.
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{
				Display inst = new Display();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	public Display() 
	{
		super();
		
		try 
		{
			// Set before initGUI so that every component is created with the system look. If this
			// fails, the trace is printed and the default look is kept.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		RotationGroup = new ButtonGroup();
		DimGroup = new ButtonGroup();
		DelimGroup = new ButtonGroup();
		Files = new ArrayList<InputFile>();
		FileNames = new ArrayList<String>();
		Title = "Matrix to Coordinates 4.0";
		saveFile = "";
		// A new empty project counts as saved, so New, Open or Exit right at startup do not warn.
		isSaved = true;
		initGUI();
	}
	
	private void initGUI() 
	{
		try 
		{
			// Only the scroll pane is laid out. A minimum of 0 and a maximum of Short.MAX_VALUE in
			// both groups let it fill the window as it is resized from the preferred 384 by 244.
			GroupLayout thisLayout = new GroupLayout((JComponent)getContentPane());
			getContentPane().setLayout(thisLayout);
			setSize(400, 300);
			// Closing the window is the Exit menu item, with its unsaved-project warning.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					actionPerformed(new ActionEvent(Display.this, ActionEvent.ACTION_PERFORMED, "Exit"));
				}
			});
			setTitle(Title);
			jScrollPane1 = new JScrollPane();
			{
				ListModel InputFileListModel = 
					new DefaultComboBoxModel();
				InputFileList = new JList();
				jScrollPane1.setViewportView(InputFileList);
				InputFileList.setModel(InputFileListModel);
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
				.addComponent(jScrollPane1, 0, 244, Short.MAX_VALUE));
			thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
				.addComponent(jScrollPane1, 0, 384, Short.MAX_VALUE));
			{
				jMenuBar1 = new JMenuBar();
				setJMenuBar(jMenuBar1);
				jMenuBar1.setMargin(new Insets(0, 0, 0, 50));
				{
					jMenu3 = new JMenu();
					jMenuBar1.add(jMenu3);
					jMenu3.setText("Project");
					{
						newFileMenuItem = new JMenuItem();
						jMenu3.add(newFileMenuItem);
						// Each clickable item registers this frame and a command string.
						// actionPerformed matches on those exact strings, so renaming one here
						// without renaming it there silently disables the item.
						newFileMenuItem.addActionListener(this);
						newFileMenuItem.setActionCommand("New");
						newFileMenuItem.setText("New Project");
					}
					{
						openFileMenuItem = new JMenuItem();
						jMenu3.add(openFileMenuItem);
						openFileMenuItem.addActionListener(this);
						openFileMenuItem.setActionCommand("Open");
						openFileMenuItem.setText("Open Project");
					}
					{
						saveMenuItem = new JMenuItem();
						jMenu3.add(saveMenuItem);
						saveMenuItem.addActionListener(this);
						saveMenuItem.setActionCommand("Save");
						saveMenuItem.setText("Save Project");
					}
					{
						saveAsMenuItem = new JMenuItem();
						jMenu3.add(saveAsMenuItem);
						saveAsMenuItem.addActionListener(this);
						saveAsMenuItem.setActionCommand("Save As");
						saveAsMenuItem.setText("Save Project As ...");
					}
					{
						jSeparator2 = new JSeparator();
						jMenu3.add(jSeparator2);
					}
					{
						runFileMenuItem = new JMenuItem();
						jMenu3.add(runFileMenuItem);
						runFileMenuItem.addActionListener(this);
						runFileMenuItem.setActionCommand("Run");
						runFileMenuItem.setText("Run");
					}
					{
						jSeparator2 = new JSeparator();
						jMenu3.add(jSeparator2);
					}
					{
						exitMenuItem = new JMenuItem();
						jMenu3.add(exitMenuItem);
						exitMenuItem.addActionListener(this);
						exitMenuItem.setActionCommand("Exit");
						exitMenuItem.setText("Exit");
					}
				}
				{
					jMenu1 = new JMenu();
					jMenuBar1.add(jMenu1);
					jMenu1.setText("Input Files");
					{
						jMenuItem1 = new JMenuItem();
						jMenu1.add(jMenuItem1);
						jMenuItem1.addActionListener(this);
						jMenuItem1.setActionCommand("Add");
						jMenuItem1.setText("Add Input Files");
					}
					{
						jSeparator1 = new JSeparator();
						jMenu1.add(jSeparator1);
					}
					{
						jMenuItem3 = new JMenuItem();
						jMenu1.add(jMenuItem3);
						jMenuItem3.addActionListener(this);
						jMenuItem3.setActionCommand("UP");
						jMenuItem3.setText("Move Selected Files UP");
					}
					{
						jMenuItem4 = new JMenuItem();
						jMenu1.add(jMenuItem4);
						jMenuItem4.addActionListener(this);
						jMenuItem4.setActionCommand("DOWN");
						jMenuItem4.setText("Move Selected Files DOWN");
					}
					{
						jSeparator1 = new JSeparator();
						jMenu1.add(jSeparator1);
					}
					{
						jMenuItem2 = new JMenuItem();
						jMenu1.add(jMenuItem2);
						jMenuItem2.addActionListener(this);
						jMenuItem2.setActionCommand("Remove");
						jMenuItem2.setText("Remove Selected Files");
					}
					{
						jMenuItem5 = new JMenuItem();
						jMenu1.add(jMenuItem5);
						jMenuItem5.addActionListener(this);
						jMenuItem5.setActionCommand("Clear");
						jMenuItem5.setText("Clear All Files");
					}
					{
						jMenu4 = new JMenu();
						jMenu1.add(jMenu4);
						jMenu4.setText("Delimiter");
						{
							// The delimiter, rotation and dimension items have no listener. Their
							// state is only read when Run or Save happens, and ButtonGroup keeps
							// exactly one item per group selected.
							delimTab = new JRadioButtonMenuItem();
							jMenu4.add(delimTab);
							DelimGroup.add(delimTab);
							delimTab.setSelected(true);
							delimTab.setText("Tab");
						}
						{
							delimComma = new JRadioButtonMenuItem();
							jMenu4.add(delimComma);
							DelimGroup.add(delimComma);
							delimComma.setText("Comma");
						}
					}
				}
				{
					jMenu2 = new JMenu();
					jMenuBar1.add(jMenu2);
					jMenu2.setText("Configurations");
					{
						// Rotation items are checkbox items placed in a ButtonGroup, so selecting
						// one clears the others. loadProject relies on this when it calls
						// setSelected(true) on just one of them.
						confNoRot = new JCheckBoxMenuItem();
						jMenu2.add(confNoRot);
						RotationGroup.add(confNoRot);
						confNoRot.setSelected(true);
						confNoRot.setText("No Rotation");
					}
					{
						confTS = new JCheckBoxMenuItem();
						jMenu2.add(confTS);
						RotationGroup.add(confTS);
						confTS.setText("Time Series Rotation");
					}
					{
						confOCR = new JCheckBoxMenuItem();
						jMenu2.add(confOCR);
						RotationGroup.add(confOCR);
						confOCR.setText("Optimal Choice Rotation");
					}
					{
						jSeparator3 = new JSeparator();
						jMenu2.add(jSeparator3);
					}
					{
						rotScale = new JCheckBoxMenuItem();
						jMenu2.add(rotScale);
						rotScale.setText("Scale Rotations");
					}
					{
						jSeparator3 = new JSeparator();
						jMenu2.add(jSeparator3);
					}
					{
						outSE = new JCheckBoxMenuItem();
						jMenu2.add(outSE);
						outSE.setText("Output SE Pairs");
					}
					{
						outError = new JCheckBoxMenuItem();
						jMenu2.add(outError);
						outError.setText("Output Coordinate Error Pairs");
					}
					{
						outTS = new JCheckBoxMenuItem();
						jMenu2.add(outTS);
						outTS.setText("Output Time Series File");
					}
					{
						jSeparator3 = new JSeparator();
						jMenu2.add(jSeparator3);
					}
					{
						outETV = new JCheckBoxMenuItem();
						jMenu2.add(outETV);
						outETV.setText("Output ET-V (Visualizer) File");
					}
					{
						etvNorm = new JCheckBoxMenuItem();
						jMenu2.add(etvNorm);
						etvNorm.setText("ET-V Data Normalization");
					}
					{
						jSeparator3 = new JSeparator();
						jMenu2.add(jSeparator3);
					}
					{
						dimAll = new JCheckBoxMenuItem();
						jMenu2.add(dimAll);
						DimGroup.add(dimAll);
						dimAll.setText("Maximum Dimensionality (N)");
					}
					{
						// Visual dimensionality is the default. Run passes dimAll.isSelected(), so
						// this default sends false.
						dimVisual = new JCheckBoxMenuItem();
						jMenu2.add(dimVisual);
						DimGroup.add(dimVisual);
						dimVisual.setSelected(true);
						dimVisual.setText("Visual Dimensionality (6)");
					}
					{
						jSeparator3 = new JSeparator();
						jMenu2.add(jSeparator3);
					}
					{
						// All four centrality options start switched on.
						calcDegree = new JCheckBoxMenuItem();
						jMenu2.add(calcDegree);
						calcDegree.setSelected(true);
						calcDegree.setText("Degree Centralities");
					}
					{
						calcBetween = new JCheckBoxMenuItem();
						jMenu2.add(calcBetween);
						calcBetween.setSelected(true);
						calcBetween.setText("Betweenness Centralities");
					}
					{
						calcCloseness = new JCheckBoxMenuItem();
						jMenu2.add(calcCloseness);
						calcCloseness.setSelected(true);
						calcCloseness.setText("Closeness Centralitites");
					}
					{
						calcDistance = new JCheckBoxMenuItem();
						jMenu2.add(calcDistance);
						calcDistance.setSelected(true);
						calcDistance.setText("Distance Centralities");
					}
				}
				{
					jMenu5 = new JMenu();
					jMenuBar1.add(jMenu5);
					jMenu5.setText("Help");
					{
						helpMenuItem = new JMenuItem();
						jMenu5.add(helpMenuItem);
						helpMenuItem.addActionListener(this);
						helpMenuItem.setActionCommand("About");
						helpMenuItem.setText("About M2C");
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Any exception from a branch, for example an I/O failure inside saveProject or
		// loadProject, ends up in the catch at the bottom and is shown as an Application Error
		// dialog.
		try
		{		
			if (e.getActionCommand().equals("New"))
			{
				// saveWarn returns false only when the user picks No, and in that case the command
				// is abandoned.
				if (!isSaved)
				{
					if (!saveWarn("Project Not Saved Warning","Are you sure you want to Start a New Project without saving the current project?"))
					{
						return;
					}
				}
				// The settings are left as they are. The file list and the saved project file are reset.
				Files.clear();
				FileNames.clear();
				saveFile = "";
				isSaved = true;
				updateFileList();
				return;
			}
			if (e.getActionCommand().equals("Open"))
			{
				if (!isSaved)
				{
					if (!saveWarn("Project Not Saved Warning","Are you sure you want to Open an Existing Project without saving the current project?"))
					{
						return;
					}
				}
				JFileChooser chooser = new JFileChooser();
		        chooser.setMultiSelectionEnabled(false);
		        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		        chooser.setDialogTitle("Open Project File");
		        int returnVal = chooser.showOpenDialog(this);
		        if(returnVal != JFileChooser.APPROVE_OPTION) 
		        {
		        	return;
		        }
		        // FileNames is not cleared here because updateFileList rebuilds it from Files
		        // after loadProject has appended the loaded entries.
		        Files.clear();
		        // If loadProject throws, the lines below are skipped. saveFile and isSaved keep
		        // their old values, while Files holds whatever was loaded before the error.
		        loadProject(chooser.getSelectedFile().getAbsolutePath());
		        // As after saveProject, the opened file is the project's file and counts as saved.
		        saveFile = chooser.getSelectedFile().getAbsolutePath();
		        isSaved = true;
		        updateFileList();
		        return;
			}
			if (e.getActionCommand().equals("Save"))
			{
				if (saveFile.equals(""))
				{
					JFileChooser chooser = new JFileChooser();
			        chooser.setMultiSelectionEnabled(false);
			        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			        chooser.setDialogTitle("Save Project File");
			        int returnVal = chooser.showOpenDialog(this);
			        if(returnVal != JFileChooser.APPROVE_OPTION) 
			        {
			        	return;
			        }
			        // saveProject stores the chosen path in saveFile and sets isSaved, so later
			        // Saves go to the same file without asking.
			        saveProject(chooser.getSelectedFile().getAbsolutePath());
				}
				else
				{
					saveProject(saveFile);
				}
				return;
			}
			if (e.getActionCommand().equals("Save As"))
			{
				JFileChooser chooser = new JFileChooser();
		        chooser.setMultiSelectionEnabled(false);
		        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		        chooser.setDialogTitle("Save Project File");
		        int returnVal = chooser.showOpenDialog(this);
		        if(returnVal != JFileChooser.APPROVE_OPTION) 
		        {
		        	return;
		        }
		        // Unlike Save, this always asks for a path. saveProject then makes that path the
		        // new saveFile.
		        saveProject(chooser.getSelectedFile().getAbsolutePath());
				return;
			}
			if (e.getActionCommand().equals("Run"))
			{
				if (!isSaved)
				{
					if (!saveWarn("Project Not Saved Warning","Are you sure you want to Run the Process without saving the current project?"))
					{
						return;
					}
				}
				// The chosen directory is passed to Process as the output location, given as its
				// last argument.
				JFileChooser chooser = new JFileChooser();
		        chooser.setMultiSelectionEnabled(false);
		        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        chooser.setDialogTitle("Output Directory");
		        int returnVal = chooser.showOpenDialog(this);
		        if(returnVal != JFileChooser.APPROVE_OPTION) 
		        {
		        	return;
		        }
		        try
		        {
		        	// The frame is hidden before Process is built and started. displayMessage and
		        	// displayError make it visible again, so any message from this window brings
		        	// it back.
		        	this.setVisible(false);
					// Within package m2c the simple name Process refers to m2c.Process rather than
					// java.lang.Process. Rotation is passed as two flags: whether to rotate at all
					// (not confNoRot) and whether to use time series rotation (confTS).
					Process P = new m2c.Process(this,"Matrix to Coordinates 4.0",Files,delimComma.isSelected(),(!confNoRot.isSelected()),confTS.isSelected(),
							rotScale.isSelected(),dimAll.isSelected(),outSE.isSelected(),outError.isSelected(),outETV.isSelected(),outTS.isSelected(),etvNorm.isSelected(),
							calcDegree.isSelected(),calcDistance.isSelected(),calcBetween.isSelected(),calcCloseness.isSelected(),chooser.getSelectedFile().getAbsolutePath());
					P.start();
		        }
		        catch(Exception E)
		        {
		        	// Only exceptions thrown while building or starting Process arrive here. The
		        	// window is re-shown before the error dialog.
		        	this.setVisible(true);
		        	displayError("Matrix to Coordinates 4.0 Processing Error",E.getMessage());
		        }
		        return;
			}
			if (e.getActionCommand().equals("Exit"))
			{
				if (!isSaved)
				{
					if (!saveWarn("Project Not Saved Warning","Are you sure you want to Exit without saving the current project?"))
					{
						return;
					}
				}
				System.exit(0);
				return;
			}
			if (e.getActionCommand().equals("Add"))
			{
				JFileChooser chooser = new JFileChooser();
		        chooser.setMultiSelectionEnabled(true);
		        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		        chooser.setDialogTitle("M2C Input Files");
		        int returnVal = chooser.showOpenDialog(this);
		        if(returnVal != JFileChooser.APPROVE_OPTION) 
		        {
		        	return;
		        }
		        File[] files = chooser.getSelectedFiles();
		        for (int i = 0; i < files.length; i++)
		        {
		        	// Duplicates are detected by absolute path, both against earlier entries and
		        	// within one multi-selection. isSaved is set to false even when every chosen
		        	// file was already in the list.
		        	if (!FileNames.contains(files[i].getAbsolutePath()))
		        	{
		        		InputFile IF = new InputFile(files[i].getAbsolutePath());
		        		Files.add(IF);
		        		FileNames.add(files[i].getAbsolutePath());
		        	}
		        }
		        isSaved = false;
		        updateFileList();
				return;
			}
			if (e.getActionCommand().equals("UP"))
			{
				// getSelectedIndices returns the indices in ascending order, so keys[0] is the
				// topmost selected row. If that row is already at the top, nothing moves.
				int[] keys = InputFileList.getSelectedIndices();
				if (keys.length == 0)
				{
					return;
				}
				if (keys[0] == 0)
				{
					return;
				}
				ArrayList<InputFile> newList = new ArrayList<InputFile>();
				for (int i = 0; i < Files.size(); i++)
				{
					InputFile IF = Files.get(i);
					newList.add(IF);
				}
				// Swapping in ascending order moves a run of adjacent selected rows up as a block.
				// For example, with rows a b c d and c, d selected, keys is [2,3]. The first swap
				// gives a c b d, and the second gives a c d b.
				for (int k = 0; k < keys.length; k++)
				{
					InputFile KF = newList.get(keys[k]);
					InputFile IF = newList.get(keys[k] - 1);
					newList.set(keys[k],IF);
					newList.set(keys[k] - 1,KF);
				}
				Files = newList;
				isSaved = false;
				updateFileList();
				return;
			}
			if (e.getActionCommand().equals("DOWN"))
			{
				int[] keys = InputFileList.getSelectedIndices();
				if (keys.length == 0)
				{
					return;
				}
				// Mirrors UP. Nothing moves if the bottom selected row is already last. The loop
				// runs from the highest index down so that a block of adjacent rows moves down
				// together.
				if (keys[keys.length - 1] == Files.size() - 1)
				{
					return;
				}
				ArrayList<InputFile> newList = new ArrayList<InputFile>();
				for (int i = 0; i < Files.size(); i++)
				{
					InputFile IF = Files.get(i);
					newList.add(IF);
				}
				for (int k = keys.length - 1; k >= 0; k--)
				{
					InputFile KF = newList.get(keys[k]);
					InputFile IF = newList.get(keys[k] + 1);
					newList.set(keys[k],IF);
					newList.set(keys[k] + 1,KF);
				}
				Files = newList;
				isSaved = false;
				updateFileList();
				return;
			}
			if (e.getActionCommand().equals("Remove"))
			{
				int[] selected = InputFileList.getSelectedIndices();
				// Removing from the highest index first keeps the lower indices valid. With rows 1
				// and 3 selected, row 3 goes first and row 1 then still points at the same entry.
				// The int argument selects ArrayList.remove by position.
				for (int i = selected.length - 1; i >= 0; i--)
				{
					Files.remove(selected[i]);
				}
				isSaved = false;
				updateFileList();
				return;
			}
			if (e.getActionCommand().equals("Clear"))
			{
				Files.clear();
				isSaved = false;
				updateFileList();
				return;
			}
			// The only branch without its own return. It falls through to the return at the end of
			// the method.
			if (e.getActionCommand().equals("About"))
			{
				displayMessage("About Matrix to Coordinates",
				"Matrix to Coordinates is an application for converting distance matrixes into\n" +
				"Riemann space coordinate systems.\n\n" +
				"The resulting coordinates represent the structural similarity among objects\n" +
				"in the data matrix.  The closer two objects the more similar they are structurally.\n\n" +
				"All matrixes are converted to symmetrical distance matrixes using a Structural\n" +
				"Equivalence algorithm.\n\n" +
				"Coordinates are generated using MDSJ 0.2 : \"Algorithmics Group. MDSJ: Java Library\n" +
				"for Multidimensional Scaling (Version 0.2). Available at\n" +
				"http://www.inf.uni-konstanz.de/algo/software/mdsj/. University of Konstanz, 2009.\"\n\n" +
				"A custom Orthogonal Procrustes rotation algorithm is used for rotations of mixed" +
				"object data.\n" +
				"This allows matrixes containing different data labels to be rotated to each other\n" +
				"so long as there exists at least 2 common labels between matrixes.\n\n" +
				"Please see the provided documentation for more detailed information.");
			}
		}
		catch(Exception E)
		{
			// getMessage may be null for some exceptions, and the dialog then shows that value as
			// its text.
			displayError("Application Error",E.getMessage());
			E.printStackTrace();
		}
		return;
	}
	
	private void updateFileList()
	{
		// Rebuilds FileNames from Files in the current order, so the duplicate check in Add
		// matches the list after a remove, clear, reorder or load.
		String[] files = new String[Files.size()];
		FileNames.clear();
		for (int i = 0; i < Files.size(); i++)
		{
			InputFile f = Files.get(i);
			FileNames.add(f.FileName());
			files[i] = f.FileName();
		}
		InputFileList.setListData(files);
	}
	
	public void displayMessage(String t, String e)
	{
		// Re-shows the frame if Run hid it, so that the dialog has a visible parent.
		if (!this.isVisible())
		{
			this.setVisible(true);
		}
		JOptionPane.showMessageDialog(this,e,t,JOptionPane.INFORMATION_MESSAGE);
		return;
	}
	
	public void displayError(String t, String e)
	{
		if (!this.isVisible())
		{
			this.setVisible(true);
		}
		JOptionPane.showMessageDialog(this,e,t,JOptionPane.ERROR_MESSAGE);
		return;
	}
	
	private boolean saveWarn(String title, String msg) throws Exception
	{
		// The option index maps to the labels: 0 is Yes, 1 is No and 2 is Yes, but Save First.
		// Closing the dialog returns -1, which also reaches the final return true.
		int check = JOptionPane.showOptionDialog(this, msg, title, JOptionPane.YES_NO_CANCEL_OPTION,
			    JOptionPane.QUESTION_MESSAGE, null, new String[] { "Yes","No","Yes, but Save First" },"Yes");
		if (check == 1)
		{
			return false;
		}
		else if (check == 2)
		{
			JFileChooser chooser = new JFileChooser();
	        chooser.setMultiSelectionEnabled(false);
	        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	        chooser.setDialogTitle("Save Project File");
	        // If the save chooser is cancelled, the method still returns true. The pending command
	        // then goes ahead without saving.
	        int returnVal = chooser.showOpenDialog(this);
	        if(returnVal != JFileChooser.APPROVE_OPTION) 
	        {
	        	return true;
	        }
	        saveProject(chooser.getSelectedFile().getAbsolutePath());
		}
		return true;
	}
	
	private void saveProject(String oFile) throws Exception
	{
		// The file is written as UTF-8. An exception thrown between here and close leaves saveFile
		// and isSaved unchanged.
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(oFile),"UTF8"));
		// OCR is checked before TS. With the ButtonGroup only one of them can be selected, so the
		// order only matters if that grouping changes.
		if (confOCR.isSelected())
		{
			out.write("Rotation=OCR\t");
		}
		else if (confTS.isSelected())
		{
			out.write("Rotation=TS\t");
		}
		else
		{
			out.write("Rotation=None\t");
		}
		if (dimVisual.isSelected())
		{
			out.write("Dimensions=V\t");
		}
		else
		{
			out.write("Dimensions=A\t");
		}
		// The first line ends with a newline after cClo. Every later line is one input path, in
		// list order. For example: Rotation=None, Dimensions=V, Scale=false and so on up to
		// cClo=true, separated by tabs, followed by one line per file.
		out.write("Scale=" + rotScale.isSelected() + "\tError=" + outError.isSelected() + "\tSE=" + outSE.isSelected() + "\tETV=" + outETV.isSelected() + "\tTS=" + outTS.isSelected() +
				"\tcDeg=" + calcDegree.isSelected() + "\tcDis=" + calcDistance.isSelected() + "\tcBet=" + calcBetween.isSelected() +
				"\tcClo=" + calcCloseness.isSelected() + "\n");
		for (int i = 0; i < Files.size(); i++)
		{
			InputFile IF = Files.get(i);
			out.write(IF.FileName() + "\n");
		}
		out.close();
		saveFile = oFile;
		isSaved = true;
	}
	
	private void loadProject(String fname) throws Exception
	{
		// fname.equals is called before the null test, so a null name throws here and never
		// reaches the test.
		if ((!fname.equals("")) && (fname != null))
		{
			BufferedReader IN = null;
			try
			{
				IN = new BufferedReader(new InputStreamReader(new FileInputStream(fname),"UTF8"));
				// On an empty file readLine returns null and the split throws. The outer catch
				// reports this as an Invalid Project File.
				String line = IN.readLine();
				String[] l = line.split("\t");
				for (int i = 0; i < l.length; i++)
				{
					try
					{
						// A pair with no '=' splits to one part and is skipped, as is any unknown
						// key. Three or more parts raise an error. For example, a=b=c gives three
						// parts.
						String[] s = l[i].split("=");
						if ((s.length > 2) || (s.length==0))
						{
							throw(new Exception("Invalid Key/Value Pair in Definition File on line 1 Pair " + String.valueOf(i + 1) + "."));
						}
						if (s.length == 2)
						{
							if (s[0].equals("Rotation"))
							{
								// Any Rotation value other than TS or OCR selects No Rotation. A
								// Dimensions value other than A or V leaves the current choice as
								// it is.
								if (s[1].equals("TS"))
								{
									confTS.setSelected(true);
								}
								else if (s[1].equals("OCR"))
								{
									confOCR.setSelected(true);
								}
								else
								{
									confNoRot.setSelected(true);
								}
							}
							else if (s[0].equals("ETV"))
							{
								// Boolean.valueOf is true only for the text true, in any letter
								// case. Anything else switches the option off.
								outETV.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("cDeg"))
							{
								calcDegree.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("cDis"))
							{
								calcDistance.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("cBet"))
							{
								calcBetween.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("cClo"))
							{
								calcCloseness.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("TS"))
							{
								outTS.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("Error"))
							{
								outError.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("Scale"))
							{
								rotScale.setSelected(Boolean.valueOf(s[1]));
							}
							else if (s[0].equals("Dimensions"))
							{
								if (s[1].equals("A"))
								{
									dimAll.setSelected(true);
								}
								else if (s[1].equals("V"))
								{
									dimVisual.setSelected(true);
								}
							}
							else if (s[0].equals("SE"))
							{
								outSE.setSelected(Boolean.valueOf(s[1]));
							}
						}
					}
					catch (Exception E)
					{
						throw(new Exception("Invalid Primary Project Definitions Line 1 : " + E.getMessage()));
					}
				}
				int rcnt = 2;
				line = IN.readLine();
				while (line != null)
				{
					// Any empty line is rejected, including a trailing blank line after the last
					// path. Entries read before it stay in Files.
					if (line.equals(""))
					{
						throw(new Exception("Missing Filename for Input on line " + rcnt + "."));
					}
					// Paths are added without the duplicate check that Add uses.
					InputFile IF = new InputFile(line);
					Files.add(IF);
					line = IN.readLine();
					rcnt++;
				}
				IN.close();
			}
			catch (Exception E)
			{
				// Closes the reader on failure before the wrapped exception is thrown back to the
				// Open branch.
				if (IN != null)
				{
					IN.close();
				}
				throw(new Exception("Invalid Project File " + fname + " : " + E.getMessage()));
			}
		}
		return;
	}
}
