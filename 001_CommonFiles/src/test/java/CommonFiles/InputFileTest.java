/*
 * Tests InputFile by writing workbooks with POI into a temporary folder, in both the .xlsx and
 * .xls formats, and then loading them. sheet and set lay out rows as the loader expects them.
 * series writes a two-step time series with known values. loadError returns the message of the
 * exception a malformed sheet raises.
 */
package CommonFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The ET-V loader, on workbooks laid out as Matrix to Coordinates writes them. */
public class InputFileTest {
	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Written as row 0, which the loader skips. Its 19 names match the width of an object row.
	 */
	static final String[] HEADER = { "Label", "Crd 1", "Crd 2", "Crd 3", "size", "size alpha", "spin x", "spin y", "spin z",
		"shape", "colorR", "colorG", "colorB", "note", "instrument", "channel", "velocity", "cluster value", "beats" };

	/** Adds a sheet: objects are {label, x, y, z, shape}, relations {from, to, strength}. */
	static void sheet(Workbook wb, String name, Object[][] objects, Object[][] relations) {
		Sheet s = wb.createSheet(name);
		Row head = s.createRow(0);
		for (int c = 0; c < HEADER.length; c++) head.createCell(c).setCellValue(HEADER[c]);
		int r = 1;
		for (Object[] o : objects) {
			// Every column except label, coordinates and shape gets a fixed value: size 2, colours
			// 1, 0.5 and 0.25, note 60, instrument 19, channel 2, velocity 90, cluster value 5 and
			// beats 4. The load test checks exactly these values.
			Object[] cells = { o[0], o[1], o[2], o[3], 2.0, 1.0, 0.0, 0.0, 0.0, o[4], 1.0, 0.5, 0.25, 60.0, 19.0, 2.0, 90.0, 5.0, 4.0 };
			Row row = s.createRow(r++);
			for (int c = 0; c < cells.length; c++) set(row, c, cells[c]);
		}
		for (Object[] rel : relations) {
			Row row = s.createRow(r++);
			// Exactly three cells, so the loader reads the row as a relation.
			for (int c = 0; c < 3; c++) set(row, c, rel[c]);
		}
	}

	/**
	 * Any Number becomes a numeric cell, so 10 is stored as 10.0. A String in a number column
	 * triggers the loader's number error.
	 */
	private static void set(Row row, int c, Object v) {
		if (v instanceof String) row.createCell(c).setCellValue((String) v);
		else row.createCell(c).setCellValue(((Number) v).doubleValue());
	}

	/** Two data sets: A, B and C, then A, B and D, A moving from (10, 0, 0) to (30, 0, 0). */
	public static File series(TemporaryFolder tmp, Workbook wb, String name) throws Exception {
		// The second sheet drops C, adds D and moves A, so objects change, appear and vanish
		// between the two steps.
		sheet(wb, "t1", new Object[][] { { "A", 10, 0, 0, "cube" }, { "B", 0, 20, 0, "sphere" }, { "C", 0, 0, -40, "sphere" } },
			new Object[][] { { "A", "B", 2 }, { "B", "A", 1 } });
		sheet(wb, "t2", new Object[][] { { "A", 30, 0, 0, "cube" }, { "B", 0, 20, 0, "sphere" }, { "D", 5, 5, 5, "torus" } },
			new Object[][] { { "A", "B", 3 } });
		File f = new File(tmp.getRoot(), name);
		// The stream is closed before the workbook is closed.
		try (FileOutputStream out = new FileOutputStream(f)) {
			wb.write(out);
		}
		wb.close();
		return f;
	}

	@Test
	public void loadsEachSheetAsADataSetFromXlsxAndXls() throws Exception {
		// The same assertions run for both file formats.
		for (File f : new File[] { series(tmp, new XSSFWorkbook(), "etv.xlsx"), series(tmp, new HSSFWorkbook(), "etv.xls") }) {
			// First ID 3, so the two sheets get IDs 3 and 4.
			ArrayList<DataSet> sets = new InputFile(f.getAbsolutePath()).loadDataSets(3);
			assertEquals(2, sets.size());
			DataSet t1 = sets.get(0);
			assertEquals("t1", t1.getName());
			assertEquals(3, t1.getID());
			assertEquals(4, sets.get(1).getID());
			assertArrayEquals(new String[] { "A", "B", "C" }, t1.getObjectLabels(true));
			ObjectData a = t1.getObject("A");
			assertArrayEquals(new double[] { 10, 0, 0 }, a.getCrds(), 0);
			assertEquals("cube", a.getShape());
			assertArrayEquals(new float[] { 1f, 0.5f, 0.25f, 1f }, a.getColors4(), 0);
			assertEquals(60, a.getNote());
			assertEquals(19, a.getInstrument());
			assertEquals(2, a.getChannel());
			assertEquals(90, a.getVelocity());
			assertEquals(5.0, a.getClusterValue(), 0);
			assertEquals(4, a.getBeats());
			assertEquals(2.0, a.getRelation("B"), 0);
			assertEquals(1.0, t1.getObject("B").getRelation("A"), 0);
			assertTrue(t1.getColor4f(false, false) != null && t1.getColorIn4f() != null && t1.getColorOut4f() != null);
			assertTrue(t1.getColor4f(true, false) != null && t1.getColor4f(false, true) != null);
		}
	}

	private String loadError(Object[][] objects, Object[][] relations) throws Exception {
		Workbook wb = new XSSFWorkbook();
		sheet(wb, "s", objects, relations);
		// newFile throws if the file already exists, which is why the test deletes bad.xlsx before
		// it calls this a second time.
		File f = tmp.newFile("bad.xlsx");
		try (FileOutputStream out = new FileOutputStream(f)) {
			wb.write(out);
		}
		try {
			new InputFile(f.getAbsolutePath()).loadDataSets(0);
		} catch (Exception e) {
			return e.getMessage();
		}
		// Reached only when loading succeeded, which the test treats as a failure.
		fail("loaded");
		return null;
	}

	@Test
	public void badCellAndUnknownObjectNameFileSheetAndRow() throws Exception {
		String path = new File(tmp.getRoot(), "bad.xlsx").getAbsolutePath();
		// "x" in column 2 of the first data row, which is row 2 counting from 1.
		assertEquals(path + " - Sheet s - Row 2 - Column 2 must hold a number.",
			loadError(new Object[][] { { "A", "x", 0, 0, "cube" } }, new Object[0][]));
		new File(path).delete();
		// The relation row comes after one object row, so it is row 3, and it names the unknown
		// object Z.
		assertEquals(path + " - Sheet s - Row 3 - Relation names an unknown object (A, Z).",
			loadError(new Object[][] { { "A", 1, 0, 0, "cube" } }, new Object[][] { { "A", "Z", 1 } }));
	}
}
