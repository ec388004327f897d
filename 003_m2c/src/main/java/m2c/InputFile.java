/*
 * Reads a network of labelled, weighted, directed relations from delimited text, an .xls workbook
 * or an .xlsx workbook. It then runs multidimensional scaling or graph centrality measures on each
 * network. load picks a reader by the file name's extension. Each reader accepts a 'Pairs' layout
 * (source, target, optional strength) or a 'Matrix' layout (a label header row plus one row per
 * label), and fills a source-to-target strength map and an ordered label list, one SheetData per
 * text file or per worksheet. MDS and Centralities loop over the returned list and call the
 * per-sheet method of the same name, which stores its results inside each SheetData. Several
 * SheetData methods sort the label list in place, so matrix, coordinate and vertex indexes follow
 * sorted label order.
 */
package m2c;

import edu.uci.ics.jung.algorithms.scoring.BetweennessCentrality;
import edu.uci.ics.jung.algorithms.scoring.ClosenessCentrality;
import edu.uci.ics.jung.algorithms.scoring.DistanceCentralityScorer;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import mdsj.MDSJ;

import org.apache.commons.collections15.Transformer;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Holds only the file name. Each load call reads the file afresh and returns new SheetData
 * objects, while MDS and Centralities work only on lists passed in to them.
 */
public class InputFile
{
	/**
	 * Empty means no file has been chosen; every loader rejects it before opening anything.
	 */
	private String fileName = "";
	
	public InputFile()
	
	{ }
	
	public InputFile (String fn)
	
	{ fileName = fn; }
	
	public String FileName()
	
	{ return fileName; }
	
	public void FileName(String name)
	
	{ fileName = name; }
	
	/**
	 * Returns the text after the last dot, so "net.data.XLSX" gives "XLSX". A name with no dot
	 * comes back whole, so "net" gives "net", which load then reads as text. A name made only of
	 * dots splits into an empty array and gives "".
	 */
	private String FileExtension()
	
	{
		if (fileName.equals(""))
			
			return "";
	
		String[] sp = fileName.split("\\.");
	
		if (sp.length == 0)
		
			return "";
	
		return sp[sp.length-1];
	}
	
	/**
	 * Scales each sheet in place. With dimAll the dimension count equals that sheet's label count;
	 * otherwise it is fixed at 6. The same list holding the same objects is returned, and an
	 * exception from one sheet stops the loop with the earlier sheets already scaled.
	 */
	public ArrayList<SheetData> MDS(ArrayList<SheetData> MyData, boolean dimAll, boolean se, boolean err) throws Exception
	
	{
		for (int i=0;i<MyData.size();i++)
		
		{
			SheetData s = MyData.get(i);
			
			if (dimAll)
				
				s.MDS(s.labelCount(), se, err);
			
			else
				
				s.MDS(6, se, err);
			
			// Stores back the object that was just read, so the list's contents do not change; the
			// results live inside each SheetData.
			MyData.set(i, s);
		}
	
		return MyData;
	
	}
	
	/**
	 * Passes the same four flags to every sheet, so all sheets get the same measures. A failure on
	 * one sheet leaves the earlier sheets already filled.
	 */
	public ArrayList<SheetData> Centralities(ArrayList<SheetData> MyData, boolean deg, boolean dis, boolean bet, boolean clo) throws Exception
	
	{
		for (int i=0;i<MyData.size();i++)
		
		{
			SheetData s = MyData.get(i);
			
			s.Centralities(deg, dis, bet, clo);
						
			MyData.set(i, s);
		}
	
		return MyData;
	
	}
	
	/**
	 * The extension check ignores case. Only "xlsx" and "xls" go to the workbook readers; every
	 * other name, including one with no extension, is read as text. delim is handed to
	 * String.split, which treats it as a regular expression, so a pipe must be given escaped.
	 */
	public ArrayList<SheetData> load(String delim) throws Exception
	
	{
		String ext = FileExtension().toLowerCase();
		
		if (ext.equals("xlsx"))
		
			return loadXLSX();
	
		else if (ext.equals("xls"))
	
			return loadXLS();
		
		else
		
			return loadTXT(delim);
	}
	
	@SuppressWarnings("resource")
	private ArrayList<SheetData> loadTXT(String delim) throws Exception
	
	{
		if (fileName.equals(""))
		
			throw new Exception("Invalid Load TXT File Request - No File Name specified.");
	
		// Maps each source label to its target-to-strength map. Only strengths above zero are ever
		// stored, so a label can be in myLabels without a key here.
		Hashtable<String, Hashtable<String, Double>> myRels = new Hashtable<String, Hashtable<String, Double>>();
	
		// Labels in order of first appearance; the contains checks below keep the list free of
		// duplicates.
		ArrayList<String> myLabels = new ArrayList<String>();
	
		BufferedReader IN = null;
	
		try
	
		{
			IN = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF8"));
		
			String head = IN.readLine();
		
			int lineNo = 2;
		
			if (head.toLowerCase().equals("pairs"))
			
			{
				String line = IN.readLine();
				
				while (line != null)
				
				{
					// Worked: with delim "," the line "a,b,2.5" splits into ["a","b","2.5"] and
					// records a to b at 2.5, while "a,b" records a to b at 1.0.
					String[] split = line.split(delim);
				
					if (split.length < 2 || split.length > 3)
					
						throw new Exception("Invalid Pairs - Line: " + lineNo + " - Must be delimited label pair or 2 labels and a relation strength value.");
				
					if (split[0].equals("") || split[1].equals(""))
				
						throw new Exception("Invalid Pairs - Line: " + lineNo + " - Must be delimited label pair or 2 labels and a relation strength value.");
					
					Hashtable<String, Double> rels = new Hashtable<String, Double>();
					
					// A known source reuses its existing target map, so several pairs from one
					// source accumulate; a repeated pair overwrites the earlier strength.
					if (myLabels.contains(split[0]))
				
					{
						if (myRels.containsKey(split[0]))
						
							rels = myRels.get(split[0]);
					}
				
					else
					
						myLabels.add(split[0]);
					
					if (!myLabels.contains(split[1]))
					
						myLabels.add(split[1]);
					
					if (split.length == 2)
				
					{
						rels.put(split[1], 1.0);
						
						myRels.put(split[0], rels);
					}
				
					else
				
					{
						// A bad number and a negative one both end in the catch below, because the
						// bare throw for a negative value is caught there too, so both report the
						// same message.
						try
						
						{
							double str = Double.valueOf(split[2]);
						
							// A strength of exactly zero falls through both branches: both labels
							// are kept but no relation is stored.
							if (str < 0)
								
								throw new Exception();
						
							else if (str > 0)
							
							{
								rels.put(split[1], str);
								
								myRels.put(split[0], rels);
							}
						}
					
						catch (Exception E)
						
						{
							throw new Exception("Invalid Strength (" + split[2] + ") - Line: " + lineNo + " - Must be a decimal value >= 0.0");
						}
					}
				
					line = IN.readLine();
				
					++lineNo;
				}
			}
	
			else if (head.toLowerCase().equals("matrix"))
		
			{	
				// The second line holds the column labels. Field 0 is the corner cell and is
				// skipped, so at least 3 fields means at least 2 labels.
				String line = IN.readLine();		
				
				String split[] = line.split(delim);
				
				if (split.length < 3)
				
					throw new Exception("Invalid Matrix - Line: " + lineNo + " - Must contain at least 3 columns of data for Column Label row.");
			
				for (int i=1;i<split.length;i++)
				
				{
					// Column labels must be unique because each row's values are mapped to labels
					// by column position.
					if (myLabels.contains(split[i]))
					
						throw new Exception("Invalid Matrix - Line: " + lineNo + " - Column Label " + split[i] + " exists twice.");
					
					myLabels.add(split[i]);
				}
				
				// Every data row must then have mySize+1 fields: its own label plus one value per
				// column.
				int mySize = myLabels.size();
				
				int rowCnt = 0;
								
				line = IN.readLine();
				
				// The first data row is line 3.
				++lineNo;
				
				while(line != null)
				
				{
					split = line.split(delim);
									
					// Row labels must already be column labels. Row order need not follow column
					// order, since each row is stored under its own label.
					if (!myLabels.contains(split[0]))
				
						throw new Exception("Invalid Matrix - Line: " + lineNo + " - Row Label " + split[0] + " does not exist as a column label.");
				
					if (mySize+1 != split.length)
				
						throw new Exception("Invalid Matrix - Line: " + lineNo + " - size mismatch.");
				
					Hashtable<String, Double> rels = new Hashtable<String, Double>();
				
					// Field i holds the strength toward column label i-1. Worked: with columns
					// [a,b], the row "a,0,3" stores only a to b at 3.
					for (int i=1;i<split.length;i++)
				
					{
						try
					
						{
							Double str = Double.valueOf(split[i]);
						
							if (str < 0)
							
								throw new Exception();
											
							else if (str > 0)
							
								rels.put(myLabels.get(i-1), str);
						}
					
						catch (Exception E)
					
						{
							throw new Exception("Invalid Strength - Line: " + lineNo + " Column: " + i + " - Must be a decimal value >= 0.0");
						}
					}
									
					// An all-zero row adds no entry, so that label has no outgoing relations.
					if (!rels.isEmpty())
				
						myRels.put(split[0],rels);
									
					line = IN.readLine();
				
					++lineNo;
					++rowCnt;
				}
				
				// The number of data lines must equal the number of column labels; fewer or more
				// data rows fail here.
				if (rowCnt != mySize)
					
					throw new Exception("Invalid Matrix - Missing Rows.");
				
				if (myRels.isEmpty())
				
					throw new Exception("Invalid Matrix - All relations are zero.");
							
			}
	
			else
		
				throw new Exception("Invalid File Head - Line: 1 - Must be 'Matrix' or 'Pairs' case insensitive.");
	
			// Closed here on success; the catch below closes it on failure.
			IN.close();
		
			ArrayList<SheetData> md = new ArrayList<SheetData>();
			
			File f = new File(fileName);
		
			md.add(new SheetData(myRels, myLabels, f.getName()));
		
			return md;	
	    } 
	
		catch (Exception E)
	
		{
			// IN is still null when the file could not be opened, so only an opened reader is
			// closed.
			if (IN != null)
	
				IN.close();
		
			throw new Exception(E);
		}
	}

	/**
	 * Reads a workbook through JExcelApi; each sheet becomes its own SheetData named after the
	 * sheet. One invalid sheet aborts the whole load, and nothing is returned. Row numbers in
	 * messages are zero-based sheet indexes, so "row 1" is the second row. Errors are rethrown
	 * unchanged after the workbook is closed, unlike the text reader, which wraps them.
	 */
	@SuppressWarnings("resource")
	private ArrayList<SheetData> loadXLS() throws Exception

	{
		if (fileName.equals(""))
	
			throw new Exception("Invalid Load XLS File Request - No File Name specified.");
	
		Workbook workbook = Workbook.getWorkbook(new File(fileName));
	
		ArrayList<SheetData> md = new ArrayList<SheetData>();
	
		try

		{
			// An empty workbook is an error rather than an empty result.
			if (workbook.getNumberOfSheets() == 0)
		
				throw new Exception("Invalid XLS Workbook - No Sheets Found.");
		
			for (int i=0;i<workbook.getNumberOfSheets();i++)
		
			{
				Sheet sheet = workbook.getSheet(i);
			
				Cell[] row = null;
			
				// Fresh maps for each sheet, so every sheet is an independent network.
				Hashtable<String, Hashtable<String, Double>> myRels = new Hashtable<String, Hashtable<String, Double>>();
	
				ArrayList<String> myLabels = new ArrayList<String>();
			
				// get head
			
				row = sheet.getRow(0);
			
				if (row == null)
		
					throw new Exception("Invalid XLS Workbook - First Row First Cell (A1) must.");
			
				// Cell A1 picks the layout for this sheet alone, so one workbook may mix Pairs and
				// Matrix sheets.
				String val = row[0].getContents();
								
				if (val.toLowerCase().equals("pairs"))
		
				{
					// load pairs ...
					
					for (int j=1;j<sheet.getRows();j++)
				
					{
						row = sheet.getRow(j);
					
						// Each data row must give two or three cells: two labels with an implied
						// strength of 1.0, or two labels plus a strength.
						if (row.length < 2 || row.length > 3)
						
							throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
					
						String lbl1 = row[0].getContents();
					
						String lbl2 = row[1].getContents();
					
						Double str = 0.0;
					
						if (lbl1.equals(""))
						
							throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Blank Label 1.");
				
						if (lbl2.equals(""))
				
							throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Blank Label 2.");
				
						if (row.length == 3)
				
						{
							try

							{
								// A number cell gives its stored value; other cells' text is parsed.
								str = row[2] instanceof NumberCell ? ((NumberCell) row[2]).getValue() : Double.valueOf(row[2].getContents());
							}
					
							catch (Exception E)
					
							{
								throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Invalid Edge Strength.  Must be a value >= 0.0.");
							}
							
							// Zero passes this check; the labels are registered below but no
							// relation is stored.
							if (str < 0)
							
								throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
						}
							
						else
							
							str = 1.0;
					
						Hashtable<String, Double> myrels = new Hashtable<String, Double>();
					
						// Same accumulation as the text reader: a known source reuses its target
						// map, a new source is appended to myLabels, and a repeated pair
						// overwrites the earlier strength.
						if (myLabels.contains(lbl1) && myRels.containsKey(lbl1))
						
							myrels = myRels.get(lbl1);
					
						else if (!myLabels.contains(lbl1))
						
							myLabels.add(lbl1);
					
						if (!myLabels.contains(lbl2))
						
							myLabels.add(lbl2);
					
						if (str > 0.0)
						
						{
							myrels.put(lbl2, str);
					
							myRels.put(lbl1, myrels);
						}
					}
				}
			
				else if (val.toLowerCase().equals("matrix"))
		
				{
					// Row 0 holds only the header. Row 1 holds the column labels from column 1
					// onward, with column 0 as the corner.
					row = sheet.getRow(1);
				
					for (int j=1;j<row.length;j++)
				
					{
						String lbl = row[j].getContents();
					
						if (lbl.equals("") || myLabels.contains(lbl))
					
							throw new Exception("Sheet " + sheet.getName() + " row 1 - Blank or Duplicate label (" + lbl + ").");
					
						myLabels.add(lbl);
					}
				
					// Worked: 3 labels require getRows() == 5, and the loop below then reads rows
					// 2 to 4.
					if ((sheet.getRows()-2) != myLabels.size())
				
						throw new Exception("Sheet " + sheet.getName() + " does not contain enough rows (" + sheet.getRows() + ") to match the Label Header found (" + myLabels.size() + " + 2).");
				
					// load matrix ...
					for (int j=2;j<sheet.getRows();j++)
				
					{
						row = sheet.getRow(j);
					
						// Every data row must be exactly label count + 1 cells wide: the row label
						// plus one value per column.
						if (row.length != (myLabels.size()+1))
					
							throw new Exception("Sheet " + sheet.getName() + " does not contain enough columns.");
					
						String lbl = row[0].getContents();
					
						// The row label must be one of the column labels; row order is free.
						if (lbl.equals("") || !myLabels.contains(lbl))
					
							throw new Exception("Sheet " + sheet.getName() + " row " + j + " - Blank or Label is not in the Column List (" + lbl + ").");
					
						Hashtable<String, Double> rels = new Hashtable<String, Double>();
					
						// Cell k holds the strength toward label k-1; only values above zero are
						// kept.
						for (int k=1;k<row.length;k++)
						
						{
							Double str = 0.0;
						
							try 
							
							{
								str = row[k] instanceof NumberCell ? ((NumberCell) row[k]).getValue() : Double.valueOf(row[k].getContents());
							}
						
							catch (Exception E)
						
							{
								throw new Exception("Sheet " + sheet.getName() + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
							}
						
							if (str < 0.0)
					
								throw new Exception("Sheet " + sheet.getName() + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
						
							if (str > 0.0)
						
								rels.put(myLabels.get(k-1), str);					
						}
					
						if (!rels.isEmpty())
					
							myRels.put(lbl, rels);
					}

					// A matrix with no positive value anywhere is rejected, so each Matrix sheet
					// yields at least one relation.
					if (myRels.isEmpty())
		
						throw new Exception("Sheet " + sheet.getName() + " has no non-zero relations.");
				}
		
				else
			
					throw new Exception("Sheet " + sheet.getName() + " invalid first row/column header (A1).  Must be 'Matrix' or 'Pairs'.");
			
				md.add(new SheetData(myRels, myLabels, sheet.getName()));
		
			}
	
			// The workbook is closed on both the success path and the failure path below.
			workbook.close();

			return md;
	
		}
	
		catch (Exception e)
	
		{
			workbook.close();
			
			throw e;
		}
		
	}
	
  	/**
  	 * Reads a workbook through Apache POI's WorkbookFactory. Labels may be text or numeric cells.
  	 * A date-formatted number becomes Date.toString() of its value, and any other number becomes
  	 * String.valueOf of the double, so 7 becomes "7.0". Strengths may be text parsed as a number,
  	 * or plain numeric cells. Every cell type other than text and numeric, such as blank, boolean
  	 * or formula, reaches a default branch and is rejected. Row numbers in messages are
  	 * zero-based.
  	 */
  	@SuppressWarnings({ "unused", "resource" })
	private ArrayList<SheetData> loadXLSX() throws Exception
   
	{
		if (fileName.equals(""))
      
			throw new Exception("Invalid Load XLSX File Request - No File Name specified.");
   
	    InputStream inp = null;
	    
	    ArrayList<SheetData> md = new ArrayList<SheetData>();
	    
	    try
	    
	    {
	    	// The stream is kept in inp so the catch can close it.
	    	inp = new FileInputStream(fileName);
	    
	    	org.apache.poi.ss.usermodel.Workbook wb = WorkbookFactory.create(inp);
		        
	    	if (wb.getNumberOfSheets() == 0)
			        	
	    		throw new Exception("Invalid File - No Spreadsheets Found");
			        	
	    	for (int i=0;i<wb.getNumberOfSheets(); i++)
			        				
	    	{
	    		Hashtable<String, Hashtable<String, Double>> myRels = new Hashtable<String, Hashtable<String, Double>>();
	    		
	    		ArrayList<String> myLabels = new ArrayList<String>();
	    		
	    		org.apache.poi.ss.usermodel.Sheet sheet = wb.getSheetAt(i);
				        		
	    		String sheetName = sheet.getSheetName();
	    		
	    		String inType = "";
				        		
	    		Row row = sheet.getRow(0);
		    		
	    		// A1 must be a text cell; any other cell type falls to the outer default branch
	    		// and is rejected.
	    		org.apache.poi.ss.usermodel.Cell cell = row.getCell(0);
		    		
	    		switch (cell.getCellType())
		    		
	    		{
		    	    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
		    	    	
		    	    	inType = cell.getRichStringCellValue().getString();
		    	    		
		    	    	if (inType.toLowerCase().equals("pairs"))
		    	    	
		    	    	{
		    	    		// getLastRowNum is the last row's zero-based index, so <= reads
		    	    		// through the final row.
		    	    		for (int j=1;j<=sheet.getLastRowNum();j++)
			            		
		    	    		{
			            		row = sheet.getRow(j);

			            		// Only non-empty cells are counted, so a row needs two or three
			            		// filled cells.
			            		if (row.getPhysicalNumberOfCells() < 2 || row.getPhysicalNumberOfCells() > 3)
			            			
			            			throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            		
			            		cell = row.getCell(0);
			            			
			            		String lbl1 = "";
			            		String lbl2 = "";
			            		Double str = 0.0;
			            			
			            		switch (cell.getCellType())
			            			
			            		{
			            		    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
			            		    	
			            		    	lbl1 = cell.getRichStringCellValue().getString();
			            		    	
			            		        break;
			            		        
			            		    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:
			            		    	
			            		    	if (DateUtil.isCellDateFormatted(cell)) 
			            				    
			            		    	{
			            		    		Date d = cell.getDateCellValue();
			            		    		
			            		    		lbl1 = d.toString();
			            				}
			            		    	
			            		    	else

			            		    		lbl1 = String.valueOf(cell.getNumericCellValue());			            		    	
			            		    	
			            		        break;
			            		        
			            		    default:
			            		    	
			            		    	throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            		}

			            		if (lbl1.equals(""))
			            			
			            			throw new Exception("Sheet " + sheetName + " row " + j + " - Blank Label 1.");

			            		cell = row.getCell(1);

			            		switch (cell.getCellType())
			            			
			            		{
			            		    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
			            		    	
			            		    	lbl2 = cell.getRichStringCellValue().getString();
			            		    	
			            		        break;
			            		        
			            		    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:
			            		    	
			            		    	if (DateUtil.isCellDateFormatted(cell)) 
			            				    
			            		    	{
			            		    		Date d = cell.getDateCellValue();
			            		    		
			            		    		lbl2 = d.toString();
			            					}
			            		    	
			            		    	else

			            		    		lbl2 = String.valueOf(cell.getNumericCellValue());			            		    	
			            		    	
			            		        break;
			            		        
			            		    default:
			            		    	
			            		    	throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            		}
			            			
			            		if (lbl2.equals(""))
			            				
			            			throw new Exception("Sheet " + sheetName + " row " + j + " - Blank Label 2.");

			            		// With three filled cells the third is read as the strength;
			            		// otherwise the strength defaults to 1.0.
			            		if (row.getPhysicalNumberOfCells() == 3)
			            			
			            		{
			            			cell = row.getCell(2);

			            			switch (cell.getCellType())
			            				
			            			{
			            			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
			            			    	
			            			    	try

			            					{
			            			    		str = Double.valueOf(cell.getRichStringCellValue().getString());
			            					}
			            				
			            					catch (Exception E)
			            				
			            					{
			            						throw new Exception("Sheet " + sheetName + " row " + j + " - Invalid Edge Strength.  Must be a value >= 0.0.");
			            					}
			            			    	
			            			        break;
			            			        
			            			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:
			            			    	
			            			    	// A date-formatted number is refused as a strength.
			            			    	if (DateUtil.isCellDateFormatted(cell)) 
			            				    	      
			            			    		throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            			    	
			            			    	else

			            			    	{
			            			    		try
  
			            			    		{
			            			    			str = cell.getNumericCellValue();
			            			    		}
			            					
			            			    		catch (Exception E)
			            					
			            			    		{
			            			    			throw new Exception("Sheet " + sheetName + " row " + j + " - Invalid Edge Strength.  Must be a value >= 0.0.");
			            			    		}
			            			    	}           									            			        
			            			    	
			            			        break;
			            			        
			            			    default:
			            			    	
			            			    	throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            			}
			            				
				            		if (str < 0)

				            			throw new Exception("Sheet " + sheetName + " row " + j + " - Data must be two labels or two labels and an edge strength > 0.0.");
			            		}
			            			
			            		else
			            			
			            			str = 1.0;
			            			
			            		// Same accumulation as the other readers: a known source reuses
			            		// its target map, and a repeated pair overwrites the earlier
			            		// strength.
			            		Hashtable<String, Double> myrels = new Hashtable<String, Double>();
			            			
			            		if (myLabels.contains(lbl1) && myRels.containsKey(lbl1))
			            				
			            			myrels = myRels.get(lbl1);
			            			
			            		else if (!myLabels.contains(lbl1))
			            				
			            			myLabels.add(lbl1);
			            			
			            		if (!myLabels.contains(lbl2))
			            				
			            			myLabels.add(lbl2);
			            			
			            		// A zero strength keeps both labels but stores no relation.
			            		if (str > 0.0)
			            				
			            		{
			            			myrels.put(lbl2, str);
			            				
			            			myRels.put(lbl1, myrels);
			            		}
		    	     		}
		    	    	}
		    	    		
		    	    	else if (inType.toLowerCase().equals("matrix"))
		    	    	
		    	    	{ 
		    	    		// Row 1 holds the column labels from column 1 onward.
		    	    		row = sheet.getRow(1);

		    	    		// getLastCellNum is one past the last cell index, so j stops at the
		    	    		// final label.
		    	    		for (int j=1;j<row.getLastCellNum();j++)

		    	    		{
		    	    			cell = row.getCell(j);

		    	    			String lbl = "";

		    	    			switch (cell.getCellType())

		    	    			{
		    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:

		    	    			    	lbl = cell.getRichStringCellValue().getString();

		    	    			        break;

		    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:

		    	    			    	if (DateUtil.isCellDateFormatted(cell))

		    	    			    	{
		    	    			    		Date d = cell.getDateCellValue();

		    	    			    		lbl = d.toString();
		    	    			    	}

		    	    			    	else

		    	    			    		lbl = String.valueOf(cell.getNumericCellValue());

		    	    			        break;

		    	    			    default:

		    	    			    	throw new Exception("Sheet " + sheetName + " row 1 - Data must be a row of column labels (text).");
		    	    			}

		    	    			// Blank or repeated column labels are rejected, because values are
		    	    			// matched to labels by position.
		    	    			if (lbl.equals("") || myLabels.contains(lbl))

		    	    				throw new Exception("Sheet " + sheetName + " row 1 - Blank or Duplicate label (" + lbl + ").");

		    	    			myLabels.add(lbl);
		    	    		}

		    	    		// Same rule as the XLS reader: the row count must be label count + 2,
		    	    		// and rows from index 2 onward are read as data.
		    	    		if (sheet.getPhysicalNumberOfRows() != (myLabels.size()+2))

		    	    			throw new Exception("Sheet " + sheetName + " does not contain enough rows (" + sheet.getPhysicalNumberOfRows() + ") to match the Label Header found (" + myLabels.size() + " + 2).");

		    	    		for (int j=2;j<sheet.getPhysicalNumberOfRows();j++)

		    	    		{
		    	    			row = sheet.getRow(j);

		    	    			// Each data row needs label count + 1 filled cells: its row label
		    	    			// and one value per column.
		    	    			if (row.getPhysicalNumberOfCells() != (myLabels.size()+1))

		    	    				throw new Exception("Sheet " + sheetName + " does not contain enough columns.");

		    	    			cell = row.getCell(0);

		    	    			String lbl = "";

		    	    			switch (cell.getCellType())

		    	    			{
		    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:

		    	    			    	lbl = cell.getRichStringCellValue().getString();

		    	    			        break;

		    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:

		    	    			    	if (DateUtil.isCellDateFormatted(cell))

		    	    			    	{
		    	    			    		Date d = cell.getDateCellValue();

		    	    			    		lbl = d.toString();
		    	    			    	}

		    	    			    	else

		    	    			    		lbl = String.valueOf(cell.getNumericCellValue());

		    	    			        break;

		    	    			    default:

		    	    			    	throw new Exception("Sheet " + sheetName + " row " + j + " - First column must be the row label (text).");
		    	    			}

		    	    			// The row label must be one of the column labels.
		    	    			if (lbl.equals("") || !myLabels.contains(lbl))

		    	    				throw new Exception("Sheet " + sheetName + " row " + j + " - Blank or Label is not in the Column List (" + lbl + ").");

		    	    			Hashtable<String, Double> rels = new Hashtable<String, Double>();
		    	    				
		    	    			// Cell k holds the strength toward label k-1; only values above
		    	    			// zero are stored.
		    	    			for (int k=1;k<row.getPhysicalNumberOfCells();k++)
			    	    			
		    	    			{
		    	    				cell = row.getCell(k);
		    	    				
		    	    				Double str = 0.0;
		    	    				
			    	    			switch (cell.getCellType())
			    	    			
			    	    			{
			    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_STRING:
			    	    			    	
			    	    			    	try

			    	    					{
			    	    			    		str = Double.valueOf(cell.getRichStringCellValue().getString());
			    	    					}
			    	    				
			    	    					catch (Exception E)
			    	    				
			    	    					{
			    	    						throw new Exception("Sheet " + sheetName + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
			    	    					}
			    	    			    	
			    	    			        break;
			    	    			        
			    	    			    case org.apache.poi.ss.usermodel.Cell.CELL_TYPE_NUMERIC:
			    	    			    	
			    	    			    	if (DateUtil.isCellDateFormatted(cell)) 
			    	    			    		
			    	    			    		throw new Exception("Sheet " + sheetName + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
			    	    			    	
			    	    			    	else

			    	    			    	{
			    	    			    		try
			    	    			    		
			    	    			    		{
			    	    			    			str = cell.getNumericCellValue();
			    	    			    		}
			    	    					
			    	    			    		catch (Exception E)
			    	    					
			    	    			    		{
			    	    			    			throw new Exception("Sheet " + sheetName + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
			    	    			    		}
			    	    			    	}           									            			        
			    	    			    	
			    	    			        break;
			    	    			        
			    	    			    default:
			    	    			    	
			    	    			    	throw new Exception("Sheet " + sheetName + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
			    	    			}
		    	    				
		    	    				if (str < 0.0)
				    						
			    						throw new Exception("Sheet " + sheetName + " row " + j + " Column " + k + " - Must be a numeric strength >= 0.0.");
		    	    				
		    	    				if (str > 0.0)
					    				
		    	    					rels.put(myLabels.get(k-1), str);
		    	    			}
		    	    			
		    	    			if (!rels.isEmpty())
			    					
		    	    				myRels.put(lbl, rels);
		    	    		}

		    	    		// A Matrix sheet with no positive value anywhere is rejected.
		    	    		if (myRels.isEmpty())

			    	    		throw new Exception("Sheet " + sheetName + " has no non-zero relations.");
		    	    	}	
		    	    		
		    	    	else
				    	    		    			
		    	    		throw new Exception("Sheet " + sheetName + " invalid first row/column header.  Must be 'Matrix' or 'Pairs'.");
		    	    	
		    	    	// Ends the text-header case; header text that is neither keyword has
		    	    	// already been rejected just above.
		    	    	break;
		    	    	
				    // Reached when A1 is not a text cell.
				    default:
		    	    
				    	throw new Exception("Sheet " + sheetName + " invalid first row/column header.  Must be 'Matrix' or 'Pairs'.");
				    	
		    	}
	    	
	    		// Each sheet becomes its own SheetData, named after the sheet.
	    		md.add(new SheetData(myRels, myLabels, sheetName));
		    		        			
	    	}
	    		        	
	    	// Closed on success; the catch closes it on failure and rethrows the same exception.
	    	inp.close();
		        		    	
	    	return md;
		}
	    	
	    catch (Exception E)
	    
	    {
	    	if (inp != null)
	    		
	    		inp.close();
	    		
	    	throw E;
	    }		        	
	 }
	
	/**
	 * A graph edge for the centrality scorers. linkStr is the relation strength, read back through
	 * the weight transformer, and id only makes toString distinct, as in "E0" and "E1".
	 * Centralities makes a new Edge for each relation.
	 */
	private class Edge
	
	{
		private int id = 0;
		private double linkStr = 0;
		
		public Edge(int ID, Double str)
		
		{
			id = ID;
			linkStr = str;
		}
		
		public double Strength()
		
		{ return linkStr; }
		
		@Override
		public String toString()
		
		{ return "E"+id; } 
	}
	
	/**
	 * One network. Relations and Labels come from a loader; MDS, rotateTo and Centralities then
	 * add coordinates, error matrices and centrality tables keyed by label. asMX, asCMap and mxSE
	 * sort Labels in place before indexing, so the rows of distanceSE and distanceError, and the
	 * graph vertex numbers, follow sorted label order.
	 */
	@SuppressWarnings("unused")
	public class SheetData
	
	{	
		/**
		 * Maps each source label to its target-to-strength map. A label with no outgoing relations
		 * has no key.
		 */
		private Hashtable<String, Hashtable<String, Double>> Relations = new Hashtable<String, Hashtable<String, Double>>();
		
		private ArrayList<String> Labels = new ArrayList<String>();
	
		/**
		 * Maps each label to the vector filled by MDS or rotateTo. The vector's length is the
		 * dimension count used then.
		 */
		private Hashtable<String, double[]> Coordinates = new Hashtable<String, double[]>();
		
		/**
		 * Degree results, eight values per label; the slot layout is described inside
		 * Centralities.
		 */
		private Hashtable<String, double[]> cDeg = new Hashtable<String, double[]>();
		/**
		 * Distance scores, four values per label: the totals in slots 0 and 1 and the averaged
		 * forms in slots 2 and 3, with the odd slots weighted by strength.
		 */
		private Hashtable<String, double[]> cDis = new Hashtable<String, double[]>();
		/**
		 * Closeness and, below, betweenness: two values per label, slot 0 unweighted and slot 1
		 * weighted by strength.
		 */
		private Hashtable<String, double[]> cClo = new Hashtable<String, double[]>();
		private Hashtable<String, double[]> cBet = new Hashtable<String, double[]>();
		
		/**
		 * The distance matrix from mxSE, used as the MDS input and as the reference for
		 * distanceError.
		 */
		private double[][] distanceSE = null;
		/**
		 * The absolute gap between distanceSE and the Euclidean distance between coordinate
		 * vectors, for each pair of labels.
		 */
		private double[][] distanceError = null;
		/**
		 * Dimension count of the last MDS or rotation; set back to 0 when MDS fails.
		 */
		private int crdSize = 0;
		
		private String myName = "";
		
		public SheetData()
		
		{ }
		
		/**
		 * Keeps the given map and list themselves, so later in-place sorting of Labels also
		 * reorders the caller's list.
		 */
		public SheetData(Hashtable<String, Hashtable<String, Double>> rels, ArrayList<String> lbls)
		
		{
			Relations = rels;
			Labels = lbls;
		}
		
		public SheetData(Hashtable<String, Hashtable<String, Double>> rels, ArrayList<String> lbls, String name)
		
		{
			Relations = rels;
			Labels = lbls;
			myName = name;
		}
		
		public String myName()
		
		{ return myName; }
		
		public void myName(String name)
		
		{ myName = name; }
		
		public void Relations(Hashtable<String, Hashtable<String, Double>> rels)
		
		{ Relations = rels; }
		
		public Hashtable<String, Hashtable<String, Double>> Relations()
		
		{ return Relations; }
		
		/**
		 * Counts labels present in both sheets by walking the shorter list and testing membership
		 * in the other; on equal sizes this sheet's list is walked. Worked: [a,b,c] against
		 * [b,c,d,e] checks a, b and c, and returns 2.
		 */
		public int sharedLabelCount(SheetData s)
		
		{
			ArrayList<String> lbls = s.Labels(false);
			
			int cnt = 0;
			
			if (lbls.size() < Labels.size())
			
			{
				for (int i=0; i<lbls.size(); i++)
				
					if (Labels.contains(lbls.get(i)))
					
						cnt++;
				
				return cnt;
			}
			
			for (int i=0; i<Labels.size(); i++)
				
				if (lbls.contains(Labels.get(i)))
				
					cnt++;
			
			return cnt;
		}
		
		public int labelCount()
		
		{ return Labels.size(); }
		
		public void Labels(ArrayList<String> lbls)
		
		{ Labels = lbls; }
		
		/**
		 * Returns the internal list itself, so callers see, and can change, the stored labels.
		 * With sort true the list is sorted first and stays sorted.
		 */
		public ArrayList<String> Labels(boolean sort)
		
		{
			if (sort)
			
				sortLabels();
			
			return Labels;
		}
				
		/**
		 * Sorts in natural String order, which compares character codes, so capitals come before
		 * lower case: [b, A, a] becomes [A, a, b]. The same list object is refilled, so existing
		 * references see the new order.
		 */
		private void sortLabels()
		
		{
			String[] lbls = new String[Labels.size()];
			
			for (int i=0;i<Labels.size(); i++)
			
				lbls[i] = Labels.get(i);
			
			Arrays.sort(lbls);
			
			Labels.clear();
			
			for (int i=0;i<lbls.length;i++)
			
				Labels.add(lbls[i]);
		}
		
		public void clearLbl()
		
		{ Labels.clear(); }
		
		public void clearRel()
		
		{ Relations.clear(); }
		
		public void clearCrd()
		
		{ Coordinates.clear(); }
		
		public void clearSE()
		
		{ distanceSE = null; }
		
		/**
		 * Builds a map in sorted label order. A vector longer than dimensions is cut to its first
		 * dimensions values; one of equal or shorter length is put in as the stored array itself.
		 * Every label needs an entry in Coordinates, because each looked-up vector's length is
		 * read. Worked: a 6-value vector with dimensions 2 yields its first two values.
		 */
		public Map<String, double[]> asCMap(int dimensions)
		
		{
			Map<String, double[]> thisMap = new LinkedHashMap<String, double[]>();
			
			this.sortLabels();
			
			for (int k=0; k<Labels.size(); k++) 
			
			{
				double[] crds = Coordinates.get(Labels.get(k));
				
				double[] myCrds = new double[dimensions];
				
				if (crds.length > myCrds.length)
				
				{
					for (int j=0;j<dimensions;j++)
					
						myCrds[j] = crds[j];
				}
				
				else
				
					myCrds = crds;
				
				thisMap.put(Labels.get(k), myCrds);
			}
			
			return thisMap;
		}
		
		/**
		 * Only labels present in both maps are passed to Procrustes; having none in common is an
		 * error. Coordinates is then rebuilt from the rotated result alone, dropping labels it
		 * lacks, with dimensions values per label. With doErr, distanceSE from an earlier MDS must
		 * exist and match the current label count.
		 */
		public void rotateTo(Map<String, double[]> lastMap, boolean doScale, boolean doErr, int dimensions) throws Exception
		
		{
			Set<String> rotLabels = new LinkedHashSet<String>();
			
			Set<String> mList = lastMap.keySet();
			
			// Common labels are gathered in this sheet's current label order.
			for (int i=0; i<Labels.size(); i++)
			
				if (mList.contains(Labels.get(i))) {
					
					rotLabels.add(Labels.get(i));
				}
			
			if (rotLabels.isEmpty())
			
				throw new Exception("Invalid Rotation Data - No Matching Labels.");
			
			Procrustes proMap = new Procrustes();
			
			// asCMap sorts Labels, so the rebuild loop below walks the sorted order.
			Map<String, double[]> rotated = proMap.analyzeMap(lastMap, asCMap(dimensions), rotLabels, doScale);
			
			Coordinates.clear();
			
			// Records the requested dimension count even where stored vectors are shorter.
			crdSize = dimensions;
			
			for (int i=0;i<Labels.size();i++)
			
				if (rotated.containsKey(Labels.get(i)))
				
					Coordinates.put(Labels.get(i), rotated.get(Labels.get(i)));
			
			if (doErr)
			
			{
				// crdDistances looks up a vector for every label, so every label must have come
				// back from the rotation. The rows of distanceSE follow the sorted order of the
				// last mxSE call.
				double[][] cd = crdDistances();
				
		        distanceError = new double[cd.length][cd.length];
		        
		        for (int row=0; row<cd.length; row++) {
		        	
		            for (int j=0; j<cd.length; j++) {
		            	
		                distanceError[row][j] = Math.abs(distanceSE[row][j] - cd[row][j]);
		            }
		        }
			}
		}
		
		public Hashtable<String, double[]> degCentralities()
		
		{ return cDeg; }
		
		public Hashtable<String, double[]> disCentralities()
		
		{ return cDis; }
				
		public Hashtable<String, double[]> betCentralities()
		
		{ return cBet; }
		
		public Hashtable<String, double[]> cloCentralities()
		
		{ return cClo; }
		
		/**
		 * Builds the relation matrix in sorted label order and turns each positive cell i,j into a
		 * directed edge from vertex i to vertex j that carries that strength. It then fills
		 * whichever of the four result tables are requested. Vertex numbers are indexes into the
		 * sorted Labels, and each table is keyed by label. Weighted variants read each edge's
		 * strength through wtTransformer.
		 */
		public void Centralities(boolean deg, boolean dis, boolean bet, boolean clo) throws Exception
		
        {
			double[][] mx = asMX();

	        // add all the nodes	  
	        int eID = 0;
	      
	        // One integer vertex per label; vertex i stands for Labels.get(i) after the sort done
	        // by asMX.
	        DirectedSparseGraph<Integer, Edge> g = new DirectedSparseGraph<Integer, Edge>();
	        
	        for (int i=0; i<Labels.size(); i++)
	        
	        	g.addVertex(i);
	      
	        // loop through tokens
	        
	        for (int i=0; i<Labels.size(); i++) {
	        	
	        	double[] rels = mx[i];
	        	
		        // add all edges for this token
		        		        
		        for (int j=0; j<Labels.size(); j++)	{
		        	
		        	if (rels[j] > 0) {
		        	
		        		g.addEdge(new Edge(eID, rels[j]), i, j);
			        
		        		++eID;
		        	}
		        }
	        }
	        
	        Transformer<Edge, Double> wtTransformer = new Transformer<Edge, Double>() {
	            @Override
	            public Double transform(Edge link) {
	                return link.Strength();
	            }
	        };
	        
	        if (deg)
	        
	        {
	        	// max tracks the largest positive strength, used to scale the sums; ref records
	        	// whether any label relates to itself.
	        	double max = 0.0;
		        boolean ref = false;
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	// Layout of the 8 cDeg slots. Slots 0 and 2 count and sum a label's positive
		        	// out-relations, slots 1 and 3 its positive in-relations. A self relation adds
		        	// to all four. Slots 4 and 5 divide the counts by bN; slots 6 and 7 divide the
		        	// sums by sN.
		        	double[] iVals = new double[]{0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			        
			        // Fetching the label's array from cDeg lets the in-relations added to it while
			        // earlier labels were being processed carry over to its own turn.
			        if (this.cDeg.containsKey(Labels.get(i)))
			        
			        	iVals = this.cDeg.get(Labels.get(i));
			        
			        if (mx[i][i] > 0.0) {
			        	
			        	ref = true;
			        	
			        	if (mx[i][i] > max)
					        
			        		max = mx[i][i];
			        	
			        	iVals[0] = iVals[0] + 1.0;
			        	iVals[1] = iVals[1] + 1.0;
			        	iVals[2] = iVals[2] + mx[i][i];
			        	iVals[3] = iVals[3] + mx[i][i];
			        }
			        
			        // Each unordered pair is visited once, with both directions handled inside, so
			        // no relation is counted twice.
			        for (int j=i+1; j<Labels.size(); j++) {
			        	
			        	double[] jVals = new double[]{0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
				        
				        if (this.cDeg.containsKey(Labels.get(j)))
				        
				        	jVals = this.cDeg.get(Labels.get(j));
				        
				        if (mx[i][j] > 0.0) {
				        	
				        	if (mx[i][j] > max)
						        
				        		max = mx[i][j];
				        	
				        	iVals[0] = iVals[0] + 1.0;
				        	iVals[2] = iVals[2] + mx[i][j];
				        	jVals[1] = jVals[1] + 1.0;
				        	jVals[3] = jVals[3] + mx[i][j];
				        }
				        
				        if (mx[j][i] > 0.0) {
				        			        	
				        	if (mx[j][i] > max)
						        
				        		max = mx[j][i];
				        	
				        	jVals[0] = jVals[0] + 1.0;
				        	jVals[2] = jVals[2] + mx[j][i];
				        	iVals[1] = iVals[1] + 1.0;
				        	iVals[3] = iVals[3] + mx[j][i];
				        }
				        
				        cDeg.put(Labels.get(j), jVals);
			        }
			        
			        cDeg.put(Labels.get(i), iVals);
		        }
		        
		        // bN is the number of possible edges: n*n when some self relation exists, else
		        // n*(n-1). sN is bN times the largest strength. Worked: 3 labels, no self relation
		        // and max 2 give bN 6 and sN 12, so a label with out count 2 and out sum 3 gets
		        // 0.333 in slot 4 and 0.25 in slot 6.
		        double bN = Labels.size() * Labels.size();
		        double sN = max * bN;
		        
		        if (!ref) {
		        	
		        	bN = Labels.size() * (Labels.size()-1);
			        sN = max * bN;
		        }
		        
		        // A network with no relations gives sN 0, and a single label without a self
		        // relation gives bN 0; both become 1 to avoid dividing by zero.
		        if (sN == 0.0) sN = 1;
		        if (bN == 0.0) bN = 1;
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	if (cDeg.containsKey(Labels.get(i))) {
		        		
		        		double[] vals = cDeg.get(Labels.get(i));
			        	
			        	vals[4] = vals[0]/bN;
			        	vals[5] = vals[1]/bN;
			        	
			        	vals[6] = vals[2]/sN;
			        	vals[7] = vals[3]/sN;
			        	
			        	cDeg.put(Labels.get(i), vals);
		        	}
		        }
	        }
	        
	        // Drops the matrix; the scorers below work on g alone.
	        mx = new double[0][0];
	        
	        if (dis)
	        
	        {
	        	// Four passes fill slots 0 to 3. The first flag after the graph turns averaging
	        	// off for slots 0 and 1 and on for slots 2 and 3, and the passes given
	        	// wtTransformer take each edge's strength as its length.
	        	DistanceCentralityScorer<Integer,Edge> scorer = new DistanceCentralityScorer<Integer,Edge>(g,false,true,false);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
			        double[] vals = new double[4];
			        
			        if (cDis.containsKey(Labels.get(i)))
			        
			        	vals = cDis.get(Labels.get(i));
			        
			        vals[0] = scorer.getVertexScore(i);
			        
			        cDis.put(Labels.get(i), vals);
		        }
		        
		        scorer = new DistanceCentralityScorer<Integer,Edge>(g,wtTransformer,false,true,false);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[4];
			        
			        if (cDis.containsKey(Labels.get(i)))
			        
			        	vals = cDis.get(Labels.get(i));
			        
			        vals[1] = scorer.getVertexScore(i);
			        
			        cDis.put(Labels.get(i), vals);
		        }
			        
		        scorer = new DistanceCentralityScorer<Integer,Edge>(g,true,true,false);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[4];
			        
			        if (cDis.containsKey(Labels.get(i)))
			        
			        	vals = cDis.get(Labels.get(i));
			        
			        vals[2] = scorer.getVertexScore(i);
			        
			        cDis.put(Labels.get(i), vals);
		        }
			        
		        scorer = new DistanceCentralityScorer<Integer,Edge>(g,wtTransformer,true,true,false);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[4];
			        
			        if (cDis.containsKey(Labels.get(i)))
			        
			        	vals = cDis.get(Labels.get(i));
			        
			        vals[3] = scorer.getVertexScore(i);
			        
			        cDis.put(Labels.get(i), vals);
		        }
	        }
	        
	        if (bet)
	        
	        {
	        	// Slot 0 treats every edge alike; slot 1 repeats the scoring with strengths as
	        	// edge weights.
	        	BetweennessCentrality<Integer,Edge> scorer = new BetweennessCentrality<Integer,Edge>(g);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[2];
			        
			        if (cBet.containsKey(Labels.get(i)))
			        
			        	vals = cBet.get(Labels.get(i));
			        
			        vals[0] = scorer.getVertexScore(i);
			        
			        cBet.put(Labels.get(i), vals);
		        }
		        
		        scorer = new BetweennessCentrality<Integer,Edge>(g,wtTransformer);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[2];
			        
			        if (cBet.containsKey(Labels.get(i)))
			        
			        	vals = cBet.get(Labels.get(i));
			        
			        vals[1] = scorer.getVertexScore(i);
			        
			        cBet.put(Labels.get(i), vals);
		        }
	        }
	        
	        if (clo)
	        
	        {
	        	// Same pairing as betweenness: slot 0 unweighted, slot 1 weighted by strength.
	        	ClosenessCentrality<Integer,Edge> scorer = new ClosenessCentrality<Integer,Edge>(g);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[2];
			        
			        if (cClo.containsKey(Labels.get(i)))
			        
			        	vals = cClo.get(Labels.get(i));
			        
			        vals[0] = scorer.getVertexScore(i);
			        
			        cClo.put(Labels.get(i), vals);
		        }
		        
		        scorer = new ClosenessCentrality<Integer,Edge>(g,wtTransformer);
		        
		        for (int i=0; i<Labels.size(); i++) {
		        	
		        	double[] vals = new double[2];
			        
			        if (cClo.containsKey(Labels.get(i)))
			        
			        	vals = cClo.get(Labels.get(i));
			        
			        vals[1] = scorer.getVertexScore(i);
			        
			        cClo.put(Labels.get(i), vals);
		        }
			}
        }
		
		public double[][] distanceError()
		
		{ return distanceError; }
		
		public double[][] SE()
		
		{ return distanceSE; }
		
		public int crdSize()
		
		{ return crdSize; }
		
		public void Coordinates(Hashtable<String, double[]> crds) 
		
		{ Coordinates = crds; }
			
		public Hashtable<String, double[]> Coordinates()
		
		{ return Coordinates; }
		
		/**
		 * Computes distanceSE from the relations, places each label in the requested number of
		 * dimensions with classical scaling and stores one vector per label in Coordinates. With
		 * err it also fills distanceError. Any failure sets crdSize to 0, empties Coordinates and
		 * rethrows with the cause's message prefixed.
		 */
		public void MDS(int dimensions, boolean se, boolean err) throws Exception {
			
			try {
			
				crdSize = dimensions;
				
				// mxSE sorts Labels, so row i of the scaled result belongs to Labels.get(i) in the
				// loop below.
				distanceSE = mxSE();
				
				double[][] crds = mdsjCoordinates(dimensions, distanceSE);
				
				for(int i=0;i<crds.length;i++)
				
					Coordinates.put(Labels.get(i), crds[i]);
				
				// Worked: an SE distance of 5 between two labels whose coordinates lie 3 apart
				// gives an error of 2.
				if (err) {
					
					double[][] cd = crdDistances();
					
			        distanceError = new double[cd.length][cd.length];
			        
			        for (int row=0; row<cd.length; row++) {
			        	
			            for (int j=0; j<cd.length; j++) {
			            	
			                distanceError[row][j] = Math.abs(distanceSE[row][j] - cd[row][j]);
			            }
			        }
				}
			}
			
			catch (Exception E)
				
			{
				crdSize = 0;
				Coordinates.clear();
				
    			throw new Exception("Unable to generate MDS - " + E.getMessage());
			}
		}
		
		/**
		 * Euclidean distance between every pair of label vectors, giving a symmetric matrix with a
		 * zero diagonal. Worked: (0,0) and (3,4) are 5 apart. Every label must have a vector in
		 * Coordinates.
		 */
		@SuppressWarnings("unused")
		private double[][] crdDistances() throws Exception
		
		{
			double[][] crdDistance = new double[Labels.size()][Labels.size()];
			
			for (int i=0;i<Labels.size();i++)
				
			{
				double[] crdI = Coordinates.get(Labels.get(i));
		
				int Dims = crdI.length;
				
				crdDistance[i][i] = 0.0;
				
				for (int j=i+1;j<Labels.size();j++)
					
				{
					double[] crdJ = Coordinates.get(Labels.get(j));

					// Compares only as many dimensions as the shorter vector holds.
					if (crdJ.length < Dims)
					
						Dims = crdJ.length;
					
					for (int k=0;k<Dims;k++)
						
						crdDistance[i][j] += (crdI[k]-crdJ[k])*(crdI[k]-crdJ[k]);
					
					crdDistance[i][j] = Math.sqrt(crdDistance[i][j]);
					
					crdDistance[j][i] = crdDistance[i][j];
				}
			}
			
			return crdDistance;
		}
		
		/**
		 * Needs at least a 2x2 matrix. MDSJ returns one row per dimension, which is centred, and
		 * this transposes it to one row per label. Worked: 5 labels in 2 dimensions come back 2x5
		 * and are turned into 5x2.
		 */
		private double[][] mdsjCoordinates(int Dims, double[][] MX) throws Exception
		
		{
			if (Dims < 1)
			
				throw new Exception("Dimensions created must be at least 1.");
				
			if (MX.length < 2 || MX[0].length < 2)

				throw new Exception("Loaded Matrix must be at least 2x2");
			
			double[][] crds = centerCoordinates(MDSJ.classicalScaling(MX, Dims));
		
	   		double[][] CRDS = new double[MX.length][Dims];
		
	   		for (int i=0;i<MX.length;i++)
	   			
	   			for (int j=0;j<Dims;j++)
	   				
	    			CRDS[i][j] = crds[j][i];

	   		return CRDS;
		}
		
		/**
		 * Input has one row per dimension, as MDSJ returns it. Each row is shifted by the midpoint
		 * of its own minimum and maximum over the labels. Worked: row [1, 5] has midpoint 3 and
		 * becomes [-2, 2]. Each row needs at least two labels.
		 */
		private double[][] centerCoordinates(double[][] crds) throws Exception
		
		{
			if (crds.length < 1)
		
				throw new Exception("Invalid Coordinate System - must contain at least 1 coordinate dimension.");
		
			if (crds[0].length < 2)
		
				throw new Exception("Invalid Coordinate System - must contain at least 2 tokens.");
		
			double[][] centered = new double[crds.length][crds[0].length];
			
			double[] dMax = new double[crds.length]; 
			double[] dMin = new double[crds.length];
			double[] dMean = new double[crds.length];
			
			for (int i=0;i<crds.length;i++)
			
			{
				for (int j=0;j<crds[0].length;j++)
				
				{
					// The first label seeds both extremes for its dimension.
					if (j==0)
					
					{
						dMax[i] = crds[i][j];
						dMin[i] = crds[i][j];
					}
					
					else
					
					{
						if (dMax[i] < crds[i][j])
						
							dMax[i] = crds[i][j];
					
						if (dMin[i] > crds[i][j])
						
							dMin[i] = crds[i][j];
					}
				}					
			}
		
			for (int j=0;j<crds.length;j++)
			
				dMean[j] = (dMax[j]+dMin[j])/2.0;
			
			for (int i=0;i<crds.length;i++)
			
				for (int j=0;j<crds[0].length;j++)
				
					centered[i][j] = crds[i][j] - dMean[i];
	
			return centered;
		}
		
		
		/**
		 * Requires labels. Sorts them so the name array and the matrix from asMX share one order,
		 * then hands both to the two-argument form.
		 */
		public double[][] mxSE() throws Exception					
		
		{
			if (Labels.isEmpty())
				
				throw new Exception("Failure to create SE MX - No Label Data Found");
			
	        //Create a list of strings containing the tokens to compare
	        String[] lbls = new String[Labels.size()];
	        
	        sortLabels();
	        
	        for (int i=0;i<Labels.size();i++)
	        
	        	lbls[i] = Labels.get(i);
	
	        return mxSE(asMX(), lbls);
		}
		
		/**
		 * The distance between two labels is the Euclidean distance between their whole relation
		 * profiles. The squared differences of their rows (relations sent) and of their columns
		 * (relations received) are summed over all labels and square-rooted, giving a symmetric
		 * result with zeros on the diagonal. Worked: [[0,1],[0,0]] differs by 1 in one row entry
		 * and by 1 in one column entry, giving sqrt(2), about 1.414.
		 */
		public double[][] mxSE(double[][] mx, String[] keyList)
		
		{
			double[][] semx = new double[mx.length][mx.length];
	        
	        for (int i = 0; i < mx.length; i++) 
	        
	        {
	            semx[i][i] = 0.0;

	            for (int j = i + 1; j < mx.length; j++)
	            
	            {
	                for(int k=0;k<mx.length; k++)
	                
	                {
	                    double v1 = (mx[i][k]-mx[j][k])*(mx[i][k]-mx[j][k]);
	                    double v2 = (mx[k][i]-mx[k][j])*(mx[k][i]-mx[k][j]);

	                    semx[i][j] = semx[i][j] + v1;
	                    semx[i][j] = semx[i][j] + v2;
	                }

	                // A sum of squares is never negative, so this branch only keeps identical
	                // profiles at exactly 0.
	                if (semx[i][j] > 0.0)
	                
	                	semx[i][j] = Math.sqrt(semx[i][j]);
	                
	                else
	                
	                	semx[i][j] = 0;

	                semx[j][i] = semx[i][j];
	            }
	        }
	        
	        return semx;
		}
		
		/**
		 * Builds a dense matrix in sorted label order: row i holds the strengths from label i to
		 * each label, with 0 where none is stored. Worked: Relations {a:{b:2}} with Labels [b,a]
		 * sorts the labels to [a,b] and gives [[0,2],[0,0]].
		 */
		public double[][] asMX()

		{
			double[][] mx = new double[Labels.size()][Labels.size()]; 

			this.sortLabels();

	        for (int i=0; i<Labels.size(); i++)

	        {
	        	double[] row = new double[Labels.size()];

	        	// A label with no outgoing relations keeps its all-zero row.
	        	if (Relations.containsKey(Labels.get(i)))

	        	{
	        		Hashtable<String, Double> Rels = Relations.get(Labels.get(i));

	    	        for (int j=0; j<Labels.size(); j++)

	    	        	if (Rels.containsKey(Labels.get(j)))

	    	        		row[j] = Rels.get(Labels.get(j));

	    	        	else

	    	        		row[j] = 0;
	        	}

	        	mx[i] = row;
	        }

			return mx;
		}
	}
}
