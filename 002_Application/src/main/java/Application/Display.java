/*
 * Builds a Swing window where the user collects input files, ticks which analyses to run and picks
 * an output directory, then hands all of it to Process. The frame keeps a Hashtable of InputFile
 * objects keyed by absolute path. That table, not the list model, holds the state: the JList is
 * rebuilt from the table's keys after every Add, Remove or New. Every button and menu item shares
 * one listener, actionPerformed, which branches on the action command string. Run copies the
 * checkbox states and the chosen directory into a map, hides the window and starts Process;
 * displayMessage and displayError show the window again before opening a dialog.
 */
package Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Acts as its own ActionListener, so each action command string set in initGUI must match a string
 * compared in actionPerformed exactly, or that control does nothing.
 */
public class Display extends JFrame implements ActionListener
{
	private JMenuItem aboutHelpMenuItem;
	/**
	 * Holds the File menu first and is then reassigned to the Help menu, so after initGUI it
	 * refers to Help.
	 */
	private JMenu jMenu3;
	private JMenuItem runMenuItem;
	private JMenuItem newFileMenuItem;
	private JMenuItem exitMenuItem;
	private JMenuBar jMenuBar1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	/**
	 * On Run, the four analysis checkboxes are read into the map under the keys LR, CA, DS and AC;
	 * New resets them to AC on and the rest off.
	 */
	private JCheckBox aLR;
	private JCheckBox aCA;
	private JCheckBox aDS;
	private JCheckBox aAC;
	private JScrollPane jScrollPane1;
	private JButton bRemove;
	private JButton bAdd;
	private JList inputFileList;
	private JLabel jLabel1;
	private JLabel jLabel2;

	/**
	 * Shared text for the window title, the About menu item, chooser and dialog titles, and the
	 * value passed to Process.
	 */
	private final String Title;
	/**
	 * Keyed by absolute path, the same string shown in the list, which is why Remove can look
	 * entries up by the selected value; list order follows Hashtable enumeration, not the order
	 * files were added.
	 */
	private Hashtable<String, InputFile> inputFiles;
	
	/**
	 * Main entry point.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event dispatch thread rather than the main
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Display inst = new Display();
				// A null argument centres the window on the screen.
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	public Display() {
		super();
		try
		{
            // Set before initGUI so the components take the system look; if this fails the error
            // is only printed and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }	
		this.Title = "ET-AC 1.0";
		
		this.inputFiles = new Hashtable<String, InputFile>();
		initGUI();

	}
	
	private void initGUI() {
		try {
			// The content pane stacks two panels of fixed width 394 and heights 153 and 101, 254
			// in total, inside a 400 by 275 frame that cannot be resized.
			GroupLayout thisLayout = new GroupLayout((JComponent) getContentPane());
			getContentPane().setLayout(thisLayout);
			this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			this.setSize(400, 275);
			this.setTitle(this.Title);
			this.setResizable(false);
			{
				jPanel1 = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBackground(new java.awt.Color(0, 64, 0));
				{
					jLabel1 = new JLabel();
					jLabel1.setText("Input File List");
					jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
					jLabel1.setForeground(new java.awt.Color(128, 255, 0));
					jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
				}
				{
					bAdd = new JButton();
					// The command "Add" selects the file-adding branch in actionPerformed.
					bAdd.setActionCommand("Add");
					bAdd.addActionListener(this);
					bAdd.setText("Add");
				}
				{
					bRemove = new JButton();
					bRemove.setActionCommand("Remove");
					bRemove.addActionListener(this);
					bRemove.setText("Remove");
				}
				{
					jScrollPane1 = new JScrollPane();
					// Starts as an empty model; actionPerformed never edits a model in place and
					// always replaces it with a new one.
					ListModel inputFileListModel = 
						new DefaultComboBoxModel(
								new String[] {  });
					inputFileList = new JList();
					jScrollPane1.setViewportView(inputFileList);
					inputFileList.setModel(inputFileListModel);
				}
				// The label spans the full width, the list sits indented below it, and the two
				// 73-pixel buttons follow a 114-pixel gap.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup()
				    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, 0, 394, Short.MAX_VALUE)
				    .addGroup(jPanel1Layout.createSequentialGroup()
				        .addPreferredGap(jLabel1, jScrollPane1, LayoutStyle.ComponentPlacement.INDENT)
				        .addGroup(jPanel1Layout.createParallelGroup()
				            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, 0, 374, Short.MAX_VALUE)
				            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
				                .addGap(114)
				                .addComponent(bAdd, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                .addComponent(bRemove, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				                .addGap(0, 104, Short.MAX_VALUE)))
				        .addContainerGap()));
				// The list is held at 93 pixels high, and a stretchable gap pushes the button row
				// to the bottom of the panel.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
				    .addContainerGap()
				    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
				    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(bAdd, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(bRemove, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
			}
			{
				jPanel2 = new JPanel();
				GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBackground(new java.awt.Color(0, 64, 0));
				{
					aAC = new JCheckBox();
					// Auto Correlation starts selected, the same state New restores.
					aAC.setSelected(true);
					aAC.setText("Auto Correlation");
					aAC.setBackground(new java.awt.Color(0, 64, 0));
					aAC.setForeground(new java.awt.Color(255, 255, 255));
				}
				{
					jLabel2 = new JLabel();
					jLabel2.setText("Configurations");
					jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
					jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
					jLabel2.setForeground(new java.awt.Color(128, 255, 0));
				}
				{
					aCA = new JCheckBox();
					aCA.setText("Correlation Analysis");
					aCA.setBackground(new java.awt.Color(0, 64, 0));
					aCA.setForeground(new java.awt.Color(255, 255, 255));
				}
				{
					aDS = new JCheckBox();
					aDS.setText("Descriptive Statistics");
					aDS.setBackground(new java.awt.Color(0, 64, 0));
					aDS.setForeground(new java.awt.Color(255, 255, 255));
				}
				{
					aLR = new JCheckBox();
					aLR.setText("Linear Regression");
					aLR.setBackground(new java.awt.Color(0, 64, 0));
					aLR.setForeground(new java.awt.Color(255, 255, 255));
				}
				// The LR and AC checkboxes share the first column at 125 pixels, followed by CA
				// and DS, with the label across 394 pixels.
				jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup()
				    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
				        .addGroup(jPanel2Layout.createParallelGroup()
				            .addComponent(aLR, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
				            .addComponent(aAC, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(aCA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(aDS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 23, Short.MAX_VALUE))
				    .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE));
				// Three checkboxes share one baseline row and LR sits alone on the row beneath,
				// with a fixed 34-pixel gap at the bottom.
				jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
				    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, GroupLayout.PREFERRED_SIZE)
				    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				        .addComponent(aAC, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(aCA, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(aDS, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, GroupLayout.PREFERRED_SIZE)
				    .addComponent(aLR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addContainerGap(34, 34));
			}
			thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
			    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
			    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE));
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
			    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
			    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE));
			{
				jMenuBar1 = new JMenuBar();
				setJMenuBar(jMenuBar1);
				{
					jMenu3 = new JMenu();
					jMenuBar1.add(jMenu3);
					jMenu3.setText("File");
					{
						newFileMenuItem = new JMenuItem();
						newFileMenuItem.addActionListener(this);
						jMenu3.add(newFileMenuItem);
						newFileMenuItem.setActionCommand("New");
						newFileMenuItem.setText("New");
					}
					{
						runMenuItem = new JMenuItem();
						runMenuItem.addActionListener(this);
						jMenu3.add(runMenuItem);
						runMenuItem.setActionCommand("Run");
						runMenuItem.setText("Run");
					}
					{
						JSeparator jSeparator = new JSeparator();
						jMenu3.add(jSeparator);
					}
					{
						exitMenuItem = new JMenuItem();
						exitMenuItem.addActionListener(this);
						jMenu3.add(exitMenuItem);
						exitMenuItem.setActionCommand("Exit");
						exitMenuItem.setText("Exit");
					}
				}
				{
					// Reusing the field does not take the File menu off the bar, because it was
					// already added there.
					jMenu3 = new JMenu();
					jMenuBar1.add(jMenu3);
					jMenu3.setText("Help");
					{
						aboutHelpMenuItem = new JMenuItem();
						aboutHelpMenuItem.addActionListener(this);
						jMenu3.add(aboutHelpMenuItem);
						aboutHelpMenuItem.setActionCommand("About");
						aboutHelpMenuItem.setText("About " + this.Title);
					}
				}
			}
		} catch (Exception e) {
			// Any exception while building is only printed, so the frame can still be shown partly
			// built.
			e.printStackTrace();
		}
	}
	
	/**
	 * Commands that match no branch are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("Exit")) {
			// Ends the JVM at once with status 0, without asking and without touching the table.
			System.exit(0);
		} else if(e.getActionCommand().equals("Add")) {
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(true);
			// Only files can be picked, several at a time; cancelling skips everything in the
			// approve branch.
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setDialogTitle(this.Title + " Input Files");
			int returnVal = chooser.showOpenDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File[] files = chooser.getSelectedFiles();
				// Paths already in the table are skipped, so re-adding a file keeps its existing
				// InputFile. Each new entry is keyed by its absolute path and named by files[i].
				for(int i = 0; i < files.length; i++)
					if( !this.inputFiles.containsKey(files[i].getAbsolutePath()) )
						this.inputFiles.put(
								files[i].getAbsolutePath(), 
								new InputFile(
										files[i].getAbsolutePath(),
										files[i].getName() ) );
				// The array is sized to the table, so enumerating its keys fills every slot; for
				// example, three entries fill indices 0 to 2.
				String[] list = new String[ this.inputFiles.size() ];
				Enumeration<String> keys = this.inputFiles.keys();
				int i = 0;
				while(keys.hasMoreElements()) {
					list[i] = keys.nextElement();
					i++;
				} // end while
				ListModel inputFileListModel = new DefaultComboBoxModel(list);
				this.inputFileList.setModel(inputFileListModel);
			} // end if
		} else if(e.getActionCommand().equals("Remove")) {
			// The selected values are the displayed path strings, and these equal the table keys,
			// so toString gives the key to remove.
			Object[] vals = this.inputFileList.getSelectedValues();
			for(int i = 0; i < vals.length; i++)
				if( this.inputFiles.containsKey(vals[i].toString()) )
					this.inputFiles.remove(vals[i].toString());
			// The list is rebuilt even when nothing was selected or removed, which leaves it
			// showing the same paths.
			String[] list = new String[ this.inputFiles.size() ];
			Enumeration<String> keys = this.inputFiles.keys();
			int i = 0;
			while(keys.hasMoreElements()) {
				list[i] = keys.nextElement();
				i++;
			} // end while
			ListModel inputFileListModel = new DefaultComboBoxModel(list);
			this.inputFileList.setModel(inputFileListModel);
		} else if(e.getActionCommand().equals("Run")) {
			// Carries four Boolean flags under AC, LR, DS and CA, plus an ODir path string added
			// once a directory is chosen.
			Hashtable<String, Object> defs = new Hashtable<String, Object>();
			defs.put("AC", this.aAC.isSelected());
			defs.put("LR", this.aLR.isSelected());
			defs.put("DS", this.aDS.isSelected());
			defs.put("CA", this.aCA.isSelected());
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle(this.Title + " Output Directory");
			int returnVal = chooser.showOpenDialog(this);
			// Cancelling returns before the window is hidden, so nothing is started.
			if(returnVal == JFileChooser.APPROVE_OPTION)
				defs.put("ODir", chooser.getSelectedFile().getAbsolutePath());
			else
				return;
			try {
				// The window is hidden before Process is built; if construction or start throws,
				// it is shown again and the exception message appears in an error dialog.
				this.setVisible(false);
				new Process(this, this.Title, defs, this.inputFiles).start();
			} catch (Exception E) {
				this.setVisible(true);
				E.printStackTrace();
				this.displayError(this.Title + " Processing Error", E.getMessage());
			} // end catch
		} else if(e.getActionCommand().equals("New")) {
			// Resets only the checkboxes and the file table; an empty model then clears the
			// visible list.
			this.aAC.setSelected(true);
			this.aLR.setSelected(false);
			this.aDS.setSelected(false);
			this.aCA.setSelected(false);
			this.inputFiles.clear();
			ListModel inputFileListModel = 
				new DefaultComboBoxModel(
						new String[] {  });
			this.inputFileList.setModel(inputFileListModel);
		} else if(e.getActionCommand().equals("About")) {
			// The body text names the supported input formats, how rows and columns are laid out,
			// and the XLSX output written to the chosen directory.
			this.displayMessage(
					"About " + this.Title, "ET-AC 1.0 is an application for calculating Auto-Correlations on time series data.\nInput data can be in the form of a Tab Delimited file, Microsoft Excel 97 (XLS) file\nor Microsoft Excel XML (XLSX) file.\n\nThe first row should contain the column labels and each subsequent row should contain the\ndata for a given point in time.  The order of the rows should be temporal; i.e. time order.\nEach variable must contain the same number of points in time with the other variables provided\nin the given file (Tab Delimited) or spreadsheet (Microsoft Excel).\n\nEach file/spreadsheet is considered an independent data set and is not compared with other data\nfrom different files/spreadsheets.  Thus, the requirement that all data provided contain the same\nnumber of points in time only applies to a given spreadsheet.\n\nAdditional statistics can be used/calculated including Linear Regressions, Descriptives, and\nCorrelation Analysis.\n\nNormal outputs are directed to an output directory (specified during the run process) and\nwill be in XLSX format files.");
		} // end if
	}
	
	/** Display a simple Message Box */
	public void displayMessage(String t, String e) { 
		// Run leaves the window hidden, so it is shown again and the dialog has a visible parent.
		if(! this.isVisible())
			this.setVisible(true);
		// showMessageDialog is modal and blocks the calling thread until the user closes it.
		JOptionPane.showMessageDialog(this, e , t, JOptionPane.INFORMATION_MESSAGE); 
		return; 
	}

	/** Display a simple error Message Box */
	public void displayError(String t, String e) { 
		// Same re-show step as displayMessage, so an error that comes after Run hid the window
		// still appears over the frame.
		if(! this.isVisible())
			this.setVisible(true);
		// Same modal call as displayMessage, but with the error icon.
		JOptionPane.showMessageDialog(this, e, t, JOptionPane.ERROR_MESSAGE); 
		return; 
	}
}
