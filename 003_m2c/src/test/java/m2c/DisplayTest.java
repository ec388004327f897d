/*
 * Runs Matrix to Coordinates through its Display window, with messages and errors recorded,
 * feeding it Matrix and Pairs text files built here and reading the written workbooks back with
 * POI. run answers the unsaved-project question with Yes and supplies a fresh folder, under which
 * outputs land in M2COutput. Tests cover the rotation and dimensionality options, output choices,
 * comma delimiters, saving and opening a project, editing the file list, loader errors and
 * cancelling.
 */
package m2c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Gui;

/** The jobs of Matrix to Coordinates through its window, as a user runs them. */
public class DisplayTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Title and text of each message and error, kept in the order raised.
	 */
	private final Gui.Messages messages = new Gui.Messages();
	private Display display;

	/** The same relations twice: as a matrix and as pairs. Their SE distances embed exactly. */
	static final String MATRIX = "Matrix\n\tA\tB\tC\tD\nA\t0\t1\t0\t2\nB\t1\t0\t3\t0\nC\t0\t0\t0\t1\nD\t4\t0\t1\t0\n";
	/**
	 * The seven non-zero cells of MATRIX as row label, column label and strength; zero cells have
	 * no pair.
	 */
	static final String PAIRS = "Pairs\nA\tB\t1\nA\tD\t2\nB\tA\t1\nB\tC\t3\nC\tD\t1\nD\tA\t4\nD\tC\t1\n";

	/** A Matrix of the labels L(first) to L(first + n - 1), every pair related by a strength of its own. */
	static String matrix(int first, int n) {
		StringBuilder sb = new StringBuilder("Matrix\n");
		for (int i = first; i < first + n; i++) sb.append("\tL").append(i);
		for (int i = first; i < first + n; i++) {
			sb.append("\nL").append(i);
			// Off-diagonal strength is (7i + 3j) mod 5 + 1, always 1 to 5 and not symmetric: i =
			// 0, j = 1 gives 4, but i = 1, j = 0 gives 3.
			for (int j = first; j < first + n; j++) sb.append('\t').append(i == j ? 0 : (i * 7 + j * 3) % 5 + 1);
		}
		return sb.append('\n').toString();
	}

	@Before
	public void open() {
		// Both overrides feed the recorder, so tests read what would have been shown.
		display = new Display() {
			public void displayMessage(String t, String e) {
				messages.add(t, e);
			}

			public void displayError(String t, String e) {
				messages.add(t, e);
			}
		};
	}

	@After
	public void close() {
		for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
	}

	private void act(String command) {
		display.actionPerformed(new ActionEvent(display, ActionEvent.ACTION_PERFORMED, command));
	}

	private void select(String menuItem) {
		Gui.find(display.getJMenuBar(), JMenuItem.class, menuItem).setSelected(true);
	}

	private JList list() {
		return Gui.find(display.getContentPane(), JList.class, null);
	}

	private File file(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	private void add(File... files) {
		Gui.answerChooser(files);
		act("Add");
	}

	/** Runs without saving first, and returns the output folder. */
	private File run() throws Exception {
		// newFolder with no name gives a unique folder, so run can be called more than once in a
		// test.
		File out = tmp.newFolder();
		// Set up before Run, since the project has not been saved.
		Gui.answerOption("Yes");
		Gui.answerChooser(out);
		act("Run");
		return new File(out, "M2COutput");
	}

	private static ArrayList<double[]> rows(File workbook, int sheet) throws Exception {
		ArrayList<double[]> rows = new ArrayList<double[]>();
		try (Workbook wb = WorkbookFactory.create(new FileInputStream(workbook))) {
			Sheet s = wb.getSheetAt(sheet);
			for (Row row : s) {
				// Header rows starting with Label are skipped; text cells such as the label column
				// stay 0 in the array.
				if (row.getCell(0).toString().equals("Label")) continue;
				double[] v = new double[row.getLastCellNum()];
				for (int c = 0; c < v.length; c++)
					if (row.getCell(c).getCellTypeEnum() == org.apache.poi.ss.usermodel.CellType.NUMERIC) v[c] = row.getCell(c).getNumericCellValue();
				rows.add(v);
			}
		}
		return rows;
	}

	/**
	 * Compares rows from column 1, because column 0 is the label; the 1e-6 tolerance allows for
	 * rounding in the rotation.
	 */
	private static void assertSameCoordinates(File coordinates) throws Exception {
		ArrayList<double[]> first = rows(coordinates, 0), second = rows(coordinates, 1);
		assertEquals(4, first.size());
		for (int i = 0; i < first.size(); i++)
			for (int k = 1; k < first.get(i).length; k++) assertEquals(first.get(i)[k], second.get(i)[k], 1e-6);
	}

	@Test
	public void runWithoutRotationWritesEveryOutput() throws Exception {
		add(file("m.txt", MATRIX));
		for (String item : new String[] { "Output SE Pairs", "Output Coordinate Error Pairs", "Output Time Series File", "Output ET-V (Visualizer) File" })
			select(item);
		File out = run();
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: All outputs generated.", messages.next());
		// Each named output must exist; the SE and Errors files are named after the input file.
		for (String name : new String[] { "Coordinates.xlsx", "Centralities.xlsx", "m.txt_SE.xlsx", "m.txt_Errors.xlsx", "TimeSeries.xlsx", "Centralities.TimeSeries.xlsx", "ET-V.xlsx" })
			assertTrue(name, new File(out, name).isFile());
		// A-B: rows (1 + 1 + 9 + 4) and columns (1 + 1 + 0 + 16) give the root of 33.
		assertEquals(Math.sqrt(33), rows(new File(out, "m.txt_SE.xlsx"), 0).get(0)[2], 1e-9);
		// An exact embedding leaves no distance error.
		for (double[] error : rows(new File(out, "m.txt_Errors.xlsx"), 0)) assertEquals(0, error[2], 1e-9);
	}

	@Test
	public void timeSeriesRotationBringsTheSecondSetOntoTheFirst() throws Exception {
		// The same relations as a matrix and as pairs, so after rotation the second set must match
		// the first.
		add(file("m.txt", MATRIX), file("p.txt", PAIRS));
		select("Time Series Rotation");
		select("Maximum Dimensionality (N)");
		File out = run();
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: All outputs generated.", messages.next());
		assertSameCoordinates(new File(out, "Coordinates.xlsx"));
	}

	@Test
	public void optimalChoiceRotationOnCommaDelimitedFiles() throws Exception {
		add(file("m.txt", MATRIX.replace('\t', ',')), file("p.txt", PAIRS.replace('\t', ',')));
		select("Optimal Choice Rotation");
		select("Scale Rotations");
		// Comma is selected for the comma-separated files to load.
		select("Comma");
		File out = run();
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: All outputs generated.", messages.next());
		assertSameCoordinates(new File(out, "Coordinates.xlsx"));
	}

	/**
	 * The timeout ends the test if the rotation choice never finishes.
	 */
	@Test(timeout = 90000)
	public void optimalChoiceRotationEndsWhenTwoSetsChooseEachOther() throws Exception {
		// The first two choose each other; the third is the anchor; the fourth rotates onto it.
		add(file("a.txt", matrix(0, 5)), file("b.txt", "Pairs\nL0\tL1\t1\nL1\tL2\t2\nL2\tL3\t1\nL3\tL4\t3\nL4\tL0\t2\n"), file("c.txt", matrix(0, 6)), file("d.txt", matrix(2, 5)));
		select("Optimal Choice Rotation");
		run();
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: All outputs generated.", messages.next());
	}

	@Test
	public void maximumDimensionalityRotatesSetsOfOtherSizes() throws Exception {
		add(file("a.txt", matrix(0, 5)), file("b.txt", matrix(0, 6)), file("c.txt", matrix(1, 4)));
		select("Time Series Rotation");
		select("Maximum Dimensionality (N)");
		File out = run();
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: All outputs generated.", messages.next());
		// Each set has as many coordinates as its rotation used: 5, 5 (onto the first), then 4.
		int[] sizes = { 5, 5, 4 };
		// Plus one for the label in column 0.
		for (int i = 0; i < 3; i++) assertEquals(sizes[i] + 1, rows(new File(out, "Coordinates.xlsx"), i).get(0).length);
	}

	@Test
	public void badFileReportsItsLoaderMessage() throws Exception {
		// A first line that is neither Matrix nor Pairs.
		add(file("bad.txt", "Triples\nA\tB\n"));
		run();
		assertTrue(messages.next().contains("Invalid File Head - Line: 1 - Must be 'Matrix' or 'Pairs' case insensitive."));
	}

	@Test(timeout = 60000)
	public void projectSavedOnNewAndOpenedAgain() throws Exception {
		File m = file("m.txt", MATRIX), p = file("p.txt", PAIRS), project = new File(tmp.getRoot(), "project.m2c");
		add(m, p);
		select("Time Series Rotation");
		// New finds the project unsaved; this answer and the chooser save it to project.m2c before
		// clearing.
		Gui.answerOption("Yes, but Save First");
		Gui.answerChooser(project);
		act("New");
		assertEquals(0, list().getModel().getSize());
		String[] lines = new String(Files.readAllBytes(project.toPath()), "UTF-8").split("\n");
		// The first line holds the options (TS rotation, Dimensions V, no scaling); each later
		// line is one file path.
		assertTrue(lines[0].startsWith("Rotation=TS\tDimensions=V\tScale=false"));
		assertEquals(m.getAbsolutePath(), lines[1]);
		// New forgets the saved project, so Save asks for a file.
		File other = new File(tmp.getRoot(), "other.m2c");
		add(p);
		Gui.answerChooser(other);
		act("Save");
		assertTrue(other.isFile());
		// project.m2c still has three lines, the options and two paths, because the new Save went
		// to other.m2c.
		assertEquals(3, Files.readAllLines(project.toPath()).size());
		select("No Rotation");
		add(m);
		// The list changed since the last save, so Open asks first; Yes goes on without saving.
		Gui.answerOption("Yes");
		Gui.answerChooser(project);
		act("Open");
		// The opened project counts as saved: a second Open does not warn, and Save writes to it.
		Gui.answerChooser(project);
		act("Open");
		assertEquals(2, list().getModel().getSize());
		assertEquals(p.getAbsolutePath(), list().getModel().getElementAt(1));
		// The options come back from the file: Time Series Rotation, not the No Rotation chosen
		// before Open.
		assertTrue(Gui.find(display.getJMenuBar(), JMenuItem.class, "Time Series Rotation").isSelected());
		byte[] others = Files.readAllBytes(other.toPath());
		select("No Rotation");
		act("Save");
		assertTrue(Files.readAllLines(project.toPath()).get(0).startsWith("Rotation=None"));
		// other.m2c is unchanged, so Save wrote to the opened project's file.
		assertArrayEquals(others, Files.readAllBytes(other.toPath()));
	}

	@Test
	public void fileListMovesRemovesAndClears() throws Exception {
		File a = file("a.txt", PAIRS), b = file("b.txt", PAIRS), c = file("c.txt", PAIRS);
		add(a, b, c);
		list().setSelectedIndex(2);
		act("UP");
		assertEquals(c.getAbsolutePath(), list().getModel().getElementAt(1));
		// The list is a, c, b after UP; moving the top two down together gives b, a, c.
		list().setSelectedIndices(new int[] { 0, 1 });
		act("DOWN");
		assertEquals(b.getAbsolutePath(), list().getModel().getElementAt(0));
		assertEquals(c.getAbsolutePath(), list().getModel().getElementAt(2));
		list().setSelectedIndex(0);
		act("Remove");
		// Removing b leaves a, c.
		assertEquals(a.getAbsolutePath(), list().getModel().getElementAt(0));
		act("Clear");
		assertEquals(0, list().getModel().getSize());
		// Closing the window warns of the unsaved project, as Exit does, and "No" keeps it open.
		Gui.answerOption("No");
		display.dispatchEvent(new java.awt.event.WindowEvent(display, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertTrue(display.isDisplayable());
		act("About");
		assertTrue(messages.next().startsWith("About Matrix to Coordinates: "));
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		// Four 150-label matrices keep the run going long enough to cancel it.
		for (int i = 0; i < 4; i++) add(file("big" + i + ".txt", matrix(0, 150)));
		File out = run();
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof PBar && w.isShowing()) Gui.find(((JFrame) w).getContentPane(), JButton.class, "Cancel").doClick();
		}
		assertEquals("Matrix to Coordinates 4.0 Processing Complete: Terminated by user request.", messages.next());
		assertTrue(messages.noneAfter(Process.class));
		// The M2COutput folder exists but holds no file after the cancel.
		assertEquals(0, out.list().length);
	}
}
