/*
 * Drives the Visualizer end to end through the windows that Display.main opens. start runs once to
 * find the main frame and the four remote windows, and reset puts the project and menu options
 * back to one state before each test. Tests send menu commands as ActionEvents through act, set
 * menu checkboxes through check, load a two-set series with load, and read results from the data
 * remote, from Display's private drawDataSet, or from private fields through reflection. The
 * windows are static and shared, so a test that changes an option reset does not cover must set it
 * back itself.
 */
package visualizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.media.opengl.GL;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import CommonFiles.DataSet;
import CommonFiles.InputFileTest;
import CommonFiles.ObjectData;
import testsupport.Gui;

/** The Visualizer's jobs, on the windows that Display.main builds. */
public class VisualizerTest {
	/**
	 * A fresh folder for each test, holding the generated workbook and snapshot files; JUnit
	 * deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static because Display.main runs once per class; start fills these from the open windows and
	 * every test reuses them.
	 */
	static JFrame frame;
	/**
	 * The drawing component inside frame; commands aimed at frame are delivered to it, see act.
	 */
	static Display display;
	static DataRemote data;
	static ObjectRemote objects;
	static WorldRemote world;
	static AnimationRemote animation;

	/**
	 * After Display.main, the remotes are recognised by their type and the main frame by its
	 * title; if no frame matched, frame stays null and the lookup of display throws
	 * NullPointerException.
	 */
	@BeforeClass
	public static void start() {
		Display.main(new String[0]);
		// The remotes are JFrames too (check takes them as such), so their instanceof tests come
		// before the title test and none is taken for the main frame.
		for (Window w : Window.getWindows()) {
			if (w instanceof DataRemote) data = (DataRemote) w;
			else if (w instanceof ObjectRemote) objects = (ObjectRemote) w;
			else if (w instanceof WorldRemote) world = (WorldRemote) w;
			else if (w instanceof AnimationRemote) animation = (AnimationRemote) w;
			else if (w instanceof JFrame && "Sample Labs Visualizer".equals(((JFrame) w).getTitle())) frame = (JFrame) w;
		}
		// Searched inside the main frame's content pane, so display and frame belong to the same
		// window.
		display = Gui.find(frame.getContentPane(), Display.class, null);
	}

	/**
	 * Before each test the shared windows return to one state: an empty project, time series,
	 * animation and sound off, isolates shown.
	 */
	@Before
	public void reset() throws Exception {
		act(frame, "Clear Project");
		check(data, "Time Series Data", false);
		for (String item : new String[] { "Animate Time Series", "Play Sound" }) check(animation, item, false);
		check(world, "Show Isolates", true);
	}

	/**
	 * The main frame is handed to display, which handles its menu commands; any other target must
	 * implement ActionListener itself, or the cast throws ClassCastException.
	 */
	private static void act(Object target, String command) {
		// The event's source is the target window, as if its own menu item had fired.
		ActionEvent e = new ActionEvent(target, ActionEvent.ACTION_PERFORMED, command);
		if (target == frame) display.actionPerformed(e);
		else ((java.awt.event.ActionListener) target).actionPerformed(e);
	}

	/**
	 * setSelected changes the item's state but fires no ActionEvent, so no command runs here; only
	 * the item's selected state changes.
	 */
	private static void check(JFrame remote, String item, boolean on) {
		Gui.find(remote.getJMenuBar(), JMenuItem.class, item).setSelected(on);
	}

	/** Loads the two-set series through Add Data Sets and shows every set with its edges. */
	private File load() throws Exception {
		// The series workbook comes from InputFileTest.series in this test's folder; its path
		// appears in each set's list entry.
		File f = InputFileTest.series(tmp, new XSSFWorkbook(), "etv.xlsx");
		// Set up before Add Files, which asks for the file to add.
		Gui.answerChooser(f);
		act(data, "Add Files");
		act(data, "Show Files All Relations");
		return f;
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<String> drawn(DataSet DS) throws Exception {
		// drawDataSet is private, so it is reached through reflection. It returns the labels it
		// drew, and they are sorted so the assertions do not depend on drawing order.
		Method m = Display.class.getDeclaredMethod("drawDataSet", DataSet.class, GL.class, boolean.class);
		m.setAccessible(true);
		ArrayList<String> shown = (ArrayList<String>) m.invoke(display, DS, display.getGL(), false);
		java.util.Collections.sort(shown);
		return shown;
	}

	@Test
	public void dataSetsAreAddedMovedRemovedAndDrawn() throws Exception {
		File f = load();
		// Each entry is the sheet name, a dash and the absolute path. The master list is the union
		// of both sets: t1 has A, B, C and t2 has A, B, D.
		assertEquals(Arrays.asList("t1 - " + f.getAbsolutePath(), "t2 - " + f.getAbsolutePath()), data.DataSetList());
		assertArrayEquals(new String[] { "A", "B", "C", "D" }, data.masterObjectList());
		assertTrue(data.getDataSet(0).showEdges());
		// One draw with both sets loaded, which must not throw.
		display.display();
		JList list = Gui.find(data.getContentPane(), JList.class, null);
		list.setSelectedIndex(1);
		act(data, "Move Up");
		assertTrue(data.DataSetList().get(0).startsWith("t2"));
		// Index 0 now holds t2, so removing it also drops D, which only t2 has, leaving A, B and
		// C.
		list.setSelectedIndex(0);
		act(data, "Remove Files");
		assertEquals(1, data.fileCount());
		assertArrayEquals(new String[] { "A", "B", "C" }, data.masterObjectList());
		act(frame, "Clear Project");
		assertEquals(0, data.fileCount());
	}

	@Test
	public void drawingFiltersDecideWhichObjectsAreShown() throws Exception {
		load();
		DataSet t1 = data.getDataSet(0);
		assertEquals(Arrays.asList("A", "B", "C"), drawn(t1));
		// C has no relation, so it is an isolate.
		check(world, "Show Isolates", false);
		assertEquals(Arrays.asList("A", "B"), drawn(t1));
		check(world, "Show Isolates", true);
		// A is the cube in t1, so switching cubes off leaves B and C.
		check(objects, "Cube", false);
		assertEquals(Arrays.asList("B", "C"), drawn(t1));
		check(objects, "Cube", true);
		// The second entry of the objects list is B; hiding it leaves A and C, and Show All
		// Objects brings it back for the axis check.
		Gui.find(objects.getContentPane(), JList.class, null).setSelectedIndex(1);
		act(objects, "Hide Objects");
		assertEquals(Arrays.asList("A", "C"), drawn(t1));
		act(objects, "Show All Objects");
		// An axis switched off flattens the drawing only: on again, A is where it was loaded.
		check(world, "Coordinate X", false);
		drawn(t1);
		check(world, "Coordinate X", true);
		// A was loaded at (10, 0, 0); a delta of 0 demands the exact value back, not a flattened
		// one.
		assertArrayEquals(new double[] { 10, 0, 0 }, t1.getObject("A").getCrds(), 0);
	}

	@Test
	public void normalizationScalesTheLargestCoordinateTo500() throws Exception {
		load();
		// The largest coordinate is 40, so every coordinate is multiplied by 12.5.
		assertArrayEquals(new double[] { 375, 0, 0 }, data.getDataSet(1).getObject("A").getNCrds(), 1e-9);
		JList list = Gui.find(data.getContentPane(), JList.class, null);
		// Removing t1 also removes C, whose coordinate of 40 set the scale; t2 moves to index 0
		// and A becomes 30 × 500 / 30 = 500.
		list.setSelectedIndex(0);
		act(data, "Remove Files");
		// Without C the largest is 30.
		assertArrayEquals(new double[] { 500, 0, 0 }, data.getDataSet(0).getObject("A").getNCrds(), 1e-9);
	}

	@Test
	public void nextDisplayMovesFadesAndWrapsAround() throws Exception {
		load();
		// Starts the sequence at the first set, whatever earlier tests left.
		animation.resetSequence();
		// A goes from 10 in t1 to 30 in t2, so the value 20 asserted below shows step 10 is
		// halfway through the move.
		DataSet half = animation.nextDisplay(10);
		assertTrue(half.getName().startsWith("t1"));
		assertArrayEquals(new double[] { 20, 0, 0 }, half.getObject("A").getCrds(), 1e-9);
		ObjectData c = half.getObject("C"), d = half.getObject("D");
		// C exists only in t1, so it fades out and is drawn where t1 has it; D exists only in t2
		// and fades in.
		assertTrue(c.isFadeOut() && !c.isFadeIn());
		assertArrayEquals(new double[] { 0, 0, -40 }, c.getCrds(), 0);
		assertTrue(d.isFadeIn() && !d.isFadeOut());
		assertEquals(2.0, half.getObject("A").getRelation("B"), 0);
		// Halfway through the fade, the fade-out colour's alpha is 128 of 255.
		assertEquals(128, half.getFadeOutColor().getAlpha());
		// At step 0 nothing has faded in yet, so the fade-in colour is fully transparent.
		assertEquals(0, animation.nextDisplay(0).getFadeInColor().getAlpha());
		// The source set keeps its own values.
		assertArrayEquals(new double[] { 10, 0, 0 }, data.getDataSet(0).getObject("A").getCrds(), 0);
		assertTrue(!data.getDataSet(0).getObject("C").isFadeOut());
		// After t2 the sequence wraps around: t2 now moves back towards t1, so D fades out and C
		// fades in.
		animation.nextSequence();
		DataSet back = animation.nextDisplay(5);
		assertTrue(back.getName().startsWith("t2"));
		// Step 5 is a quarter of the way: 30 + (10 − 30) × 0.25 = 25.
		assertArrayEquals(new double[] { 25, 0, 0 }, back.getObject("A").getCrds(), 1e-9);
		assertTrue(back.getObject("D").isFadeOut() && back.getObject("C").isFadeIn());
	}

	@Test
	public void timeSeriesAnimatesWithSound() throws Exception {
		load();
		check(data, "Time Series Data", true);
		check(animation, "Play Sound", true);
		check(animation, "Animate Time Series", true);
		java.util.HashSet<String> playing = new java.util.HashSet<String>();
		// Fifty frames are drawn with sound and animation on, and the label naming the playing set
		// is sampled after each frame.
		for (int i = 0; i < 50; i++) {
			display.display();
			playing.add(nowPlaying());
		}
		check(animation, "Animate Time Series", false);
		// Exactly two distinct labels, both starting with t, show the animation reached both sets;
		// the label set is printed if the check fails.
		assertTrue(playing.toString(), playing.size() == 2 && playing.stream().allMatch(s -> s.startsWith("t")));
	}

	private static String nowPlaying() throws Exception {
		// nowPlaying is a private JLabel of AnimationRemote, read through reflection.
		java.lang.reflect.Field f = AnimationRemote.class.getDeclaredField("nowPlaying");
		f.setAccessible(true);
		return ((javax.swing.JLabel) f.get(animation)).getText();
	}

	@Test
	public void snapshotsAreWrittenToTheCaptureDirectory() throws Exception {
		File dir = tmp.newFolder("shots");
		// Set up before Capture Dir, which asks for the folder that snapshots go into.
		Gui.answerChooser(dir);
		act(frame, "Capture Dir");
		act(frame, "Snapshot");
		// Each Snapshot is followed by a draw before its file is read.
		display.display();
		File jpg = new File(dir, "snapshot.jpg");
		// The JPEG is as wide as the drawing component.
		assertEquals(display.getWidth(), ImageIO.read(jpg).getWidth());
		check(frame, "TGA Snapshot", true);
		act(frame, "Snapshot");
		display.display();
		// Put back because reset does not touch the snapshot format and the windows are shared.
		check(frame, "JPEG Snapshot", true);
		// An 18-byte header and three bytes per pixel with no compression: a 400 × 300 component
		// would give 18 + 360000 = 360018 bytes.
		assertEquals(18 + 3L * display.getWidth() * display.getHeight(), new File(dir, "snapshot.tga").length());
	}

	@Test
	public void keyboardAndMouseNavigation() throws Exception {
		load();
		// z, the left arrow, a 100-pixel drag to the right and one wheel step all move the view
		// away from its default.
		display.keyPressed(new KeyEvent(display, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Z, 'z'));
		display.keyPressed(new KeyEvent(display, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		display.mousePressed(new MouseEvent(display, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 10, 10, 1, false));
		display.mouseDragged(new MouseEvent(display, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 110, 10, 1, false));
		display.mouseWheelMoved(new MouseWheelEvent(display, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		java.lang.reflect.Field f = Display.class.getDeclaredField("view_roty");
		f.setAccessible(true);
		// Read before Backspace, so it holds the rotation the left key and the drag produced.
		float roty = f.getFloat(display);
		display.keyPressed(new KeyEvent(display, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
		assertTrue(roty != 30.0f);
		// Backspace puts the Y rotation back to 30.
		assertEquals(30.0f, f.getFloat(display), 0);
		display.display();
		// At speed scale 1 each zoom-in step is 0.5: two steps from the default reach zero, which
		// is reset to 0.1, by key and by wheel alike.
		java.lang.reflect.Field speed = WorldRemote.class.getDeclaredField("moveSpeed"), zoom = Display.class.getDeclaredField("view_z");
		speed.setAccessible(true);
		zoom.setAccessible(true);
		((javax.swing.JSlider) speed.get(world)).setValue(50);
		try {
			for (int i = 0; i < 2; i++) display.keyPressed(new KeyEvent(display, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Z, 'z'));
			// From the default of 1: 1 − 0.5 − 0.5 = 0, which becomes 0.1.
			assertEquals(0.1f, zoom.getFloat(display), 0);
			// Restores the default zoom, so the wheel starts from the same place as the keys did.
			display.keyPressed(new KeyEvent(display, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
			// A wheel rotation of −1 zooms in one step, like z.
			for (int i = 0; i < 2; i++) display.mouseWheelMoved(new MouseWheelEvent(display, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			assertEquals(0.1f, zoom.getFloat(display), 0);
		} finally {
			((javax.swing.JSlider) speed.get(world)).setValue(10);
		}
	}
}
