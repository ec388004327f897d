/*
 * Runs ET-AC through its Display window, with message and error display overridden to feed a
 * recorder, so each test reads the reported texts in order. Input files in three formats are built
 * from one four-row table whose statistics are worked out by hand: tab-separated text, .xls
 * written with jxl and .xlsx written with POI. A test adds them through the chooser, runs into a
 * temporary folder and reads the results back from the written workbooks. The static builders are
 * also used by InputFileTest.
 */
package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import testsupport.Gui;

/** The jobs of ET-AC through its window, as a user runs them. */
public class DisplayTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds the title and text of every message and error in the order raised; the expected
	 * strings show next returning them joined by a colon.
	 */
	private final Gui.Messages messages = new Gui.Messages();
	private Display display;

	/** Two series of four points, worked by hand below; a is 1 3 2 4 shifted by 0.0001. */
	static final String[][] DATA = { { "a", "b" }, { "1.0001", "2" }, { "3.0001", "4" }, { "2.0001", "4" }, { "4.0001", "10" } };

	@Before
	public void open() {
		// Both overrides go to the same recorder, so an error and a message cannot be told apart
		// except by their text.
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
		// Disposes every window, including any progress bar a run left open, so none carries over
		// to the next test.
		for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
	}

	private void act(String command) {
		display.actionPerformed(new ActionEvent(display, ActionEvent.ACTION_PERFORMED, command));
	}

	private void check(String text, boolean on) {
		Gui.find(display.getContentPane(), JCheckBox.class, text).setSelected(on);
	}

	private JList list() {
		return Gui.find(display.getContentPane(), JList.class, null);
	}

	private File text(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	static File textFile(TemporaryFolder tmp) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Header a, b, then the four data rows, each pair joined by a tab and ending in a newline.
		for (String[] row : DATA) sb.append(row[0]).append('\t').append(row[1]).append('\n');
		File f = tmp.newFile("ts.txt");
		Files.write(f.toPath(), sb.toString().getBytes("UTF-8"));
		return f;
	}

	static File xlsxFile(TemporaryFolder tmp) throws Exception {
		File f = tmp.newFile("ts.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			Sheet sheet = wb.createSheet("series");
			for (int r = 0; r < DATA.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < 2; c++) {
					// The header row is written as text and the data rows as numbers, so the
					// loader finds numeric columns.
					if (r == 0) row.createCell(c).setCellValue(DATA[r][c]);
					else row.createCell(c).setCellValue(Double.parseDouble(DATA[r][c]));
				}
			}
			wb.write(out);
		}
		return f;
	}

	static File xlsFile(TemporaryFolder tmp, String[][] data) throws Exception {
		File f = tmp.newFile("ts.xls");
		WritableWorkbook wb = jxl.Workbook.createWorkbook(f);
		WritableSheet sheet = wb.createSheet("series", 0);
		for (int r = 0; r < data.length; r++)
			for (int c = 0; c < data[r].length; c++)
				sheet.addCell(data[r][c].matches("[-0-9.]+") ? new Number(c, r, Double.parseDouble(data[r][c])) : new Label(c, r, data[r][c]));
		// jxl puts the workbook on disk only after write, and close must follow.
		wb.write();
		wb.close();
		return f;
	}

	/** The cells of the row that starts with this label, from the first sheet after Source. */
	private static double[] row(File workbook, String label) throws Exception {
		try (Workbook wb = WorkbookFactory.create(new FileInputStream(workbook))) {
			Sheet sheet = wb.getSheetAt(1);
			for (Row row : sheet) {
				if (row.getCell(0) != null && label.equals(row.getCell(0).toString())) {
					// getLastCellNum is one past the last cell, so a label followed by n values
					// gives n + 1, and the array holds the n values.
					double[] v = new double[row.getLastCellNum() - 1];
					for (int c = 1; c < row.getLastCellNum(); c++) v[c - 1] = row.getCell(c).getNumericCellValue();
					return v;
				}
			}
		}
		throw new AssertionError("no row " + label + " in " + workbook);
	}

	private File run() throws Exception {
		// The chooser is answered with the parent folder; Run writes into an ETAC folder beneath
		// it, and that folder is returned even when nothing was written.
		File out = tmp.newFolder("out");
		Gui.answerChooser(out);
		act("Run");
		return new File(out, "ETAC");
	}

	@Test
	public void addRemoveNewAndAbout() throws Exception {
		File txt = textFile(tmp), xlsx = xlsxFile(tmp);
		// Linear Regression is switched on before New, so the checks after New show it reset to
		// off while Auto Correlation is on again.
		check("Linear Regression", true);
		Gui.answerChooser(txt, xlsx);
		act("Add");
		assertEquals(2, list().getModel().getSize());
		// List entries are absolute paths, so the text file is selected by its path.
		list().setSelectedValue(txt.getAbsolutePath(), false);
		act("Remove");
		assertEquals(1, list().getModel().getSize());
		assertEquals(xlsx.getAbsolutePath(), list().getModel().getElementAt(0));
		act("New");
		assertEquals(0, list().getModel().getSize());
		assertTrue(Gui.find(display.getContentPane(), JCheckBox.class, "Auto Correlation").isSelected());
		assertTrue(!Gui.find(display.getContentPane(), JCheckBox.class, "Linear Regression").isSelected());
		act("About");
		assertTrue(messages.next().startsWith("About ET-AC 1.0: ET-AC 1.0 is an application"));
	}

	@Test
	public void runComputesEveryAnalysisForTextXlsAndXlsxFiles() throws Exception {
		File[] inputs = { textFile(tmp), xlsFile(tmp, DATA), xlsxFile(tmp) };
		check("Linear Regression", true);
		check("Descriptive Statistics", true);
		check("Correlation Analysis", true);
		Gui.answerChooser(inputs);
		act("Add");
		File outDir = run();
		assertEquals("ET-AC 1.0 Processing Complete: All outputs generated.", messages.next());
		for (int i = 1; i <= 3; i++) {
			// Output files are numbered by list position: the text, xls and xlsx inputs give 1, 2
			// and 3, and all three must hold the same results.
			File out = new File(outDir, i + "_outputs.XLSX");
			// a = 1 3 2 4 (+0.0001): mean 2.5, median 2.5, mode 1, variance 5/3; regression on 0..3:
			// A 0.8, B 1.3, R squared 0.64, residual SS 1.8, regression SS 3.2.
			double[] a = row(out, "a");
			// Order: mean, median, mode, sample variance, its root, A, B, R squared, residual SS,
			// regression SS. The 0.0001 shift moves only mean, median, mode and the intercept;
			// spread, slope and the sums of squares stay the same.
			double[] expected = { 2.5001, 2.5001, 1.0001, 5 / 3.0, Math.sqrt(5 / 3.0), 0.8, 1.3001, 0.64, 1.8, 3.2 };
			for (int k = 0; k < expected.length; k++) assertEquals(expected[k], a[k], 1e-9);
			// Lag 1: -1.75 / 5; limits (-1 +/- 1.96 sqrt 2) / 3. Detrended: -0.3 0.9 -0.9 0.3 gives -1.35 / 1.8.
			double[] ac = row(out, "a-LR");
			assertEquals(-0.75, ac[0], 1e-9);
			// With four points n / 4 is 1, so lag 1 is the only autocorrelation. Its row is the
			// second one labelled a; the first is the statistics row read above.
			ac = nextRow(out, "a", 1);
			assertEquals(-0.35, ac[0], 1e-9);
			assertEquals((-1 + 1.96 * Math.sqrt(2)) / 3, ac[1], 1e-9);
			assertEquals((-1 - 1.96 * Math.sqrt(2)) / 3, ac[2], 1e-9);
			// Pearson r of a and b: 12 / sqrt(5 * 36).
			double r = Math.abs(correlation(out));
			assertEquals(12 / Math.sqrt(180), r, 1e-9);
		}
	}

	/** The n-th later row (after the first) that starts with this label. */
	private static double[] nextRow(File workbook, String label, int n) throws Exception {
		try (Workbook wb = WorkbookFactory.create(new FileInputStream(workbook))) {
			int seen = 0;
			for (Row row : wb.getSheetAt(1)) {
				// seen++ compares before counting, so n = 0 returns the first matching row and n =
				// 1 the second.
				if (row.getCell(0) != null && label.equals(row.getCell(0).toString()) && seen++ == n) {
					return new double[] { row.getCell(1).getNumericCellValue(), row.getCell(2).getNumericCellValue(), row.getCell(3).getNumericCellValue() };
				}
			}
		}
		throw new AssertionError("no row " + label);
	}

	private static double correlation(File workbook) throws Exception {
		try (Workbook wb = WorkbookFactory.create(new FileInputStream(workbook))) {
			for (Row row : wb.getSheetAt(1)) {
				// The correlation row is the first whose first two cells are the labels a and b;
				// its third cell holds r.
				if (row.getCell(0) != null && row.getCell(1) != null && row.getCell(0).toString().matches("[ab]") && row.getCell(1).toString().matches("[ab]"))
					return row.getCell(2).getNumericCellValue();
			}
		}
		throw new AssertionError("no correlation row");
	}

	@Test
	public void regressionAloneWritesItsRows() throws Exception {
		check("Auto Correlation", false);
		check("Linear Regression", true);
		Gui.answerChooser(textFile(tmp));
		act("Add");
		File outDir = run();
		// The completion message is taken and not checked; only the regression values matter here.
		messages.next();
		double[] a = row(new File(outDir, "1_outputs.XLSX"), "a");
		// With only regression on, the a row starts with A = 0.8 and B = 1.3001.
		assertEquals(0.8, a[0], 1e-9);
		assertEquals(1.3001, a[1], 1e-9);
	}

	@Test
	public void emptyListAndBadFilesReportTheirErrors() throws Exception {
		run();
		assertEquals("ET-AC 1.0 Processing Error: Data File List is empty.", messages.next());
		Gui.answerChooser(text("bad.txt", "a\tb\n1\t2\n3\n"));
		act("Add");
		// Run is called directly with a new folder because run() would call newFolder("out") a
		// second time, which throws.
		Gui.answerChooser(tmp.newFolder("out2"));
		act("Run");
		// Row 3 has one value under a two-column header.
		assertTrue(messages.next().endsWith("bad.txt Invalid Load TXT File Request - Row 3 does not contain the same number of columns as the header row."));
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		StringBuilder sb = new StringBuilder("a\tb\tc\td\n");
		// Two files of 30000 four-column rows keep the run going long enough for Cancel to be
		// pressed while the progress bar shows.
		for (int r = 0; r < 30000; r++) sb.append(r % 7).append('\t').append(r % 11).append('\t').append(r % 13).append('\t').append(r % 17).append('\n');
		Gui.answerChooser(text("big1.txt", sb.toString()), text("big2.txt", sb.toString()));
		act("Add");
		File outDir = run();
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			// Clicks Cancel on each progress bar window that is showing.
			if (w instanceof PBar && w.isShowing()) Gui.find(((JFrame) w).getContentPane(), JButton.class, "Cancel").doClick();
		}
		assertEquals("ET-AC 1.0 Processing Complete: Terminated by user request.", messages.next());
		assertTrue(messages.noneAfter(Process.class));
		// The ETAC folder exists, since list returns an array, but holds no file.
		assertEquals(0, outDir.list().length);
	}
}
