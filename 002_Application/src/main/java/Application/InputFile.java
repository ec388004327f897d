/*
 * Reads a table of numbers from a delimited text file or an Excel workbook and groups the values
 * by column header. load chooses a reader from the file name's extension. Each reader treats the
 * first row as headers, checks that every later row has the same number of columns, and parses
 * every cell as a double; it throws an Exception naming the file, row and column at the first bad
 * value. Each sheet becomes one SheetData, which maps each header to its values in row order and
 * also holds descriptive, regression, autocorrelation and correlation tables that callers set and
 * read back. load returns its list without storing it in myData, which changes only through
 * setData and clearData.
 */
package Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class InputFile {
    /**
     * fileName picks the loader through its extension and names the single sheet of a text file,
     * while fullPath is the path actually opened; the two are set together and are not checked
     * against each other.
     */
    private String fileName = "";
    private String fullPath = "";
    private ArrayList <SheetData> myData = new ArrayList<SheetData>();
    
    public InputFile() {
        
    }
    
    public InputFile(String fullpath, String filename) {
        fullPath = fullpath;
        fileName = filename;
    }
    
    public void setFileName(String fullpath, String filename) {
        fullPath = fullpath;
        fileName = filename;
    }
    
    public void setData(ArrayList<SheetData> data) {
        myData=data;
    }
    
    public void clearData() {
        myData = new ArrayList<SheetData>();
    }
    
    public ArrayList<SheetData> getData() {
        return myData;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public String getFullPath() {
        return fullPath;
    }
    
    /**
     * Returns the text after the last dot, so "run.2.CSV" gives "CSV", and a name with no dot
     * gives the whole name, which load then treats as text. A name made only of dots splits into
     * an empty array, hence the length check.
     */
    private String FileExtension() {
        if (fileName.equals("")) {
            return "";
        }
        
        String [] sp = fileName.split("\\.");
        if (sp.length==0) {
            return "";
        }
        
        return sp[sp.length-1];
    }
    
    /**
     * Compares the extension case-insensitively: "data.XLSX" goes to the POI reader, "data.xls" to
     * the jxl reader, and any other extension, including none, to the delimited-text reader. delim
     * is used only by the text reader.
     */
    public ArrayList <SheetData> load(String delim)throws Exception {
        String ext = FileExtension().toLowerCase();
        if (ext.equals("xlsx")) {
            return loadXLSX();
        }
        if (ext.equals("xls")) {
            return loadXLS();
        }
        return loadTXT(delim);
    }
    
    /**
     * Parses a text file read as UTF-8. delim is a regular expression for String.split, so
     * characters such as . or | must be escaped. Trailing empty fields are dropped, so "1,2,"
     * against three headers fails the column-count check.
     */
    private ArrayList <SheetData> loadTXT(String delim) throws Exception {
        ArrayList <SheetData> fileData = new ArrayList<SheetData>();
        
        if (fullPath.equals("")) {
            throw new Exception ("Invalid Load TXT File Request - No File Name specified.");
        }
        
        BufferedReader IN = null;
        
        try {
            Hashtable <String,ArrayList<Double> > vals = new Hashtable<String,ArrayList<Double> >();
            IN = new BufferedReader(new InputStreamReader(new FileInputStream(fullPath),"UTF8"));
            // An empty file gives a null header, whose split throws; the catch below reports that
            // like any other failure.
            String head = IN.readLine();
            int lineNo=2;
            
            // A header that is only delimiters, such as "," with delim ",", splits into an empty
            // array and is rejected.
            String hSplit [] = head.split(delim);
            if (hSplit.length == 0) {
                throw new Exception (fullPath+" Invalid Load TXT File Request - Header Row contains no data.");
            }
            
            for (String line=IN.readLine();line!=null;line=IN.readLine(),lineNo++) {
                String split [] = line.split(delim);
                if (hSplit.length != split.length) {
                    throw new Exception (fullPath+" Invalid Load TXT File Request - Row "+lineNo+" does not contain the same number of columns as the header row.");
                }
                for (int i=0;i<split.length;i++) {
                    ArrayList <Double> data = new ArrayList<Double>();
                    // Repeated header names share one list, so headers "a,a" with the row "1,2"
                    // give a = [1.0, 2.0]; the spreadsheet readers merge repeated headers the same
                    // way.
                    if (vals.containsKey(hSplit[i])) {
                        data = vals.get(hSplit[i]);
                    }
                    
                    Double val=0.0;
                    try {
                        // Double.valueOf accepts forms such as "1e3" and "NaN"; a blank field
                        // fails.
                        val = Double.valueOf(split[i]);
                    }
                    catch (Exception EE) {
                        throw new Exception (fullPath+" Invalid Load TXT File Request - Row "+lineNo+" column "+(i+1)+" contains an invalid double precision value.");
                    }
                    
                    data.add(val);
                    vals.put(hSplit[i], data);
                }
            }
            
            IN.close();
            
            // A text file always yields exactly one SheetData, named by its file name.
            fileData.add(new SheetData(fileName, vals));
            
            return fileData;
        }
        catch (Exception E) {
            if (IN != null) {
                IN.close();
            }
                fileData = new ArrayList<SheetData>();
                throw new Exception (E);
        }
        
    }
    
    /**
     * Reads every sheet of an .xls workbook with the jxl library. One bad sheet fails the whole
     * load, so no partial list is returned.
     */
    private ArrayList <SheetData> loadXLS() throws Exception {
        ArrayList <SheetData> fileData = new ArrayList<SheetData>();
        
        if (fullPath.equals("")) {
            throw new Exception ("Invalid Load XLS File Request - No File Name specified.");
        }
        
        // Opened outside the try, so a file jxl cannot read throws straight to the caller with
        // nothing to close.
        Workbook workbook = Workbook.getWorkbook(new File(fullPath));
        
        try {
            if (workbook.getNumberOfSheets()==0) {
                throw new Exception(fullPath+" Invalid XLS Workbook - No Sheets Found.");
            }
            
            for (int i=0;i<workbook.getNumberOfSheets();i++) {
                Hashtable <String,ArrayList<Double> > vals = new Hashtable<String,ArrayList<Double> >();
                
                Sheet sheet = workbook.getSheet(i);

                // Row 0 holds the headers, taken from each cell's displayed text.
                Cell row[] = sheet.getRow(0);
                if (row==null || row.length==0) {
                    throw new Exception(fullPath+" Invalid XLS Worksheet - "+sheet.getName()+" - No Data in Header Row.");
                }
                String header[] = new String[row.length];
                for (int j=0;j<row.length;j++) {
                    header[j] = row[j].getContents();
                }
                // Rows are reported 1-based as in the spreadsheet, so index j is row j+1.
                for (int j=1;j<sheet.getRows();j++) {
                    row = sheet.getRow(j);
                    if (row.length != header.length) {
                        throw new Exception(fullPath+" Invalid XLS Worksheet - "+sheet.getName()+" - Row "+(j+1)+" - column count does not match header column count.");
                    }
                    for (int k=0;k<row.length;k++) {
                        ArrayList <Double> data = new ArrayList<Double>();
                        if (vals.containsKey(header[k])) {
                            data = vals.get(header[k]);
                        }
                        
                        Double val=0.0;
                        try {
                            // A number cell gives its stored value; any other cell's text contents are parsed.
                            val = row[k] instanceof jxl.NumberCell ? ((jxl.NumberCell) row[k]).getValue() : Double.valueOf(row[k].getContents());
                        }
                        catch (Exception EE) {
                            throw new Exception (fullPath+" Invalid XLS Worksheet - "+sheet.getName()+" - Row "+(j+1)+" Column "+(k+1)+" - Invalid double precision value.");
                        }
                        
                        data.add(val);
                        vals.put(header[k], data);
                    }
                }
                
                fileData.add(new SheetData(sheet.getName(),vals));
            }
            
            workbook.close();
            return fileData;
        }
        catch (Exception e) {
            if (workbook!=null) {
                workbook.close();
            }
            fileData = new ArrayList<SheetData>();
            throw e;
        }
    }
    
    /**
     * Reads a workbook with Apache POI. Each sheet needs a header row plus at least one data row,
     * counted as physical rows.
     */
    private ArrayList <SheetData> loadXLSX() throws Exception {
        ArrayList <SheetData> fileData = new ArrayList<SheetData>();
        
        if (fullPath.equals("")) {
            throw new Exception ("Invalid Load XLSX File Request - No File Name specified.");
        }
        
        InputStream inp = null;
        
        try {
            inp = new FileInputStream(fullPath);
        
            org.apache.poi.ss.usermodel.Workbook wb = WorkbookFactory.create(inp);
            if (wb.getNumberOfSheets()==0) {
                throw new Exception (fullPath+" Invalid File - No Spreadsheets Found");
            }
                        
            for (int i=0;i<wb.getNumberOfSheets();i++) {
                Hashtable <String,ArrayList<Double> > vals = new Hashtable<String,ArrayList<Double> >();
                org.apache.poi.ss.usermodel.Sheet sheet = wb.getSheetAt(i);
                if (sheet.getPhysicalNumberOfRows() < 2) {
                    throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Must have at least 2 rows of data.");
                }
                Row row = sheet.getRow(0);
                // A blank row has no row object.
                if (row == null || row.getPhysicalNumberOfCells() == 0) {
                    throw new Exception(fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Missing Header Row.");
                }
                // Header cells are read as rich text and addressed by position from 0 up to the
                // physical cell count, so a header row with a gap reaches a null cell and fails.
                String header[] = new String[row.getPhysicalNumberOfCells()];
                for (int j=0;j<row.getPhysicalNumberOfCells();j++) {
                    org.apache.poi.ss.usermodel.Cell cell = row.getCell(j);
                    header[j] = cell.getRichStringCellValue().getString();
                }

                // Rows are fetched by index up to the physical row count, so they must be
                // contiguous: physical rows at indexes 0, 1 and 3 give a count of 3, getRow(2)
                // returns null, and the sheet is rejected.
                for (int j=1;j<sheet.getPhysicalNumberOfRows();j++) {
                    row = sheet.getRow(j);
                    if (row == null || row.getPhysicalNumberOfCells() != header.length) {
                        throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Row "+(j+1)+" - Column length does not match header row length.");
                    }
                    for (int k=0;k<row.getPhysicalNumberOfCells();k++) {
                    org.apache.poi.ss.usermodel.Cell cell = row.getCell(k);
                    Double val = 0.0;
                    
                    ArrayList <Double> data = new ArrayList<Double>();
                    
                    if (vals.containsKey(header[k])) {
                        data = vals.get(header[k]);
                    }
                    
                    // Only numeric and text cells pass. Numeric cells formatted as dates are
                    // rejected, text is parsed as a double, and formula, blank, boolean and error
                    // cells fall to the default case and are rejected.
                    switch (cell.getCellType()) {
                       case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:
                           if (DateUtil.isCellDateFormatted(cell)) {
                               throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Row "+(j+1)+" Column " + (k+1) + " - Column data value is not a valid Double Precision number.");
                           }
                           try {
                               val = cell.getNumericCellValue();
                           }
                           catch (Exception EE) {
                               throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Row "+(j+1)+" Column " + (k+1) + " - Column data value is not a valid Double Precision number.");
                           }
                           break;
                       case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
                           try {
                              val = Double.valueOf(cell.getRichStringCellValue().getString());
                           }
                           catch (Exception EE) {
                               throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Row "+(j+1)+" Column " + (k+1) + " - Column data value is not a valid Double Precision number.");
                           }
                           break;
                        default:
                            throw new Exception (fullPath+" Invalid Spreadsheet "+sheet.getSheetName() + " - Row "+(j+1)+" Column " + (k+1) + " - Column data value is not a valid Double Precision number.");
                    }

                   
                    data.add(val);
                    vals.put(header[k], data);
                    }
                }
                fileData.add(new SheetData(sheet.getSheetName(), vals));
            }
            
            inp.close();
            
            return fileData;
        }
        catch (Exception E) {
            if (inp!=null) {
                inp.close();
            }
            fileData = new ArrayList<SheetData>();
            throw E;
        }
    }
    
    /**
     * Inner, non-static class, so each instance belongs to an InputFile, and code outside it needs
     * an enclosing instance to create one. The constructors and setters store the tables they are
     * given, and the getters return those same tables, so changes made on either side are shared.
     */
    public class SheetData {
        /**
         * Raw data: each header name mapped to its values in row order.
         */
        private Hashtable <String,ArrayList<Double> > varData = new Hashtable<String,ArrayList<Double> >();
    
        /**
         * Result tables that are filled only through the setters. The class itself reads varAuto
         * only, in getMaxAutocorrelationK; it otherwise just stores and returns these tables.
         */
        private Hashtable <String,Hashtable <String,Double> > varDesc = new Hashtable <String,Hashtable <String,Double> >();
        private Hashtable <String,Double []> varReg = new Hashtable <String,Double []>();
        private Hashtable <String,Hashtable <Integer,Double []> > varAuto = new Hashtable <String,Hashtable <Integer,Double []> >();
        private Hashtable <String, Hashtable <String, Hashtable <String, double []> > > varCorr = new Hashtable<String, Hashtable <String, Hashtable <String, double[]> > >();

        private String sheetName = "";

        public SheetData(String sheetname, Hashtable <String,ArrayList<Double> > data) {
            sheetName = sheetname;
            varData = data;
        }

        public SheetData(String sheetname) {
            sheetName = sheetname;
        }

        public SheetData() {

        }

        /**
         * Drops the raw values but keeps any result tables.
         */
        public void clearRawData() {
            varData = new Hashtable <String,ArrayList<Double> >();
        }

        public void setSheetName(String sheetname) {
            sheetName = sheetname;
        }

        public void setSheetData(Hashtable <String,ArrayList<Double> > data) {
            varData = data;
        }

        public void setDescriptives(Hashtable <String,Hashtable <String,Double> > descriptives) {
            varDesc = descriptives;
        }

        public void setAutocorrelations(Hashtable <String,Hashtable <Integer,Double []> > autocorrelations) {
            varAuto = autocorrelations;
        }

        public void setRegressions(Hashtable <String,Double []> regressions) {
            varReg = regressions;
        }

        public void setCorrelations(Hashtable <String, Hashtable <String, Hashtable <String, double []>>> correlations) {
            varCorr = correlations;
        }


        public String getSheetName() {
            return sheetName;
        }

        public Hashtable <String, Hashtable <String, Hashtable <String, double []>>> getCorrelations() {
            return varCorr;
        }

        public Hashtable <String,Hashtable <String,Double> > getDescriptives() {
            return varDesc;
        }

        public Hashtable <String,Double []> getRegressions() {
            return varReg;
        }

        public Hashtable <String,ArrayList<Double> > getSheetData() {
            return varData;
        }

        public Hashtable <String,Hashtable <Integer,Double []> > getAutocorrelations() {
            return varAuto;
        }
        
        /**
         * Returns the largest integer key across all of varAuto's inner tables, or 0 when there
         * are none or all keys are below 1. For example, inner keys {1, 3} and {2} give 3.
         */
        public int getMaxAutocorrelationK() {
            int max=0;
            Enumeration <String>keys = varAuto.keys();
            while (keys.hasMoreElements()) {
                Hashtable <Integer,Double []> varauto = varAuto.get(keys.nextElement());
                Enumeration <Integer> key=varauto.keys();
                while (key.hasMoreElements()) {
                    int k = key.nextElement();
                    if (k>max) {
                        max=k;
                    }
                }
            }
            return max;
        }

        /**
         * Names come from the Hashtable's enumeration, whose order is unspecified and need not
         * match the header order.
         */
        public ArrayList <String> getVariableNames() {
            ArrayList <String> vars = new ArrayList<String>();
            Enumeration <String> keys = varData.keys();
            while (keys.hasMoreElements()) {
                vars.add(keys.nextElement());
            }
            return vars;
        }

        /**
         * Returns the stored list itself, so edits change the sheet. An unknown name gets a new
         * empty list that is not stored.
         */
        public ArrayList <Double> getVariableDataA(String varName) {
            if (varData.containsKey(varName)) {
                return varData.get(varName);
            }

            return new ArrayList<Double>();
        }

        /**
         * Copies the values into a new boxed array, which is empty for an unknown name.
         */
        public Double [] getVariableDataD(String varName) {
            if (!varData.containsKey(varName)) {
                return new Double[0];
            }

            ArrayList <Double> ad = varData.get(varName);
            Double [] d = new Double[ad.size()];

            for (int i=0;i<ad.size();i++) {
                d[i] = ad.get(i);
            }

            return d;
        }

        /**
         * Works like getVariableDataD but fills a primitive array, unboxing each element.
         */
        public double [] getVariableDatad(String varName) {
            if (!varData.containsKey(varName)) {
                return new double [0];
            }

            ArrayList <Double> ad = varData.get(varName);
            double [] d = new double[ad.size()];

            for (int i=0;i<ad.size();i++) {
                d[i] = ad.get(i);
            }

            return d;
        }

    }
    
}
