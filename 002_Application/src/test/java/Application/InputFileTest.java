/*
 * Checks the message each loader puts in its exception for malformed input. Bad .txt, .xls and
 * .xlsx files are built in a temporary folder, and the test matches the ending of each message, or
 * for one case the whole message with the file path first.
 */
package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The loaders' error paths. */
public class InputFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Loads with a tab delimiter and returns the exception's message; a load that succeeds fails
	 * the test instead.
	 */
	private static String loadError(File f) {
		try {
			new InputFile(f.getAbsolutePath(), f.getName()).load("\t");
		} catch (Exception e) {
			return e.getMessage();
		}
		fail("loaded " + f);
		return null;
	}

	@Test
	public void textValueThatIsNoNumber() throws Exception {
		File f = tmp.newFile("bad.txt");
		Files.write(f.toPath(), "a\tb\n1\t2\n3\tx\n".getBytes("UTF-8"));
		assertTrue(loadError(f).endsWith("Row 3 column 2 contains an invalid double precision value."));
	}

	@Test
	public void xlsRowWithAnotherColumnCountAndValueThatIsNoNumber() throws Exception {
		// Row 3 holds one cell under a two-cell header.
		File f = DisplayTest.xlsFile(tmp, new String[][] { { "a", "b" }, { "1", "2" }, { "3" } });
		assertTrue(loadError(f).endsWith("Row 3 - column count does not match header column count."));
		// Deleted because xlsFile always creates ts.xls, and TemporaryFolder.newFile throws when
		// the name already exists.
		f.delete();
		f = DisplayTest.xlsFile(tmp, new String[][] { { "a" }, { "x" } });
		assertTrue(loadError(f).endsWith("Row 2 Column 1 - Invalid double precision value."));
	}

	@Test
	public void xlsxCellThatIsNoNumberAndBlankRows() throws Exception {
		File f = tmp.newFile("bad.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			XSSFRow row = wb.createSheet("s").createRow(0);
			row.createCell(0).setCellValue("a");
			// A boolean cell where a number is expected.
			wb.getSheet("s").createRow(1).createCell(0).setCellValue(true);
			wb.write(out);
		}
		assertEquals(f.getAbsolutePath() + " Invalid Spreadsheet s - Row 2 Column 1 - Column data value is not a valid Double Precision number.", loadError(f));
		// A blank row between the data rows, and a blank row above the header, are named.
		for (int first : new int[] { 0, 1 }) {
			File g = tmp.newFile("blank" + first + ".xlsx");
			try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(g)) {
				wb.createSheet("s").createRow(first).createCell(0).setCellValue("a");
				// Row 2 is left out. With the header at row 0 that leaves a gap between data rows;
				// with the header at row 1, row 0 above it is empty as well.
				for (int r = first + 1; r < first + 5; r++) if (r != 2) wb.getSheet("s").createRow(r).createCell(0).setCellValue(r);
				wb.write(out);
			}
			assertTrue(loadError(g).endsWith(first == 0 ? "s - Row 3 - Column length does not match header row length." : "s - Missing Header Row."));
		}
	}
}
