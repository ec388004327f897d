/*
 * Runs statistical analyses on a set of input files on a background thread and writes one XLSX
 * workbook of results per file. The constructor opens a progress window on its own thread. run()
 * then checks the settings and creates a fresh output directory. Its first pass loads each file
 * tab-separated and stores the per-sheet results enabled by the DS, LR, AC and CA flags in mwDefs.
 * Its second pass reads those results back and writes the workbooks. cancel() and run() coordinate
 * only through this thread's interrupt flag; once it is set, run() returns at its next check
 * without reporting anything further.
 */
package Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Process manager for the application.
 *
 */
public class Process extends Thread {

	/**
	 * Progress window. It is created and started in the constructor and closed by cancel() or at
	 * the end of run().
	 */
	private PBar pbw;
	private Display MainWindow;
	private String Title = "";
	/**
	 * Input files keyed by name. run() loads each one, attaches its results with setData, and
	 * clears it after writing its workbook.
	 */
	private Hashtable<String, InputFile> inFiles = new Hashtable<String, InputFile>();
	/**
	 * Settings shared with the main window. It must hold a non-empty "ODir" and Boolean "DS",
	 * "LR", "AC" and "CA" flags. A missing flag fails when cast to boolean and ends in the error
	 * path of run(). run() overwrites "ODir" with the directory it creates, so the caller sees
	 * that path afterwards.
	 */
	private Hashtable<String, Object> mwDefs = new Hashtable<String, Object>();
	
	private MathUtilities MU = new MathUtilities();
	
	/**
	 * Constructor 
	 * @param mw Handle to the MainWindow
	 * @param title Application Title
	 * @param defs Hashtable containing definitions and preferences
	 * @param infiles Hashtable of input file references
	 */
	public Process(Display mw, String title,Hashtable<String, Object> defs,Hashtable<String, InputFile> infiles){
		MainWindow = mw;
		Title = title;
		inFiles = infiles;
		mwDefs = defs;
		// The window receives this thread, so it can reach it (for example, to call cancel()).
		pbw = new PBar(Title + " Processing Window",this);
		pbw.init();
		Thread pt = new Thread(pbw);
		// The window thread gets a higher priority than the worker, so its updates are scheduled
		// ahead of the analysis work.
		this.setPriority(MIN_PRIORITY);
		pt.setPriority(MIN_PRIORITY + 1);
		pt.start();
	}
	
	/**
	 * Processing Cancellation Action
	 */
	public void cancel(){
		// This sets this thread's interrupt flag, which run() checks at its steps, before closing
		// the progress window and reporting termination.
		interrupt();
		// The user is told the run was terminated here, so run() must stay silent once it sees the
		// flag. This is why its catch block and final report both check isInterrupted() first.
		pbw.end();
		MainWindow.setVisible(true);
		MainWindow.displayMessage(Title + " Processing Complete","Terminated by user request.");
	}
	
	/**
	 * Directory Check Utility
	 * @param dir Directory path
	 * @return true if directory exists, otherwise false.
	 */
	private boolean dirCheck(String dir){
		// exists() is also true for a plain file, so a file named like a candidate directory is
		// skipped as well.
		File d = new File(dir);
		return d.exists();
	}
	
	/**
	 * Creates a directory.
	 * @param dir Directory path
	 * @throws Exception if the directory could not be created
	 */
	private void createDir(String dir)throws Exception{
		File d = new File(dir);
		// mkdir() creates only the last path element, so a missing parent makes this throw. The
		// exception reaches the catch in run() and is shown as a processing error.
		if(!d.mkdir())throw(new Exception("Could not create directory " + dir));
	}
	
	/**
	 * Main thread of execution
	 */
	public void run(){
		try{
			
			// Each failed precondition is thrown with a message that the catch block passes to
			// displayError, so nothing is created before the settings are valid.
			if(!mwDefs.containsKey("ODir") || mwDefs.get("ODir").equals(""))throw(new Exception("Missing Output Directory"));
			if(inFiles.isEmpty())throw(new Exception("Data File List is empty."));
			
			pbw.setMessage("Creating Output Directory.");
			int oIDX = 1;
			// The first candidate is ODir/ETAC, then ETAC1, ETAC2 and so on. The first name that
			// does not exist yet is used, so earlier runs are never overwritten. For example, if
			// ETAC and ETAC1 exist, the output goes to ETAC2.
			String outDir = mwDefs.get("ODir") + File.separator + "ETAC";
			while(dirCheck(outDir)){
				outDir = mwDefs.get("ODir") + File.separator + "ETAC" + oIDX;
				oIDX++;
			}
			// The chosen directory does not exist yet, so creation fails only for reasons such as
			// permissions or a missing parent.
			createDir(outDir);
			mwDefs.put("ODir", outDir);
			
			Enumeration<String> fNames = inFiles.keys();
			
			// Iterate through Input Files
			while(fNames.hasMoreElements()){							
				if(isInterrupted())return;
				String fName = fNames.nextElement();
				pbw.setMessage("Loading " + fName + ".");
				InputFile IF = inFiles.get(fName);
				// load() returns one SheetData per sheet. The analyses below attach their results
				// to each SheetData before its raw data is cleared.
				ArrayList<InputFile.SheetData> data = IF.load("\t");
				// Iterate through Data Sheets
				for(int i = 0;i < data.size();i++){
					InputFile.SheetData sd = data.get(i);
					ArrayList<String> varNames = sd.getVariableNames();
					
					// Descriptive Statistics
					if(isInterrupted())return;
					if((boolean) mwDefs.get("DS")){
						pbw.setMessage(fName + ": Descriptive Statistics.");
						Hashtable<String,Hashtable<String,Double>> Descriptives = new Hashtable<String,Hashtable<String,Double>>();
						for(int j = 0;j < varNames.size();j++){
							Double[] d = sd.getVariableDataD(varNames.get(j));
							Hashtable<String,Double> descriptives = new Hashtable<String,Double>();
							// Each statistic has its own try, so one that throws (for example, a
							// mode on awkward data) is just left out of the map. The output pass
							// writes "n/a" for any missing key.
							try{
								descriptives.put("Mean", MU.getMean(d));
							}
							catch(Exception EE){
								EE.printStackTrace();
							};
							try{
								descriptives.put("Median", MU.getMedian(d));
							}
							catch(Exception EE){
								EE.printStackTrace();
							};
							try{
								descriptives.put("Mode", MU.getMode(d));
							}
							catch(Exception EE){
								EE.printStackTrace();
							};
							try{
								descriptives.put("Variance", MU.getVariance(d, false));
							}
							catch(Exception EE){
								EE.printStackTrace();
							};
							try{
								descriptives.put("StandardDeviation", MU.getStandardDeviation(d, false));
							}
							catch(Exception EE){
								EE.printStackTrace();
							};
							Descriptives.put(varNames.get(j), descriptives);
						}						
						sd.setDescriptives(Descriptives);
					}
					
					// Linear Regression analysis
					if(isInterrupted())return;
					if((boolean) mwDefs.get("LR")){
						pbw.setMessage(fName + ": Linear Regressions.");
						Hashtable<String,Double[]> Regressions = new Hashtable<String,Double[]>();
						for(int j = 0;j < varNames.size();j++){
							Double[] y = sd.getVariableDataD(varNames.get(j));
							// The x values are the sample indices 0, 1, 2, …, so the fit is
							// against position in the series. The detrending step below relies on
							// the same indices.
							Double[] x = new Double[y.length];
							for(int k = 0;k < x.length;k++){
								x[k] = (double) k;
							}
							Regressions.put(varNames.get(j), MU.linearRegression(x, y));
						}
						sd.setRegressions(Regressions);
					}
										
					// AutoCorrelation Analysis
					if(isInterrupted())return;
					if((boolean) mwDefs.get("AC")){
						pbw.setMessage(fName + ": Auto Correlations.");
						Hashtable<String,Hashtable<Integer,Double[]>> Autocorr = new Hashtable<String,Hashtable<Integer,Double[]>>();
						Hashtable<String,Double[]> Regressions = new Hashtable<String,Double[]>();
						// Regressions from the LR step are reused here, and the "-LR" series are
						// only added when LR also ran. This order of the steps within a sheet is
						// therefore required.
						if((boolean) mwDefs.get("LR"))Regressions = sd.getRegressions();
						for(int j = 0;j < varNames.size();j++){
							Double[] y = sd.getVariableDataD(varNames.get(j));
							// The raw series is autocorrelated first because the loop below
							// changes y in place.
							Autocorr.put(varNames.get(j),MU.autoCorrelation(y));
							if((boolean) mwDefs.get("LR") && Regressions.containsKey(varNames.get(j))){
								Double[] regVals = Regressions.get(varNames.get(j));
								for(int k = 0;k < y.length;k++){
									// This subtracts the fitted line, using regVals[0] as the
									// slope and regVals[1] as the intercept for index k. For
									// example, with slope 2 and intercept 1, y[3] = 10 becomes 10
									// − (2·3 + 1) = 3.
									y[k] = (y[k] - ((regVals[0] * k) + regVals[1]));
								}
								Autocorr.put(varNames.get(j) + "-LR", MU.autoCorrelation(y));
							}							
						}
						sd.setAutocorrelations(Autocorr);
					}
					
					// Correlation Analysis
					if(isInterrupted())return;
					if((boolean) mwDefs.get("CA")){
						pbw.setMessage(fName + ": Correlation Analysis.");
						Hashtable<String,Hashtable<String,Hashtable<String,double[]>>> Correlations = new Hashtable<String,Hashtable<String,Hashtable<String,double[]>>>();
						for(int j = 0;j < varNames.size();j++){																					
							double[] dataJ = sd.getVariableDatad(varNames.get(j));
							Hashtable<String,Hashtable<String,double[]>> Corrs = new Hashtable<String,Hashtable<String,double[]>>();
							// k starts at j + 1, so each unordered pair is computed once. With
							// variables A, B and C, A maps to {B, C}, B maps to {C}, and C maps to
							// an empty table that produces no output rows.
							for(int k = j + 1;k < varNames.size();k++){																																		
								Hashtable<String,double[]> corrs = new Hashtable<String,double[]>();
								double[] dataK = sd.getVariableDatad(varNames.get(k));																												
								corrs.put("Kendall", MU.getKendallCorrelation(dataJ, dataK));
								corrs.put("Spearman", MU.getSpearmanCorrelation(dataJ, dataK));
								corrs.put("Pearson", MU.getPearsonCorrelation(dataJ, dataK));								
								Corrs.put(varNames.get(k),corrs);								
							}							
							Correlations.put(varNames.get(j),Corrs);
						} 
						sd.setCorrelations(Correlations);
					}
					//Clean up to free memory
					sd.clearRawData();
				}
				// This stores the sheets back on the input file, now holding only results, for the
				// output pass below.
				IF.setData(data);
			}

			// Do output
			fNames = inFiles.keys();
			int fKey = 1;
			while(fNames.hasMoreElements()){
				
				pbw.setMessage("Output of results file.");
				InputFile IF = inFiles.get(fNames.nextElement());
				ArrayList<InputFile.SheetData> data = IF.getData();
				XSSFWorkbook wb = new XSSFWorkbook();
				// The first sheet records the full source path, so a numbered output file can be
				// traced back to its input.
				XSSFSheet sheet = wb.createSheet("Source");
				XSSFRow row = sheet.createRow(0);
				XSSFCell cell = row.createCell(0);
				
				cell.setCellValue("Source File");
				cell = row.createCell(1);
				cell.setCellValue(IF.getFullPath());
				
				for(int i = 0;i < data.size();i++){
					InputFile.SheetData sd = data.get(i);
					
					//The source sheet will have the file name as title so replace if equal
					if(Objects.equals(sd.getSheetName(), IF.getFileName()))
						sheet = wb.createSheet("Output");
					else
						sheet = wb.createSheet(sd.getSheetName());
					
					//Create the results output sheet
					int rowID = 1;
					// Row 0 holds the group titles above each block of columns, and row 1 holds
					// the column names. Variable rows start at row 2 because rowID is incremented
					// before each row is created.
					row = sheet.createRow(1);
					int cellID = 0;
					XSSFRow row2 = sheet.createRow(0);
					cell = row.createCell(cellID);
					cell.setCellValue("Variable");
					cellID++;
										
					if((boolean) mwDefs.get("DS")){
						XSSFCell cell2 = row2.createCell(cellID);
						cell2.setCellValue("Descriptive Statistics");
						cell = row.createCell(cellID);
						cell.setCellValue("Mean");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Median");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Mode");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Variance");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Standard Deviation");
						cellID++;						
					}
					
					if((boolean) mwDefs.get("LR")){
						XSSFCell cell2 = row2.createCell(cellID);
						cell2.setCellValue("Logistic Regression");
						cell = row.createCell(cellID);
						cell.setCellValue("A");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("B");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("R Squared");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Residual Sum of Squares");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Regression Sum of Squares");
						cellID++;
					}
					
					//get all the data if it exists					
					Hashtable<String,Hashtable<String,Double>> descs = sd.getDescriptives();
					Hashtable<String,Double[]> regs = sd.getRegressions();
					
					// The variable names are taken from the descriptives, or from the regressions
					// if no descriptives exist. If neither was computed, the loop writes no rows.
					Enumeration<String> keys = descs.isEmpty() ? regs.keys() : descs.keys();					
					while(keys.hasMoreElements()){
						String varName = keys.nextElement();
						rowID++;
						cellID = 0;
						row = sheet.createRow(rowID);
						cell = row.createCell(cellID);
						cell.setCellValue(varName);
						cellID++;
						if((boolean) mwDefs.get("DS") && descs.containsKey(varName)){
							Hashtable<String,Double> desc = descs.get(varName);
							cell = row.createCell(cellID);
							if(desc.containsKey("Mean"))
								cell.setCellValue(desc.get("Mean"));
							else
								cell.setCellValue("n/a");
							cellID++;
							cell = row.createCell(cellID);
							if(desc.containsKey("Median"))
								cell.setCellValue(desc.get("Median"));
							else
								cell.setCellValue("n/a");
							cellID++;
							cell = row.createCell(cellID);
							if(desc.containsKey("Mode"))
								cell.setCellValue(desc.get("Mode"));
							else
								cell.setCellValue("n/a");
							cellID++;
							cell = row.createCell(cellID);
							if(desc.containsKey("Variance"))
								cell.setCellValue(desc.get("Variance"));
							else
								cell.setCellValue("n/a");
							cellID++;
							cell = row.createCell(cellID);
							if(desc.containsKey("StandardDeviation"))
								cell.setCellValue(desc.get("StandardDeviation"));		
							else
								cell.setCellValue("n/a");		
							cellID++;
						}
						if((boolean) mwDefs.get("LR") && regs.containsKey(varName)){
							// The five columns written here match the header block above: reg[0],
							// reg[1], reg[2], reg[7] and reg[8]. Indices 3 to 6 are not written.
							Double[] reg = regs.get(varName);
							cell = row.createCell(cellID);
							cell.setCellValue(reg[0]);
							cellID++;
							cell = row.createCell(cellID);
							cell.setCellValue(reg[1]);
							cellID++;
							cell = row.createCell(cellID);
							cell.setCellValue(reg[2]);
							cellID++;
							cell = row.createCell(cellID);
							cell.setCellValue(reg[7]);
							cellID++;
							cell = row.createCell(cellID);
							cell.setCellValue(reg[8]);
							cellID++;
						}
					}
					
					if((boolean) mwDefs.get("AC")){
					  
					  // maxK sets the lag columns for every variable, three per lag. With maxK =
					  // 2, columns 1–3 hold K = 1 and columns 4–6 hold K = 2. A variable without a
					  // given lag gets three "n/a" cells, which keeps later lags aligned.
					  int maxK = sd.getMaxAutocorrelationK();
					  
					  Hashtable<String,Hashtable<Integer,Double[]>> ACORR = sd.getAutocorrelations();
					  
					  // Adding 2 leaves one blank row between sections. The title, group and
					  // column-name rows then follow before the data rows.
					  rowID += 2;
					  cellID = 0;
					  row = sheet.createRow(rowID);
					  cell = row.createCell(0);
					  cell.setCellValue("Autocorrelation Analysis");
					  rowID++;
					  row2 = sheet.createRow(rowID);
					  rowID++;
					  row = sheet.createRow(rowID);
					  cell = row.createCell(cellID);
					  cell.setCellValue("Variable");
					  cellID++;
					  
					  for(int j = 1;j <= maxK;j++){
						XSSFCell cell2 = row2.createCell(cellID);
						cell2.setCellValue("K = " + j);						
					    cell = row.createCell(cellID);
					    cell.setCellValue("Ak");
					    cellID++;
					    cell = row.createCell(cellID);
					    cell.setCellValue("PSS");
					    cellID++;
					    cell = row.createCell(cellID);
					    cell.setCellValue("NSS");
					    cellID++;					    
					  }
					  
					  // The keys include the "-LR" detrended series, so they appear as extra rows
					  // next to the raw ones.
					  Enumeration<String> keys1 = ACORR.keys();
					  while(keys1.hasMoreElements()){
						String varName = keys1.nextElement();
					    rowID++;
					    cellID = 0;
					    row = sheet.createRow(rowID);
					    cell = row.createCell(cellID);
					    cell.setCellValue(varName);
					    cellID++;					    
					    if(ACORR.containsKey(varName)){
					    	Hashtable<Integer,Double[]> acorr = ACORR.get(varName);
					    	for(int k = 1;k <= maxK;k++){
					    		if(acorr.containsKey(k)){
					    			Double[] ac = acorr.get(k);
					    			cell = row.createCell(cellID);
					    			cell.setCellValue(ac[0]);
					    			cellID++;
					    			cell = row.createCell(cellID);
					    			cell.setCellValue(ac[1]);
					    			cellID++;
					    			cell = row.createCell(cellID);
					    			cell.setCellValue(ac[2]);
					    			cellID++;
					    		}
					    		else{
					    			cell = row.createCell(cellID);
					    			cell.setCellValue("n/a");
					    			cellID++;
					    			cell = row.createCell(cellID);
					    			cell.setCellValue("n/a");
					    			cellID++;
					    			cell = row.createCell(cellID);
					    			cell.setCellValue("n/a");
					    			cellID++;					    			
					    		}
					    	}
					    }
					  }
					}
					//Correlation Analysis results output
					if((boolean) mwDefs.get("CA")){
						Hashtable<String,Hashtable<String,Hashtable<String,double[]>>> CORR = sd.getCorrelations();
						// This section starts after the last row of the previous one, so its
						// position depends on how many rows were written above.
						rowID += 2;
						cellID = 0;
						row = sheet.createRow(rowID);
						cell = row.createCell(0);
						cell.setCellValue("Correlation Analysis");
						rowID++;
						row2 = sheet.createRow(rowID);
						rowID++;
						row = sheet.createRow(rowID);
						cell = row.createCell(cellID);
						cell.setCellValue("Variable A");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Variable B");
						cellID++;
						XSSFCell cell2 = row2.createCell(cellID);
						cell2.setCellValue("Pearson Correlation");
						cell = row.createCell(cellID);
						cell.setCellValue("Correlation Coefficient");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Upper Confidence");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Lower Confidence");
						cellID++;
						cell2 = row2.createCell(cellID);
						cell2.setCellValue("Kendall Correlation");						
						cell = row.createCell(cellID);
						cell.setCellValue("Correlation Coefficient");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Confidence Probability");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Theil's T Score");
						cellID++;
						cell2 = row2.createCell(cellID);
						cell2.setCellValue("Spearman Correlation");						
						cell = row.createCell(cellID);
						cell.setCellValue("Correlation Coefficient");
						cellID++;
						cell = row.createCell(cellID);
						cell.setCellValue("Confidence Probability");
						cellID++;
						
						Enumeration<String> keys1 = CORR.keys();
						while(keys1.hasMoreElements()){
							String varName = keys1.nextElement();
							if(CORR.containsKey(varName)){
								Hashtable<String,Hashtable<String,double[]>> jCORR = CORR.get(varName);
								Enumeration<String> jkeys = jCORR.keys();
								while(jkeys.hasMoreElements()){
									rowID++;
									cellID = 0;		
									row = sheet.createRow(rowID);
									cell = row.createCell(cellID);
									cell.setCellValue(varName);
									cellID++;
									String iKey = jkeys.nextElement();
									cell = row.createCell(cellID);
									cell.setCellValue(iKey);
									cellID++;
									Hashtable<String,double[]> jiCORR = jCORR.get(iKey);																		
									// The Pearson, Kendall and Spearman blocks take three, three
									// and two values, matching the eight column names above.
									double[] values = jiCORR.get("Pearson");
									cell = row.createCell(cellID);
									cell.setCellValue(values[0]);
									cellID++;
									cell = row.createCell(cellID);
									cell.setCellValue(values[1]);
									cellID++;
									cell = row.createCell(cellID);
									cell.setCellValue(values[2]);
									cellID++;
									values = jiCORR.get("Kendall");
									cell = row.createCell(cellID);
									cell.setCellValue(values[0]);
									cellID++;
									cell = row.createCell(cellID);
									cell.setCellValue(values[1]);
									cellID++;
									cell = row.createCell(cellID);
									cell.setCellValue(values[2]);
									cellID++;
									values = jiCORR.get("Spearman");
									cell = row.createCell(cellID);
									cell.setCellValue(values[0]);
									cellID++;
									cell = row.createCell(cellID);
									cell.setCellValue(values[1]);
									cellID++;
								}
							}
						}
					}
				}
				// A run cancelled during output stops before writing the current workbook.
				// Workbooks already written stay in the output directory.
				if(isInterrupted())return;
				try (FileOutputStream fos = new FileOutputStream(new File(outDir + File.separator + fKey + "_outputs.XLSX"))) {
					wb.write(fos);
				}
				fKey++;
				IF.clearData();				
			}
			
			
		}
		catch(Exception E){
			// After a user cancel, any exception raised while stopping is ignored, so only the
			// cancel message is shown.
			if(isInterrupted())return;
			pbw.end();
			MainWindow.setVisible(true);
			E.printStackTrace();
			MainWindow.displayError(Title + " Processing Error",E.getMessage());
			interrupt();
			return;
		}
		if(isInterrupted())return;
		pbw.end();
		MainWindow.setVisible(true);
		MainWindow.displayMessage(Title + " Processing Complete","All outputs generated.");
		// The interrupt flag stays set after a completed run, just as it does on the error and
		// cancel paths.
		interrupt();
	}	
}
