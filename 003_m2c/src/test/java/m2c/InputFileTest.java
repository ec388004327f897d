/*
 * Checks the input rules that a run depends on: the loaders' error messages, spreadsheet matrices
 * read as stored, the SE distance, the Procrustes fit and the degree centralities. Each test
 * builds its own input in place and compares the result with numbers worked out by hand. The input
 * is a text file, a workbook, coordinate maps or a relation table. Only the temporary folder is
 * shared, and JUnit makes it fresh for each test and deletes it afterwards.
 */
package m2c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that a run rests on: the loaders' checks, the SE distance, the rotation and the degree centralities. */
public class InputFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes content as UTF-8 to a new temporary file and loads it with a tab separator, returning
	 * the exception message; the test fails if the load succeeds.
	 */
	private String loadError(String content) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		try {
			new InputFile(f.getAbsolutePath()).load("\t");
		} catch (Exception e) {
			return e.getMessage();
		}
		fail("loaded " + content);
		// Never reached, because fail throws; it only lets the method compile.
		return null;
	}

	@Test
	public void loadersRejectBadHeadNegativeStrengthAndMissingRows() throws Exception {
		// The checks use endsWith, so any text that the loader puts before the message does not
		// affect them.
		assertTrue(loadError("Triples\nA\tB\n").endsWith("Invalid File Head - Line: 1 - Must be 'Matrix' or 'Pairs' case insensitive."));
		assertTrue(loadError("Pairs\nA\tB\t-1\n").endsWith("Invalid Strength (-1) - Line: 2 - Must be a decimal value >= 0.0"));
		// The header names three labels, but only rows A and B follow.
		assertTrue(loadError("Matrix\n\tA\tB\tC\nA\t0\t1\t0\nB\t1\t0\t0\n").endsWith("Invalid Matrix - Missing Rows."));
	}

	@Test
	public void spreadsheetMatrixOfTheUsualLayoutLoadsWithStoredNumbers() throws Exception {
		// The corner cell A2 is left empty; the numbers have more than 3 decimals.
		String[][] cells = { { "Matrix" }, { "", "A", "B", "C" }, { "A", "0", "6.9462", "1" }, { "B", "1", "0", "0" }, { "C", "2", "0", "0" }, { "Pairs" }, { "A", "B", "28.7858" } };
		// The same cells are written once as .xlsx and once as .xls, under different file names,
		// because newFile refuses a name that already exists.
		for (Workbook wb : new Workbook[] { new XSSFWorkbook(), new HSSFWorkbook() }) {
			File f = tmp.newFile(wb instanceof HSSFWorkbook ? "m.xls" : "m.xlsx");
			Sheet sheet = wb.createSheet("m");
			for (int r = 0; r < cells.length; r++) {
				// Rows 5 onward go to a second sheet, where numbering starts again at row 0.
				if (r == 5) sheet = wb.createSheet("p");
				Row row = sheet.createRow(r < 5 ? r : r - 5);
				// In row 1 the loop starts at column 1, so the corner cell is never created at
				// all; cells made of digits and dots are written as numeric cells rather than
				// text.
				for (int c = r == 1 ? 1 : 0; c < cells[r].length; c++)
					if (cells[r][c].matches("[0-9.]+")) row.createCell(c).setCellValue(Double.parseDouble(cells[r][c]));
					else row.createCell(c).setCellValue(cells[r][c]);
			}
			try (FileOutputStream out = new FileOutputStream(f)) {
				wb.write(out);
			}
			ArrayList<InputFile.SheetData> sheets = new InputFile(f.getAbsolutePath()).load("\t");
			assertEquals(3, sheets.get(0).labelCount());
			// A delta of 0 requires the exact stored value, not one rounded to 3 decimals.
			assertEquals(6.9462, sheets.get(0).Relations().get("A").get("B"), 0);
			assertEquals(28.7858, sheets.get(1).Relations().get("A").get("B"), 0);
		}
	}

	@Test
	public void seDistanceAddsRowAndColumnDifferences() {
		// SheetData is an inner class, so it has to be made through an InputFile instance.
		InputFile.SheetData s = new InputFile("x").new SheetData();
		// Rows a=(0,2), b=(1,0) give 1+4=5, columns a=(0,1), b=(2,0) give 4+1=5, so the distance
		// is the square root of 10.
		double[][] se = s.mxSE(new double[][] { { 0, 2 }, { 1, 0 } }, new String[] { "a", "b" });
		assertEquals(Math.sqrt(10), se[0][1], 1e-12);
		assertEquals(se[0][1], se[1][0], 0);
	}

	@Test
	public void procrustesRecoversARotatedScaledAndShiftedCopy() {
		Map<String, double[]> a = new LinkedHashMap<String, double[]>(), b = new LinkedHashMap<String, double[]>();
		double[][] points = { { 0, 0 }, { 2, 0 }, { 0, 1 }, { 3, 3 } };
		for (int i = 0; i < points.length; i++) {
			a.put("p" + i, points[i].clone());
			// B: A turned by 90 degrees, halved and moved by (5, -1).
			b.put("p" + i, new double[] { -points[i][1] * 0.5 + 5, points[i][0] * 0.5 - 1 });
		}
		// A shallow copy: it holds the same arrays as b, so kept also tracks what the second call
		// does to them.
		Map<String, double[]> copy = new LinkedHashMap<String, double[]>(b);
		double[] kept = b.get("p1"), before = kept.clone();
		Map<String, double[]> fitted = new Procrustes().analyzeMap(a, b, true);
		// The fit must undo the turn, scale and shift, putting every point of B back on A's point
		// within 1e-9.
		for (int i = 0; i < points.length; i++) assertArrayEquals(points[i], fitted.get("p" + i), 1e-9);
		// The caller's own arrays keep their values, in the variant over chosen labels too.
		assertArrayEquals(before, kept, 0);
		fitted = new Procrustes().analyzeMap(a, copy, a.keySet(), true);
		for (int i = 0; i < points.length; i++) assertArrayEquals(points[i], fitted.get("p" + i), 1e-9);
		assertArrayEquals(before, kept, 0);
	}

	@Test
	public void degreeCentralitiesCountOutAndInRelations() throws Exception {
		// A has relations to B (1) and C (2), C has one to A (3), and B has no row.
		Hashtable<String, Hashtable<String, Double>> rels = new Hashtable<String, Hashtable<String, Double>>();
		rels.put("A", new Hashtable<String, Double>());
		rels.get("A").put("B", 1.0);
		rels.get("A").put("C", 2.0);
		rels.put("C", new Hashtable<String, Double>());
		rels.get("C").put("A", 3.0);
		InputFile.SheetData s = new InputFile("x").new SheetData(rels, new ArrayList<String>(Arrays.asList("A", "B", "C")));
		s.Centralities(true, false, false, false);
		// Binary out, binary in, strength out, strength in; then over 6 cells and 6 * 3.
		assertArrayEquals(new double[] { 2, 1, 3, 3, 2 / 6.0, 1 / 6.0, 3 / 18.0, 3 / 18.0 }, s.degCentralities().get("A"), 1e-12);
		// B has nothing going out and one relation coming in, from A, with strength 1.
		assertArrayEquals(new double[] { 0, 1, 0, 1, 0, 1 / 6.0, 0, 1 / 18.0 }, s.degCentralities().get("B"), 1e-12);
		// C has one relation out (to A, strength 3) and one in (from A, strength 2).
		assertArrayEquals(new double[] { 1, 1, 3, 2, 1 / 6.0, 1 / 6.0, 3 / 18.0, 2 / 18.0 }, s.degCentralities().get("C"), 1e-12);
	}
}
