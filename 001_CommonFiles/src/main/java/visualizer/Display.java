/*
 * Renders loaded data sets as a 3D scene on an OpenGL canvas, using settings from four
 * configuration windows that the constructor creates and links. The animator calls display at a
 * fixed frame rate. Each frame sizes the world from the data and draws the axes. It then draws
 * either every visible data set, or one time-series slice chosen by the animation window, and in
 * the second case it may play notes for the objects it drew. drawDataSet filters objects by ego
 * cluster, isolation, cluster range, hidden list and shape before drawing edges and tokens. Key,
 * mouse and wheel handlers change view fields that the next frame reads, and menu commands set a
 * snapshot flag that display consumes after drawing.
 */
package visualizer;

import CommonFiles.DataSet;
import CommonFiles.ObjectData;
import CommonFiles.OpenGLUtils;
import CommonFiles.SoundUtils;

import com.sun.opengl.util.FPSAnimator;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.Screenshot;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * One instance is both the drawing surface and the listener for its own GL, input and menu events.
 * The constructor registers it for GL callbacks, init registers it for input, and main attaches it
 * to each menu item.
 */
public class Display extends GLCanvas implements GLEventListener,KeyListener,MouseListener,MouseMotionListener,MouseWheelListener,ActionListener {

	/**
	 * One GLUT helper, passed into every OpenGLUtils drawing call.
	 */
	private GLUT	glut	= new GLUT();
	/**
	 * Created and started in init; kept only as a field.
	 */
	private FPSAnimator animator = null;
	
	/**
	 * The four configuration windows. They are created in the constructor, shown from the
	 * Configurations menu and queried on every frame.
	 */
	private WorldRemote WorldConfigure = null;
	private ObjectRemote ObjectConfigure = null;
	private DataRemote DataConfigure = null;
	private AnimationRemote AConfigure = null;
	
	/**
	 * Sound output used by playDataSet; display clears and closes it on every frame where
	 * animation is off.
	 */
	private SoundUtils SU = null;
	
	/**
	 * Pointer position recorded on button press and updated by drags and arrow keys; rotation
	 * deltas are measured from it.
	 */
	private int prevMouseX,prevMouseY;
	/**
	 * Frames per second given to FPSAnimator in init; it is read only there.
	 */
	private int fps = 18;
	
	/**
	 * Slice index for time-series playback. display advances it while animating and wraps it to 0
	 * once it reaches AConfigure.Slices().
	 */
	private int currentSlice = 0;
	
	/**
	 * Rotations are in degrees and are pushed into OGU. view_z scales the orthographic half-width,
	 * so smaller values zoom in. view_x and view_y translate the model view. Backspace restores
	 * these starting values.
	 */
	private float view_rotx = 20.0f, view_roty = 30.0f, view_z = 1.0f,view_x=0.0f,view_y=0.0f;
	/**
	 * Replaced on each frame from the data extent; the initial 100 reaches OGU's constructor and
	 * init's light position.
	 */
	private float world_size = 100.0f;
	/**
	 * Multiplier for zoom, pan and rotation steps. F raises it by one and S lowers it by one,
	 * never below 1.
	 */
	private float warpFactor = 1.0f;
	
	/**
	 * Receives the starting rotation and size here; later rotations reach it through
	 * setViewRotation.
	 */
	private OpenGLUtils OGU = new OpenGLUtils(view_rotx,view_roty,world_size);
	
	/**
	 * One-shot capture request that display reads after drawing a frame.
	 */
	private boolean doSnapshot = false;
	/**
	 * Snapshot folder; starts at the user's home directory and is replaced through Capture Dir.
	 */
	private String shotDir=System.getProperty("user.home");
	/**
	 * These items come from main. display writes a targa file when the TGA item is selected and a
	 * JPEG file otherwise.
	 */
	private JCheckBoxMenuItem snapTGA = null;
	private JCheckBoxMenuItem snapJPG = null;
	private JCheckBoxMenuItem snapContinuous = null;
	/**
	 * Holds only the two format items, so selecting one clears the other.
	 */
	private ButtonGroup snapGroup = new ButtonGroup();
	
	
	/**
	 * main - startup with default dims / properties and  launch the remote windows
	 * 
	 * @param	args	not used.
	 */
	public static void main(String[] args) {

		// Create a new GLCaps structure and enable double bufering.
		GLCapabilities Caps = new GLCapabilities();
		Caps.setDoubleBuffered(true);
		
		try {	
	
			// The snapshot check items are made before the canvas so the constructor can group
			// them and display can read them; they are added to the Snapshots menu further down.
			JCheckBoxMenuItem stga = new JCheckBoxMenuItem();
			JCheckBoxMenuItem sjpg = new JCheckBoxMenuItem();
			JCheckBoxMenuItem scon = new JCheckBoxMenuItem();
			
			// The 800 by 800 canvas also builds and shows the configuration windows before the
			// main frame appears.
			Display d = new Display(800,800,Caps,stga,sjpg,scon);
			JFrame frame = new JFrame("Sample Labs Visualizer");
			frame.getContentPane().add(d,BorderLayout.CENTER);
			frame.setSize(800,800);
			// Closing the main frame ends the process, configuration windows included.
			frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			  
			// must create the menu to be able to save our work
	    	JMenuBar jMenuBar1 = new JMenuBar();
	    	frame.setJMenuBar(jMenuBar1);
	    
		    
	    	// create the application menu
	 		JMenu jMenu3 = new JMenu();
	 		jMenuBar1.add(jMenu3);
	 		jMenu3.setText("Application");

	 		JMenuItem resetMenuItem = new JMenuItem();
	 		jMenu3.add(resetMenuItem);
	 		// Each item sends its action command, not its label, to actionPerformed, so the
	 		// command text must match a branch there exactly.
	 		resetMenuItem.addActionListener(d);
	 		resetMenuItem.setActionCommand("Clear Project");
	 		resetMenuItem.setText("Reset and Clear");

	 		JSeparator jSeparator2 = new JSeparator();
	 		jMenu3.add(jSeparator2);

	 		JMenuItem exitMenuItem = new JMenuItem();
	 		jMenu3.add(exitMenuItem);
	 		exitMenuItem.addActionListener(d);
	 		exitMenuItem.setActionCommand("Exit");
	 		exitMenuItem.setText("Exit");
 		
	 		
	 		// create the snapshots menu
	 		JMenu jMenu31 = new JMenu();
	 		jMenuBar1.add(jMenu31);
	 		jMenu31.setText("Snapshots");

	 		JMenuItem captureDirMenuItem = new JMenuItem();
	 		jMenu31.add(captureDirMenuItem);
	 		captureDirMenuItem.addActionListener(d);
	 		captureDirMenuItem.setActionCommand("Capture Dir");
	 		captureDirMenuItem.setText("Specify Capture Directory");

	 		JSeparator jSeparator21 = new JSeparator();
	 		jMenu31.add(jSeparator21);

	 		JMenuItem snapshotMenuItem = new JMenuItem();
	 		jMenu31.add(snapshotMenuItem);
	 		snapshotMenuItem.addActionListener(d);
	 		snapshotMenuItem.setActionCommand("Snapshot");
	 		snapshotMenuItem.setText("Take/Start Snapshot");

	 		JMenuItem stopSnapshotMenuItem = new JMenuItem();
	 		jMenu31.add(stopSnapshotMenuItem);
	 		stopSnapshotMenuItem.addActionListener(d);
	 		stopSnapshotMenuItem.setActionCommand("Stop Snapshot");
	 		stopSnapshotMenuItem.setText("Stop Continuous Snapshot");

	 		JSeparator jSeparator22 = new JSeparator();
	 		jMenu31.add(jSeparator22);

	 		jMenu31.add(stga);
	 		stga.setText("TGA Snapshot");
 
	 		
	 		jMenu31.add(sjpg);
	 		// JPEG is the starting format. Because TGA shares its ButtonGroup, choosing one
	 		// deselects the other.
	 		sjpg.setSelected(true);
	 		sjpg.setText("JPEG Snapshot");

	 		JSeparator jSeparator23 = new JSeparator();
	 		jMenu31.add(jSeparator23);

	 		// Continuous stays outside the group, so it combines with either format.
	 		jMenu31.add(scon);
	 		scon.setText("Continuous Snapshot");
	 		
	 		
	 		// create the configurations menu
	 		JMenu jMenu4 = new JMenu();
	 		jMenuBar1.add(jMenu4);
	 		jMenu4.setText("Configurations");

	 		JMenuItem item8 = new JMenuItem();
	 		jMenu4.add(item8);
	 		item8.setText("Animation / Audio Interface");
	 		item8.addActionListener(d);
	 		item8.setActionCommand("View Animation Interface");

	 		JSeparator jSeparator24 = new JSeparator();
	 		jMenu4.add(jSeparator24);

	 		JMenuItem environmentMenuItem = new JMenuItem();
	 		jMenu4.add(environmentMenuItem);
	 		environmentMenuItem.addActionListener(d);
	 		environmentMenuItem.setActionCommand("Configure Interface");
	 		environmentMenuItem.setText("Environment Configuration");

	 		JSeparator jSeparator25 = new JSeparator();
	 		jMenu4.add(jSeparator25);

	 		JMenuItem item11 = new JMenuItem();
	 		jMenu4.add(item11);
	 		item11.setText("Data Set Interface");
	 		item11.addActionListener(d);
	 		item11.setActionCommand("View Data Interface");

	 		JSeparator jSeparator26 = new JSeparator();
	 		jMenu4.add(jSeparator26);

	 		JMenuItem item13 = new JMenuItem();
	 		jMenu4.add(item13);
	 		item13.setText("Master Object List");
	 		item13.addActionListener(d);
	 		item13.setActionCommand("View Object List");
	 		
	 		// The frame is shown only after the menu bar is complete.
	 		frame.setVisible(true);
		}

		// Catch all exceptions.
		catch (Exception e)	{
			// Any failure while building the window is printed and the process exits.
			e.printStackTrace();
			System.exit(0);
		}

	}
	
	/**
	 * Throws if creating a configuration window fails. The canvas registers itself as its own
	 * GLEventListener, so init, display and reshape run on it.
	 */
	public Display(int width,int height,GLCapabilities capabilities,JCheckBoxMenuItem tga,JCheckBoxMenuItem jpg,JCheckBoxMenuItem con) throws Exception {
		super(capabilities);
		
		
		// A look-and-feel failure is only printed, and Swing keeps its default look.
		try	{ UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	}	catch(Exception e) { e.printStackTrace();	}

		setSize(width,height);
		this.addGLEventListener(this);

		SU = new  SoundUtils();
		
		snapTGA = tga;
		snapJPG = jpg;
		snapContinuous = con;
		
		// Continuous mode is left out of the group on purpose so it can be ticked alongside a
		// format.
		snapGroup.add(snapTGA);
		snapGroup.add(snapJPG);
		
		// Order matters here. DataRemote takes the object and world windows, and AnimationRemote
		// takes this canvas, the data window and the sound helper. The object-to-data and
		// data-to-animation links are set once both ends exist.
		WorldConfigure = new  WorldRemote();
		ObjectConfigure = new  ObjectRemote();
		DataConfigure = new DataRemote(ObjectConfigure,WorldConfigure,AConfigure);
		AConfigure = new AnimationRemote(this,DataConfigure,WorldConfigure,SU);

		ObjectConfigure.setIFRemote(DataConfigure);
		DataConfigure.setARemote(AConfigure);
		
		// All four configuration windows open at startup.
		WorldConfigure.setVisible(true);
		ObjectConfigure.setVisible(true);
		DataConfigure.setVisible(true);
		AConfigure.setVisible(true);

	}
	
	/**
	 * Increments without a bound; display wraps the value on the next time-series frame.
	 */
	public void nextSlice() {
		currentSlice++;
	}
	
	public void setCurrentSlice(int slice) {
		currentSlice = slice;
	}
	
	/**
	 *
	 * Called by the drawable to initiate OpenGL rendering by the client.
	 * After all GLEventListeners have been notified of a display event,
	 * the drawable will swap its buffers if necessary.
	 *
	 * @param	drawable	GLAutoDrawable object.
	 *
	 */
	public void display( GLAutoDrawable drawable ) {
	
		// Exception handling
		try {

			// Get GL drawing canvas.
			GL gl = drawable.getGL();
			
			
			// Light 0 is repositioned on each frame from the current view rotation. A w of 0 makes
			// it a directional light.
			float[] viewr = OGU.getViewRotation();
		    float light_position[] = { (1.0f+ viewr[1]), (1.0f+viewr[0]), 1.0f, 0.0f };
		    gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, light_position,0);
			
			// set up alpha blending
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			
			// The world fits the data with 5% margin, for example largest coordinate 200 gives
			// 210. Anything up to 100 gives a fixed 105.
			if (DataConfigure.largestAbsCoordinate() > 100f) {
				float lg = DataConfigure.largestAbsCoordinate();
				world_size = (lg+(0.05f*lg));
			}
			else {
				world_size = 105f;
			}
			// Pushes the new size into the world window so its settings match what is drawn.
			WorldConfigure.recalibrate(world_size,false);
			
		    // Set the projection matrix.
			gl.glMatrixMode(GL.GL_PROJECTION);
			gl.glLoadIdentity();
		    // Initialises the selection name stack with one entry.
		    gl.glInitNames(); 
		    gl.glPushName(0);

		    // With world_size 105 and view_z 1, x and y span -210 to 210 and depth spans -210 to
		    // 210. At view_z 0.5 the span halves, so the scene looks twice as large.
		    double vn = (double)world_size*view_z;
		    double wn = world_size*2.0;
		    gl.glOrtho(-2.0*vn,2.0*vn,-2.0*vn, 2.0*vn,-wn,wn);
		  
		    // Set the model view matrix.
			gl.glMatrixMode( GL.GL_MODELVIEW );
			
			// reset view
			gl.glLoadIdentity();
			
			gl.glTranslatef(view_x,view_y,-56.0f);
			
			float[] bg = WorldConfigure.bgColor();
			gl.glClearColor(bg[0],bg[1],bg[2],bg[3]);		
			gl.glClear(GL.GL_COLOR_BUFFER_BIT|GL.GL_DEPTH_BUFFER_BIT);
			
			// Sphere mode draws concentric circle axes that shrink by equal steps. With world 105
			// and 5 lines, mult is 21, giving sizes 105, 84, 63, 42 and 21. Only the first,
			// outermost one gets st true. With 0 lines the loop never runs.
			if (WorldConfigure.sphereAxis()) {
				for (int i = 0; i < WorldConfigure.axisLines(); ++i) {
			
					int size = (int) world_size;
					// The cast applies to world_size before the division, so the step is an
					// integer quotient.
					int mult = (int)world_size/WorldConfigure.axisLines();
					size = size-(i*mult);
					boolean st = true;
					if (i > 0) st = false;
					OGU.drawCircleAxis(gl,glut,size,WorldConfigure.axisColor(),WorldConfigure.showAxis(),WorldConfigure.fgColor(),(float)WorldConfigure.fontScale(),WorldConfigure.showLabels(),st,1.0f);
				}
			}
			else {
				// The straight axes are centred on the origin.
				float[] tF2 = { 0.0f, 0.0f, 0.0f };
				OGU.drawAxis(gl,glut,WorldConfigure.showAxis(),world_size,tF2,WorldConfigure.axisColor(),WorldConfigure.axis3D(),WorldConfigure.axisLines(),WorldConfigure.fgColor(),(float)WorldConfigure.fontScale(),WorldConfigure.showLabels(),1.0f);
			}
	
			
			// Whenever animation is off, sound is cleared and closed on each frame so no note
			// keeps sounding.
			if (!AConfigure.Animate()) {
				SU.clearChannels();
				SU.close();
			}
			
			// Static mode covers a data set that is not a time series or has at most one file.
			// Every data set flagged to show objects is drawn, and the now-playing label is
			// blanked.
			if ((! DataConfigure.timeSeries()) || (DataConfigure.fileCount() <= 1)) {

				ArrayList<String> DSList = DataConfigure.DataSetList();
				AConfigure.setNowPlayingLabel("");
				for (int j = 0; j < DSList.size(); ++j) {
					DataSet DS = DataConfigure.getDataSet(DSList.get(j));
				
					if (DS.showObjects()) drawDataSet(DS, gl,false);
				}

			}
			else {
				// Wraps before drawing. With 10 slices, frames draw slices 0 to 9, the count then
				// reaches 10, and the next frame resets to 0 and advances the sequence before
				// drawing.
				if (currentSlice >= AConfigure.Slices()) {
					currentSlice = 0;
					AConfigure.nextSequence();
				}
		
				// The animation window picks which data set represents this slice.
				DataSet DS = AConfigure.nextDisplay(currentSlice);
				AConfigure.setNowPlayingLabel(DS.getName());
				
				// The names of the objects actually drawn limit which objects can sound.
				ArrayList<String> shownList = drawDataSet(DS, gl,true);
				
				if (AConfigure.playSound() && AConfigure.Animate()) playDataSet(DS,shownList);
				
				// The slice advances only while animating; when paused, the same slice is redrawn
				// on every frame.
				if (AConfigure.Animate()) {
					if (currentSlice >= AConfigure.Slices()) {
						currentSlice = 0;
						AConfigure.nextSequence();
					}
					else {
						currentSlice++;
					}
				}
			}

			// The flag is cleared before writing and set again only when continuous mode is
			// ticked. A single request therefore yields one file, while continuous mode writes one
			// file per frame until Stop clears the tick. The capture runs once this frame is drawn,
			// before its buffers are swapped.
			if (doSnapshot) {
				doSnapshot = false;

				if (snapTGA.isSelected()) {
					// Finds the first free name: snapshot.tga, then snapshot_1.tga, snapshot_2.tga
					// and so on. Earlier captures are never overwritten.
					File shotFile = new File(shotDir+File.separator+"snapshot.tga");
					int idx = 1;
					while (shotFile.exists()) {
						shotFile = new File(shotDir+File.separator+"snapshot_"+idx+".tga");
						++idx;
					}
					
					int vp[] = new int[4];
					// Reads the current viewport, as set by reshape, so the capture covers the
					// whole drawn area.
					gl.glGetIntegerv(GL.GL_VIEWPORT,vp,0);
					
					// Writes the viewport region as a targa file without an alpha channel.
					Screenshot.writeToTargaFile(shotFile,vp[0],vp[1],vp[2],vp[3],false);
				}
				else {
					File shotFile = new File(shotDir+File.separator+"snapshot.jpg");
					int idx = 1;
					while (shotFile.exists()) {
						shotFile = new File(shotDir+File.separator+"snapshot_"+idx+".jpg");
						++idx;
					}

					int vp[] = new int[4];
					gl.glGetIntegerv(GL.GL_VIEWPORT,vp,0);
					
					// Same free-name search and viewport as the targa branch, written to the .jpg
					// file.
					Screenshot.writeToFile(shotFile,vp[0],vp[1],vp[2],vp[3],false);
				}
				
				if (snapContinuous.isSelected()) doSnapshot = true;
			

			}
		}
	
		// Catch the exception.
		catch ( Exception E )  {
			// Any exception while drawing a frame is printed and ends the process.
			E.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * Plays a note for each drawn object whose beat falls on currentSlice. With 16 slices and 4
	 * beats the interval is 4, so notes sound at slices 0, 4, 8 and 12. With 3 beats the interval
	 * is 5, and slice 15 is skipped because 15+3 exceeds 16.
	 */
	private void playDataSet(DataSet DS, ArrayList<String> shown) throws Exception {
		
		// clear any channels before beginning
		SU.clearChannels();
		// Channels are cleared before any note is played, so nothing lingers from the previous
		// slice.
		if (shown.isEmpty()) return;
		
		String[] objLabels = DS.getObjectLabels(true);
		int slices = AConfigure.Slices();
		
		for (int  i = 0; i < objLabels.length; ++i) {		
			if (shown.contains(objLabels[i])) {
				boolean play = false;
				ObjectData n = DS.getObject(objLabels[i]);
				
				if (n != null) {
					int beats = n.getBeats();
					// A forced beat count in the animation window replaces the object's own count.
					if (AConfigure.useBeats()) {
						beats = AConfigure.forcedBeats();
					}
					// Zero beats becomes 1, which makes the interval the whole slice count, so the
					// object sounds only at slice 0.
					if (beats == 0) beats = 1;
	
					int interval = slices/beats;
					// More beats than slices gives an interval of 0, which is replaced by the
					// slice count.
					if (interval == 0) interval = slices;
					int csb = currentSlice % interval;
		
					if (currentSlice == 0) play = true;
					else if (csb == 0) play = true;
					// Suppresses late beats whose span would run past the end of the sequence;
					// slice 0 is exempt.
					if ((currentSlice+beats > slices) && (currentSlice > 0)) play = false;
			
					if (play) {
						int channel = n.getChannel();
						int inst = n.getInstrument();
						int note = n.getNote();
						int velocity = n.getVelocity();
								
						// The normalized note is used only when normalization and note
						// normalization are both on.
						if (DataConfigure.useNormalizedValues() && DataConfigure.normNote()) {
							note = n.getNNote();
						}
								
						boolean[] choices = AConfigure.channelChoices();
								
						// A channel at or above the sound helper's maximum falls back to channel
						// 0, which keeps the choices index in range.
						if (channel >= SU.maxChannels()) channel = 0;
								
						// Each forced value from the animation window overrides the object's own
						// setting.
						if (AConfigure.useInstrument()) inst = AConfigure.forcedInstrument();
						if (AConfigure.useNote()) note = AConfigure.forcedNote();
						if (AConfigure.useVelocity()) velocity = AConfigure.forcedVelocity();
	
						// With channel filtering on, only channels ticked in choices sound; with
						// it off, every channel sounds.
						if (((AConfigure.useChannel() && (choices[channel])) || (! AConfigure.useChannel()))) {
							SU.open();
							SU.playNote(channel, note, 8192, velocity, inst);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the labels drawn this frame, each listed once. Decides visibility in three passes
	 * over the object labels: ego-cluster membership, isolate detection, then drawing. The same
	 * shape, hidden and cluster-range tests are repeated in each pass.
	 */
	private ArrayList<String> drawDataSet(DataSet DS,GL gl,boolean TS) throws Exception {
		ArrayList<String> shownObjects = new ArrayList<String>();
	
		boolean[] showCrd = WorldConfigure.showCrd();
		boolean[] showColor = WorldConfigure.showColor();
		float[] fontColor = WorldConfigure.fgColor();
		float[] worldColor = WorldConfigure.bgColor();
		
		// Index 0 is the lowest and index 1 the highest cluster value shown; both bounds are
		// inclusive.
		int[] clusterValues = ObjectConfigure.getClusterValues();
		String[] objLabels = DS.getObjectLabels(true);
		
		// isolate true means the object is hidden as an isolate. Every object starts true only
		// when hiding isolates, and later passes clear objects that have a qualifying neighbour.
		Hashtable<String,Boolean> isolate = new Hashtable<String,Boolean>();
		// egocluster starts all true when ego mode is off, so it filters nothing. In ego mode it
		// starts all false and egos and their neighbours are set true.
		Hashtable<String,Boolean> egocluster = new Hashtable<String,Boolean>();

		for (int  i = 0; i < objLabels.length; ++i) {
			if (WorldConfigure.hideIsolates()) isolate.put(objLabels[i],true);
			else isolate.put(objLabels[i],false);
			
			if (ObjectConfigure.showEgoCluster())  egocluster.put(objLabels[i],false);
			else egocluster.put(objLabels[i],true);
		}
		
		ArrayList<String> egoShowList = ObjectConfigure.getEgoClusterList();
		if (ObjectConfigure.showEgoCluster()) {
			
			// first add the ego list
			for (int i = 0; i < egoShowList.size(); ++i) {
				// Only egos present in this data set's labels are marked.
				if (egocluster.containsKey(egoShowList.get(i))) egocluster.put(egoShowList.get(i),true);
			}
			
			// now add any egos neighbors
			for (int i = 0; i < egoShowList.size(); ++i) {
				// An ego's outgoing relations with strength above 0 and within the world min and
				// max mark the related object as visible.
				if (egocluster.containsKey(egoShowList.get(i))) {
					ObjectData td = DS.getObject(egoShowList.get(i));
					if (td != null) {
						Hashtable<String,Double> Edges = td.getRelations();
						Enumeration<String> relkeys = Edges.keys();
						
						while(relkeys.hasMoreElements()) {
							String key = relkeys.nextElement();
							double str = Edges.get(key).doubleValue();
							boolean show = true;
							if (str < WorldConfigure.minEdgeStrength() || str > WorldConfigure.maxEdgeStrength() || str <= 0.0) show = false;
							
							if (show) egocluster.put(key,show);
						}
					}
				}
			}
			
			// does any other node have all the ego nodes as neighbors?
			if (ObjectConfigure.egoClusterShared() && (egoShowList.size() > 1)) {
				for (int i = 0; i < objLabels.length; ++i) {
					boolean show = egocluster.get(objLabels[i]).booleanValue();
					if (show && (! egoShowList.contains(objLabels[i]))) {
						for (int k = 0; k < egoShowList.size(); ++k) {
							if (egocluster.containsKey(egoShowList.get(k))) {
								ObjectData td = DS.getObject(egoShowList.get(k));
								ArrayList<String> relkeys = td.getRelationKeys();
								
								if (! relkeys.contains(objLabels[i])) {
									show = false;
									k = egoShowList.size();
								}
							}
						}
						
						if (! show) egocluster.put(objLabels[i],show);
					}
				}
			}
			
		}
		
		// For each object that passes its own filters, scans its outgoing relations to objects in
		// this data set. A neighbour that passes the same filters and has an edge strength in
		// range clears the isolate flag and stops the scan. Only outgoing relations are examined.
		if (WorldConfigure.hideIsolates()) {
			for (int  i = 0; i < objLabels.length; ++i) {	
				ObjectData td = DS.getObject(objLabels[i]);
				boolean show = true;
				
				if (ObjectConfigure.showEgoCluster()) show = egocluster.get(objLabels[i]).booleanValue();
				
				
				if (ObjectConfigure.isObjectHidden(objLabels[i])) show = false;
				if ((! ObjectConfigure.shapeSphere()) && (td.getShape().toUpperCase().equals("SPHERE")) && (! WorldConfigure.forceShape())) show = false;
				if ((! ObjectConfigure.shapePoint()) && (td.getShape().toUpperCase().equals("POINT")) && (! WorldConfigure.forceShape())) show = false;
				if ((! ObjectConfigure.shapeCube()) && (td.getShape().toUpperCase().equals("CUBE")) && (! WorldConfigure.forceShape())) show = false;
				if ((! ObjectConfigure.shapeCylinder()) && (td.getShape().toUpperCase().equals("CYLINDER")) && (! WorldConfigure.forceShape())) show = false;
				if ((! ObjectConfigure.shapeTorus()) && (td.getShape().toUpperCase().equals("TORUS")) && (! WorldConfigure.forceShape())) show = false;
				if ((! ObjectConfigure.shapePyramid()) && (td.getShape().toUpperCase().equals("PYRAMID")) && (! WorldConfigure.forceShape())) show = false;
				// Objects whose cluster value falls outside the inclusive range cannot be kept
				// visible by their neighbours.
				if (td.getClusterValue() > clusterValues[1] || td.getClusterValue() < clusterValues[0]) show = false;
				
				if (show) {
					Hashtable<String,Double> rels = td.getRelations();
	
					boolean quit = false;
					Enumeration<String> rkey = rels.keys();
					while(rkey.hasMoreElements() && (! quit)) {
						String key = rkey.nextElement();
					
						if (DS.hasObject(key)) {
							ObjectData tdj = DS.getObject(key);
							double str = rels.get(key).doubleValue();
						
							if (ObjectConfigure.showEgoCluster()) show = egocluster.get(key).booleanValue();
							if (ObjectConfigure.isObjectHidden(key)) show = false;
							if ((! ObjectConfigure.shapeSphere()) && (tdj.getShape().toUpperCase().equals("SPHERE")) && (! WorldConfigure.forceShape())) show = false;
							if ((! ObjectConfigure.shapePoint()) && (tdj.getShape().toUpperCase().equals("POINT")) && (! WorldConfigure.forceShape())) show = false;
							if ((! ObjectConfigure.shapeCube()) && (tdj.getShape().toUpperCase().equals("CUBE")) && (! WorldConfigure.forceShape())) show = false;
							if ((! ObjectConfigure.shapeCylinder()) && (tdj.getShape().toUpperCase().equals("CYLINDER")) && (! WorldConfigure.forceShape())) show = false;
							if ((! ObjectConfigure.shapeTorus()) && (tdj.getShape().toUpperCase().equals("TORUS")) && (! WorldConfigure.forceShape())) show = false;
							if ((! ObjectConfigure.shapePyramid()) && (tdj.getShape().toUpperCase().equals("PYRAMID")) && (! WorldConfigure.forceShape())) show = false;
							if (str < WorldConfigure.minEdgeStrength() || str > WorldConfigure.maxEdgeStrength() || str <= 0.0) show = false;
							
							if (tdj.getClusterValue() > clusterValues[1] || tdj.getClusterValue() < clusterValues[0]) show = false;

							if (show) {
								isolate.put(objLabels[i],false);
								quit = true;
							}
						}
					}
				}
			}
		}

		
		// Drawing pass: an object is drawn only if it passes every filter below.
		for (int  i = 0; i < objLabels.length; ++i) {	
			boolean show = true;
			ObjectData tdi = DS.getObject(objLabels[i]);
			
			if (ObjectConfigure.showEgoCluster()) show = egocluster.get(objLabels[i]).booleanValue();
			if (WorldConfigure.hideIsolates() && (isolate.get(objLabels[i]).booleanValue())) show = false;
		
			if (tdi.getClusterValue() > clusterValues[1] || tdi.getClusterValue() < clusterValues[0]) show = false;
			if (ObjectConfigure.isObjectHidden(objLabels[i])) show = false;
			if ((! ObjectConfigure.shapeSphere()) && (tdi.getShape().toUpperCase().equals("SPHERE")) && (! WorldConfigure.forceShape())) show = false;
			if ((! ObjectConfigure.shapePoint()) && (tdi.getShape().toUpperCase().equals("POINT")) && (! WorldConfigure.forceShape())) show = false;
			if ((! ObjectConfigure.shapeCube()) && (tdi.getShape().toUpperCase().equals("CUBE")) && (! WorldConfigure.forceShape())) show = false;
			if ((! ObjectConfigure.shapeCylinder()) && (tdi.getShape().toUpperCase().equals("CYLINDER")) && (! WorldConfigure.forceShape())) show = false;
			if ((! ObjectConfigure.shapeTorus()) && (tdi.getShape().toUpperCase().equals("TORUS")) && (! WorldConfigure.forceShape())) show = false;
			if ((! ObjectConfigure.shapePyramid()) && (tdi.getShape().toUpperCase().equals("PYRAMID")) && (! WorldConfigure.forceShape())) show = false;
			
			if (show) {
			
				// The object's own color is used only when token-attribute coloring is on and the
				// object has one. Otherwise the data set default applies.
				float[] tokenColorI = tdi.getColors4();
				
				// is the object token color being used
				if (! WorldConfigure.tokenAttributeColor() || tokenColorI == null) {
			
					// set default color
					tokenColorI = DS.getColor4f(false,false);
					if (tdi.isFadeIn()) tokenColorI = DS.getColor4f(true,false);
					// Fade-out is checked last, so it wins when both fade flags are set.
					if (tdi.isFadeOut()) tokenColorI = DS.getColor4f(false,true);
				}
				
				// Each disabled color channel takes the background's component. For example, with
				// alpha off the token uses the background alpha.
				if (! showColor[0]) tokenColorI[0] = worldColor[0];
				if (! showColor[1]) tokenColorI[1] = worldColor[1];
				if (! showColor[2]) tokenColorI[2] = worldColor[2];
				if (! showColor[3]) tokenColorI[3] = worldColor[3];
				
				
				fontColor = WorldConfigure.fgColor();
				// Labels take the token color when token font coloring is on, otherwise the world
				// foreground.
				if (WorldConfigure.tokenFontColor()) fontColor = tokenColorI;
			
				// The coordinates are cloned so that zeroing an axis never alters the object's
				// data. Normalized coordinates are used only when both normalization and space
				// normalization are on.
				double[] crds = tdi.getCrds().clone();
				if (DataConfigure.useNormalizedValues() && DataConfigure.normSpace()) crds = tdi.getNCrds().clone();
				// A coordinate axis switched off is zeroed in this copy, flattening objects onto the
				// remaining plane or line while the loaded coordinates stay as they are.
				if (! showCrd[0]) crds[0] = 0.0;
				if (! showCrd[1]) crds[1] = 0.0;
				if (! showCrd[2]) crds[2] = 0.0;
							
					
				double size = tdi.getSize();
				double sizeAlpha = tdi.getSizeAlpha();
		
				// Normalized size and size alpha follow the same two-flag rule as coordinates.
				if (DataConfigure.useNormalizedValues() && DataConfigure.normSize()) {
					size = tdi.getNSize();
					sizeAlpha = tdi.getNSizeAlpha();
				}
				
				double[] spin = { tdi.getSpinRateX(), tdi.getSpinRateY(), tdi.getSpinRateZ() };
				if (DataConfigure.useNormalizedValues() && DataConfigure.normSpin()) {
					spin = new double[3];
					spin[0] = tdi.getNSpinRateX();
					spin[1] = tdi.getNSpinRateY();
					spin[2] = tdi.getNSpinRateZ();	
				}
				
				// A spin axis disabled in the animation window contributes no rotation on that
				// axis.
				if (! AConfigure.animateSpinX()) spin[0] = 0.0;
				if (! AConfigure.animateSpinY()) spin[1] = 0.0;
				if (! AConfigure.animateSpinZ()) spin[2] = 0.0;
				
				
				// draw any edges from the object
				if (DS.showEdges()) {
	
					for (int k = 0; k < objLabels.length; ++k) {
				
						ObjectData tdj = DS.getObject(objLabels[k]);
						
						boolean jShow = true;
						boolean showI = true;
						boolean showJ = true;
						boolean isoJ = isolate.get(objLabels[k]).booleanValue();
						
						double relStrI = 0.0;
						if (tdi.hasRelation(objLabels[k]))  relStrI = tdi.getRelation(objLabels[k]);
						
						double relStrJ = 0.0;
						if (tdj.hasRelation(objLabels[i])) relStrJ = tdj.getRelation(objLabels[i]);
						
						// In ego mode the far end must belong to the cluster. Unless secondary
						// edges are allowed, it must also be an ego itself.
						if (ObjectConfigure.showEgoCluster()) {
							boolean egj = egocluster.get(objLabels[k]).booleanValue();
							
							if (! egj) jShow = egj;
							if ((! ObjectConfigure.egoClusterSecondary()) && (! egoShowList.contains(objLabels[k]))) jShow = false;
						}
						
						if (ObjectConfigure.isObjectHidden(objLabels[k])) jShow = false;
						if (WorldConfigure.hideIsolates() && isoJ)  jShow = false;
								
						if (tdj.getClusterValue() > clusterValues[1] || tdj.getClusterValue() < clusterValues[0]) jShow = false;
								
						if ((! ObjectConfigure.shapeSphere()) && (tdj.getShape().toUpperCase().equals("SPHERE")) && (! WorldConfigure.forceShape())) jShow = false;
						if ((! ObjectConfigure.shapePoint()) && (tdj.getShape().toUpperCase().equals("POINT")) && (! WorldConfigure.forceShape())) jShow = false;
						if ((! ObjectConfigure.shapeCube()) && (tdj.getShape().toUpperCase().equals("CUBE")) && (! WorldConfigure.forceShape())) jShow = false;
						if ((! ObjectConfigure.shapeCylinder()) && (tdj.getShape().toUpperCase().equals("CYLINDER")) && (! WorldConfigure.forceShape())) jShow = false;
						if ((! ObjectConfigure.shapeTorus()) && (tdj.getShape().toUpperCase().equals("TORUS")) && (! WorldConfigure.forceShape())) jShow = false;
						if ((! ObjectConfigure.shapePyramid()) && (tdj.getShape().toUpperCase().equals("PYRAMID")) && (! WorldConfigure.forceShape())) jShow = false;
								
						// A direction counts only when its strength is nonzero and inside the
						// world's min and max.
						if (relStrI < WorldConfigure.minEdgeStrength() || relStrI > WorldConfigure.maxEdgeStrength() || relStrI == 0) showI = false;
						if (relStrJ < WorldConfigure.minEdgeStrength() || relStrJ > WorldConfigure.maxEdgeStrength() || relStrJ == 0) showJ = false;
						
						if (jShow && (showI || showJ)) {
						
							float[] outColorF = DS.getColorOut4f();
							float[] inColorF = DS.getColorIn4f();
						
							float[] outColor = new float[4];
							float[] inColor = new float[4];

							float[] tokenColorJ = tdj.getColors4();
						
							// is the object token color being used
							if (! WorldConfigure.tokenAttributeColor() || tokenColorJ == null) {
					
								// set default color
								tokenColorJ = DS.getColor4f(false,false);
								if (tdj.isFadeIn()) tokenColorJ = DS.getColor4f(true,false);
								if (tdj.isFadeOut()) tokenColorJ = DS.getColor4f(false,true);
							}
						
							// Disabled channels are replaced with background components in the
							// edge and far-end colors, as for the token color.
							if (! showColor[0]) {
								outColorF[0] = worldColor[0];
								inColorF[0] = worldColor[0];
								tokenColorJ[0] = worldColor[0];
							}
							if (! showColor[1]) {
								outColorF[1] = worldColor[1];
								inColorF[1] = worldColor[1];
								tokenColorJ[1] = worldColor[1];
							}
							if (! showColor[2]) {
								outColorF[2] = worldColor[2];
								inColorF[2] = worldColor[2];
								tokenColorJ[2] = worldColor[2];
							}
							if (! showColor[3]) {
								outColorF[3] = worldColor[3];
								inColorF[3] = worldColor[3];
								tokenColorJ[3] = worldColor[3];
							}
						
							outColor = outColorF;
							inColor = inColorF;
							
							// The endpoints are i's and k's coordinates, chosen and flattened by
							// the same rules as the token position.
							if (! (k == i)) {
								float[] start = tdi.getCrdsf();
								float[] end = tdj.getCrdsf();
								
								if (DataConfigure.useNormalizedValues() && DataConfigure.normSpace()) {
									start = tdi.getNCrdsf();
									end = tdj.getNCrdsf();
								}
								if (! showCrd[0]) {
									start[0] = 0f;
									end[0] = 0f;
								}
								if (! showCrd[1]) {
									start[1] = 0f;
									end[1] = 0f;
								}
								if (! showCrd[2]) {
									start[2] = 0f;
									end[2] = 0f;
								}
							
							
								// only add edge if data file has it
								if ((relStrJ > 0.0) && (relStrI > 0.0) && DataConfigure.showSymmetrical() && showI && showJ) {

									if (WorldConfigure.edgeColorFile()) {
										outColor = outColorF;
										inColor = inColorF;
									}
									else {
										outColor = tokenColorI;
										inColor = tokenColorJ;
									}
																
									OGU.drawEdge(gl,glut,WorldConfigure.EdgeSize(),start,end,new float[][]{outColor,inColor});
								}
								else if (showI && showJ && (relStrJ == 0.0) && (relStrI > 0.0) && DataConfigure.showDirected()) {
									if (WorldConfigure.edgeColorFile()) {
										outColor = outColorF;
										inColor = outColorF;
									}
									else {
										outColor = tokenColorI;
										inColor = tokenColorI;
									}
														
									OGU.drawEdge(gl,glut,WorldConfigure.EdgeSize(),start,end,new float[][]{outColor,tokenColorI});
								}
								else if (showI && (!showJ) && (relStrI > 0.0) && DataConfigure.showDirected()) {

									if (WorldConfigure.edgeColorFile()) {
										outColor = outColorF;
										inColor = outColorF;
									}
									else {
										outColor = tokenColorI;
										inColor = tokenColorI;
									}
									OGU.drawEdge(gl,glut,WorldConfigure.EdgeSize(),start,end,new float[][]{outColor,tokenColorI});
								}
								else if ((relStrJ > 0.0) && (!showI) && showJ && DataConfigure.showDirected()) {
									if (WorldConfigure.edgeColorFile()) {
										outColor = inColorF;
										inColor = inColorF;
									}
									else {
										outColor = tokenColorJ;
										inColor = tokenColorJ;
									}
				
									OGU.drawEdge(gl,glut,WorldConfigure.EdgeSize(),start,end,new float[][]{outColor,tokenColorI});
								}
							}
							else if ((k == i) && showI) {
								if (DataConfigure.showReflexive()) {
									float[] start = tdi.getCrdsf();
									if (DataConfigure.useNormalizedValues() && DataConfigure.normSpace()) start = tdi.getNCrdsf();
									
									if (! showCrd[0]) start[0] = 0f;
									if (! showCrd[1]) start[1] = 0f;
									if (! showCrd[2]) start[2] = 0f;
						
									if (WorldConfigure.edgeColorFile()) outColor = outColorF;
									else outColor = tokenColorI;
									
									OGU.drawEdge(gl,glut,WorldConfigure.EdgeSize(),start,outColor,(float)(size*WorldConfigure.tokenScale()));
								}
							}
						}
					}
				}
	
				// draw the object
				if ((tdi.getShape().toLowerCase().equals("point") && (! WorldConfigure.forceShape())) || WorldConfigure.forceShapePoint()) {
					OGU.drawPoint(gl,glut,new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),(float)WorldConfigure.fontScale(),fontColor);
				}
				else if ((tdi.getShape().toLowerCase().equals("cube") && (! WorldConfigure.forceShape())) || WorldConfigure.forceShapeCube()) {
					OGU.drawCube(gl,glut,WorldConfigure.wireRender(),(float)size*(float)WorldConfigure.tokenScale(),(float)WorldConfigure.fontScale(),new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),fontColor,spin);
				}
				else if ((tdi.getShape().toLowerCase().equals("pyramid") && (! WorldConfigure.forceShape())) || WorldConfigure.forceShapePyramid()) {
					OGU.drawPyramid(gl,glut,WorldConfigure.wireRender(),(float)size*(float)WorldConfigure.tokenScale(),(float)WorldConfigure.fontScale(),new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),fontColor,sizeAlpha*(float)WorldConfigure.tokenScale(),spin);
				}
				else if ((tdi.getShape().toLowerCase().equals("torus") && (! WorldConfigure.forceShape())) || WorldConfigure.forceShapeTorus()) {
					OGU.drawTorus(gl,glut,WorldConfigure.wireRender(),(float)size*(float)WorldConfigure.tokenScale(),10,(float)WorldConfigure.fontScale(),new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),fontColor,sizeAlpha*(float)WorldConfigure.tokenScale(),spin);
				}
				else if ((tdi.getShape().toLowerCase().equals("cylinder") && (! WorldConfigure.forceShape())) || WorldConfigure.forceShapeCylinder()) {
					OGU.drawCylinder(gl,glut,WorldConfigure.wireRender(),(float)size*(float)WorldConfigure.tokenScale(),10,(float)WorldConfigure.fontScale(),new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),fontColor,sizeAlpha*(float)WorldConfigure.tokenScale(),spin);
				}
				else {
					OGU.drawSphere(gl,glut,WorldConfigure.wireRender(),(float)size*(float)WorldConfigure.tokenScale(),10,(float)WorldConfigure.fontScale(),new float[] { (float)crds[0],(float)crds[1],(float)crds[2] },tokenColorI,objLabels[i],i,WorldConfigure.showLabels(),fontColor);
				}
				
				// Prevents a label from being listed twice.
				if (! shownObjects.contains(objLabels[i])) shownObjects.add(objLabels[i]);
			}
		}
		
		return shownObjects;
	}

	/**
	 * displayChanged - not used.
	 *
	 * @param	drawable	GLAutoDrawable object.
	 * @param	modeChanged	not used.
	 * @param	deviceChanged not used.
	 */
	public void displayChanged( GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged ) {
	}
		
	/**
	 * init - called, when the openGL context is first created, for client one-time init.
	 *
	 * @param	drawable	GLAutoDrawable object.
	 */
	public void init( GLAutoDrawable drawable ) {
		
		// One-time GL setup: input listeners, depth test, shading, light 1 and materials, then the
		// animator starts.
		GL gl = drawable.getGL();
		
		float mat_specular[] = { 1.0f, 1.0f, 1.0f, 1.0f };
		// Light 1 sits at the world corner for the world_size current at init time (w of 1 makes
		// it a positional light). It is not moved when the world is resized later.
		float light_position[] = { world_size, world_size, world_size, 1.0f };
	
		// Input listeners are added here, once the drawable exists.
		drawable.addMouseListener(this);
		drawable.addMouseWheelListener(this);
		drawable.addMouseMotionListener(this);
		drawable.addKeyListener(this);
		
		// Enable depth comparisons.
		gl.glEnable(GL.GL_DEPTH_TEST);

		// Set the type of depth test - interpret as "less" ("closer").
		gl.glDepthFunc(GL.GL_LESS);
		
		// Select smooth shading.
		gl.glShadeModel( GL.GL_SMOOTH );		

		// Set nicest perspective calculations.
		gl.glHint( GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);
		// Enable Auto normalize to make normals the unit length.
		gl.glEnable( GL.GL_NORMALIZE );
		
		// With color material on, each color set while drawing drives the material, so tokens keep
		// their colors under lighting.
		gl.glEnable( GL.GL_COLOR_MATERIAL );
		
		// Create a light source number 1(GL_LIGHT1).
		// Associate ambient and specular reflections with light source 1.
		gl.glLightfv( GL.GL_LIGHT1, GL.GL_AMBIENT, mat_specular,0 );
		gl.glLightfv( GL.GL_LIGHT1, GL.GL_SPECULAR, mat_specular,0 );
		
		// Position light 1 
		gl.glLightfv( GL.GL_LIGHT1, GL.GL_POSITION, light_position,0 );
		
		// Enable using light one.
		gl.glEnable( GL.GL_LIGHT1 );
		gl.glEnable( GL.GL_LIGHTING );    
		
		// Set Graphics material properties.
		gl.glMaterialfv( GL.GL_FRONT_AND_BACK, GL.GL_SPECULAR, mat_specular,0 );
		gl.glMaterialf( GL.GL_FRONT_AND_BACK, GL.GL_SHININESS, 15.0f );
		
		gl.glMaterialfv( GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT, mat_specular,0 );

		// The animator starts last, so no frame is drawn before the GL state above is set.
		animator = new FPSAnimator(this,fps);
		animator.start();
	}

	/**
	 * reshape - let the openGL client know about a change in window size, or window position
	 *
	 * @param	drawable	GLAutoDrawable object.
	 * @param	x			new x upper left corner.
	 * @param 	y			new y upper left corner.
	 * @param	width		new window width.
	 * @param	height		new window height.
	 *
	 */
	public void reshape( GLAutoDrawable drawable, int x, int y, int width, int height ) {
		GL gl = drawable.getGL();
		// The viewport always covers the full canvas; snapshot capture reads it back.
		gl.glViewport( 0, 0, width, height );
	}
	
	/**
	 * Makes the canvas visible if needed, then blocks on a modal information dialog with title t
	 * and message e.
	 */
	public void displayMessage(String t,String e) {
		if (! isVisible()) setVisible(true);
		
		JOptionPane.showMessageDialog(this,e,t,JOptionPane.INFORMATION_MESSAGE);	
	}
	
	/**
	 * Same as displayMessage, but shown as an error dialog.
	 */
	public void displayError(String t,String e) {
		if (! isVisible()) setVisible(true);
		
		JOptionPane.showMessageDialog(this,e,t,JOptionPane.ERROR_MESSAGE);	
	}
	
	/**
	 * Dispatches menu commands by exact action-command text. Any exception is shown in an error
	 * dialog and printed instead of propagating.
	 */
	public void actionPerformed(ActionEvent e) {
		try {  
			if (e.getActionCommand().equals("Exit")) {
				System.exit(0);
			}
			else if (e.getActionCommand().equals("View Animation Interface"))  {
				AConfigure.setVisible(true);
			}
			else if (e.getActionCommand().equals("View Data Interface"))  {
				DataConfigure.setVisible(true);
			}
			else if (e.getActionCommand().equals("Configure Interface"))  {
				WorldConfigure.setVisible(true);
			}
			else if (e.getActionCommand().equals("View Object List"))  {
				ObjectConfigure.setVisible(true);
			}
			else if (e.getActionCommand().equals("Clear Project"))  {
				// Clearing goes through the data window; the view settings are left as they are.
				DataConfigure.clear();
			}
			else if (e.getActionCommand().equals("Stop Snapshot"))  {
				// Unticking continuous means the next capture will not re-arm the flag, so
				// capturing stops after at most one more file.
				snapContinuous.setSelected(false);
			}
			else if (e.getActionCommand().equals("Snapshot"))  {
				// Only sets the flag; the file is written at the end of the next drawn frame.
				doSnapshot = true;
			}
			else if (e.getActionCommand().equals("MP4 Capture")) {
				return;
			}
			else if (e.getActionCommand().equals("Capture Dir")) {
				// Directory-only, single-selection chooser; cancelling keeps the current folder.
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(false);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
				chooser.setDialogTitle("Capture Directory");
	
				int returnVal = chooser.showOpenDialog(Display.this);
				if (returnVal != JFileChooser.APPROVE_OPTION) return;
	
				File f = chooser.getSelectedFile();
				
				if (! f.getAbsolutePath().equals("")) {	 
					// A missing folder is created. If it still does not exist, the exception below
					// reaches the error dialog and shotDir is unchanged.
					if (! f.exists()) f.mkdir();
					if (f.exists()) shotDir = f.getAbsolutePath();
					else throw new Exception("Unable to create/find the specified directory : "+f.getAbsolutePath());
				}
				else return;
			}
		}
		
		catch(Exception E) {
			// The exception message becomes the dialog text.
			displayError("Application Error",E.getMessage());
			E.printStackTrace();
		}
	}
	
	/**
	 * Escape exits at once; all other keys adjust the view fields read by the next frame.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) System.exit(0);
		
		if (e.getKeyCode() == KeyEvent.VK_Z) {
			// Zoom step is 0.5 × warp × speed scale. From view_z 1 at warp 1 and scale 1, Z gives
			// 0.5, a 2× magnification, and A gives 1.5. Results of zero or below reset to 0.1.
			view_z -= 0.5f*warpFactor*(float)WorldConfigure.speedScale();
			if (view_z <= 0) view_z = 0.1f;
		}
		// Zooms out by the same step as Z.
		if (e.getKeyCode() == KeyEvent.VK_A) {
			view_z += 0.5f*warpFactor*(float)WorldConfigure.speedScale();
			if (view_z < 0) view_z = 0.1f;
		}
		
		// Pan step is world_size/10 × warp × speed scale. For example, world 105, warp 2 and speed
		// 1 move 21 units.
		if (e.getKeyCode() == KeyEvent.VK_L) view_x = view_x - ((world_size/10)*warpFactor)*(float) WorldConfigure.speedScale();
		if (e.getKeyCode() == KeyEvent.VK_R) view_x = view_x + ((world_size/10)*warpFactor)*(float) WorldConfigure.speedScale();
		if (e.getKeyCode() == KeyEvent.VK_U) view_y = view_y + ((world_size/10)*warpFactor)*(float) WorldConfigure.speedScale();
		if (e.getKeyCode() == KeyEvent.VK_D) view_y = view_y - ((world_size/10)*warpFactor)*(float) WorldConfigure.speedScale();
	
		// Slows movement by one warp level, never below 1.
		if (e.getKeyCode() == KeyEvent.VK_S) {
			warpFactor -= 1.0f;
			if (warpFactor < 1.0f) warpFactor = 1.0f;
		}
		if (e.getKeyCode() == KeyEvent.VK_F) warpFactor += 1.0f;
		
		// Re-centres the pan but keeps zoom and rotation.
		if (e.getKeyCode() == KeyEvent.VK_C) {
			view_x = 0.0f;
			view_y = 0.0f;
		}
		
		// Restores the starting rotation, zoom and pan; warpFactor is left unchanged.
		if (e.getKeyCode()== KeyEvent.VK_BACK_SPACE) {
			view_rotx = 20.0f;
			view_roty = 30.0f;
			view_z = 1.0f;
			view_x = 0.0f;
			view_y = 0.0f;
			
			OGU.setViewRotation(view_rotx,view_roty);
		}
	
		
		// The arrow keys rotate by an angle computed from the stored pointer position and the
		// canvas size, then move that position by one pixel. The step size therefore depends on
		// where the last press or drag ended.
		if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			Dimension size = e.getComponent().getSize();
		
			float thetaY = 360.0f * ((float)(prevMouseY-1) / size.height) * warpFactor * (float)WorldConfigure.speedScale();
			
			prevMouseY = prevMouseY - 1;
			
			view_rotx += thetaY;
			OGU.setViewRotation(view_rotx,view_roty);
		}
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			Dimension size = e.getComponent().getSize();
		
			float thetaY = 360.0f * ((float)(prevMouseY-1) / size.height) * warpFactor * (float)WorldConfigure.speedScale();
			
			prevMouseY = prevMouseY + 1;
			
			view_rotx -= thetaY;
			OGU.setViewRotation(view_rotx,view_roty);
		}
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			Dimension size = e.getComponent().getSize();
		
			float thetaX = 360.0f*((float)(1-prevMouseX) / size.width) * warpFactor * (float)WorldConfigure.speedScale();
			prevMouseX= prevMouseX-1;
			view_roty += thetaX;
			OGU.setViewRotation(view_rotx,view_roty);
		}
		if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			Dimension size = e.getComponent().getSize();
		
			float thetaX = 360.0f*((float)(1-prevMouseX) / size.width) * warpFactor * (float)WorldConfigure.speedScale();
			prevMouseX= prevMouseX+1;
			view_roty -= thetaX;
			OGU.setViewRotation(view_rotx,view_roty);
		}

	}
	
	public void keyTyped(KeyEvent e) {
	}
	
	public void keyReleased(KeyEvent e) {
	}
	
	/**
	 * Records the start point that the following drags measure from.
	 */
	public void mousePressed(MouseEvent e) {
	    prevMouseX = e.getX();
	    prevMouseY = e.getY();
	}
	
	/**
	  *	mouseDragged: rotate or translate the view axis.
	  *
	  * @param	e	java MouseEvent object.
	  *
	  */
	public void mouseDragged(MouseEvent e) {
		// Requires an exact modifier match, so drags with a modifier key held are ignored. With
		// the left button, horizontal movement turns view_roty and vertical movement turns
		// view_rotx. For example, 100 pixels across an 800-pixel-wide canvas at warp 1 and speed 1
		// is 45 degrees.
		if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
			int x = e.getX();
			int y = e.getY();
			Dimension size = e.getComponent().getSize();
			
			float thetaY = 360.0f * ((float)(x-prevMouseX) / size.width) * warpFactor * (float)WorldConfigure.speedScale();
			float thetaX = 360.0f * ((float)(prevMouseY-y) / size.height) * warpFactor * (float)WorldConfigure.speedScale();
	
			prevMouseX = x;
			prevMouseY = y;
	
			view_rotx += thetaX;
			view_roty += thetaY;

			OGU.setViewRotation(view_rotx,view_roty);
		}
		else if (e.getModifiers() == InputEvent.BUTTON2_MASK) {
		}
		else if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			if (e.getX() > prevMouseX) {
				view_x = (float)(view_x + (((world_size/10.0)*warpFactor)) * (float)WorldConfigure.speedScale());
				prevMouseX = e.getX();
			}
			else {
				view_x = (float)(view_x - (((world_size/10.0)*warpFactor)) * (float)WorldConfigure.speedScale());
				prevMouseX = e.getX();
			}
			
			if (e.getY() > prevMouseY) {
				view_y = (float)(view_y - ((world_size/10.0)*warpFactor)* (float)WorldConfigure.speedScale());
				prevMouseY = e.getY();
			}
			else {
				view_y = (float)(view_y + ((world_size/10.0)*warpFactor)* (float)WorldConfigure.speedScale());
				prevMouseY = e.getY();
			}
		}
	}
	
	/**
	  *	mouseWheelMoved: mouse wheel rotation (zoom).
	  *
	  * @param	e	java MouseWheel object.
	  *
	  */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Negative wheel rotation zooms in and any other value zooms out, one step of 0.5 × warp ×
		// speed per event, like the Z and A keys.
		int n = e.getWheelRotation();
		if (n < 0) {
			view_z -= 0.5f*warpFactor* (float)WorldConfigure.speedScale();
			if (view_z <= 0) view_z = 0.1f;
		}
		else {
			view_z += 0.5f*warpFactor* (float)WorldConfigure.speedScale();
			if (view_z < 0) view_z = 0.1f;
		}
	}
	
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }
	public void mouseReleased(MouseEvent e) { }
	public void mouseMoved(MouseEvent e) { }

}
