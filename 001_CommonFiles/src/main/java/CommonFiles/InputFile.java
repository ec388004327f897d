package CommonFiles;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Loader of ET-V workbooks (.xlsx or .xls), as Matrix to Coordinates writes them. Each sheet is one
 * data set and row 0 its header. A row of 19 cells is an object (Label, Crd 1-3, size, size alpha,
 * spin x/y/z, shape, colorR/G/B, note, instrument, channel, velocity, cluster value, beats); a row
 * of 3 cells (label, label, strength) is a relation of the first object to the second.
 */
public class InputFile {
	private String path = "";

	public InputFile(String path) {
		this.path = path;
	}

	/**
	 * Loads every sheet as a DataSet, with the IDs firstID, firstID + 1 and so on. A cell that is
	 * not what its column needs, or a relation that names an unknown object, throws with the file,
	 * sheet and row.
	 */
	public ArrayList<DataSet> loadDataSets(int firstID) throws Exception {
		ArrayList<DataSet> sets = new ArrayList<DataSet>();
		Workbook wb = WorkbookFactory.create(new File(path), null, true);
		try {
			for (int i = 0; i < wb.getNumberOfSheets(); i++) {
				Sheet sheet = wb.getSheetAt(i);
				DataSet DS = new DataSet(sheet.getSheetName(), firstID + i);
				DS.setColor(Color.WHITE);
				DS.setFadeInColor(Color.WHITE);
				DS.setFadeOutColor(Color.WHITE);
				DS.setColorIn(Color.CYAN);
				DS.setColorOut(Color.ORANGE);
				for (int r = 1; r <= sheet.getLastRowNum(); r++) {
					Row row = sheet.getRow(r);
					if (row == null) continue;
					String where = path + " - Sheet " + sheet.getSheetName() + " - Row " + (r + 1) + " - ";
					if (row.getLastCellNum() == 19) {
						ObjectData od = new ObjectData(text(row, 0, where));
						od.setCrds(new double[] { number(row, 1, where), number(row, 2, where), number(row, 3, where) });
						od.setSize(number(row, 4, where));
						od.setSizeAlpha(number(row, 5, where));
						od.setSpinRateX(number(row, 6, where));
						od.setSpinRateY(number(row, 7, where));
						od.setSpinRateZ(number(row, 8, where));
						od.setShape(text(row, 9, where));
						od.setColors(new double[] { number(row, 10, where), number(row, 11, where), number(row, 12, where) });
						od.setNote((int) number(row, 13, where));
						od.setInstrument((int) number(row, 14, where));
						od.setChannel((int) number(row, 15, where));
						od.setVelocity((int) number(row, 16, where));
						od.setClusterValue(number(row, 17, where));
						od.setBeats((int) number(row, 18, where));
						DS.setObject(od.getName(), od);
					} else if (row.getLastCellNum() == 3) {
						String from = text(row, 0, where);
						String to = text(row, 1, where);
						if (!DS.hasObject(from) || !DS.hasObject(to))
							throw new Exception(where + "Relation names an unknown object (" + from + ", " + to + ").");
						DS.getObject(from).setRelation(to, number(row, 2, where));
					} else {
						throw new Exception(where + "A row must hold 19 cells (an object) or 3 cells (a relation).");
					}
				}
				sets.add(DS);
			}
		} finally {
			wb.close();
		}
		return sets;
	}

	private static String text(Row row, int col, String where) throws Exception {
		Cell cell = row.getCell(col);
		if (cell == null || cell.getCellTypeEnum() != CellType.STRING || cell.getStringCellValue().equals(""))
			throw new Exception(where + "Column " + (col + 1) + " must hold text.");
		return cell.getStringCellValue();
	}

	private static double number(Row row, int col, String where) throws Exception {
		Cell cell = row.getCell(col);
		if (cell == null || cell.getCellTypeEnum() != CellType.NUMERIC)
			throw new Exception(where + "Column " + (col + 1) + " must hold a number.");
		return cell.getNumericCellValue();
	}
}
