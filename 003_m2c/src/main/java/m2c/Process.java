/*
 * Runs one batch job on its own thread. For each input file it loads relation data, computes MDS
 * coordinates and, when any centrality flag is set, centralities, and collects every resulting
 * sheet into one list. Depending on doRot and tsRot, the sheets are left in their own frames,
 * rotated one by one onto the first sheet, or rotated along a best-fit chain that starts from the
 * sheet with the most labels. The list then feeds Apache POI writers that create XLSX files in a
 * new numbered output directory, while a progress window shows each step. cancel() interrupts the
 * thread, which run() checks between input files and each writer it calls checks before writing.
 */
package m2c;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import m2c.InputFile.SheetData;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Holds the user's options, which only the constructor sets; run() branches on them and the output
 * methods read the centrality flags and outDirectory.
 */
public class Process extends Thread {
	/**
	 * Progress window that runs on its own thread from the constructor onward; each step sends it
	 * a message, and end() closes it on completion, cancellation or error.
	 */
	private PBar		pbw;
	
	/**
	 * Hidden while processing, as far as this class shows; it is made visible again with a
	 * completion, cancellation or error message.
	 */
	private Display MainWindow;
	private String	Title		= "";
	/**
	 * Starts as the parent folder chosen by the user; run() replaces it with the created
	 * subdirectory before any writer runs, and every writer builds its file path from this field.
	 */
	private String	outDirectory	= "";
	
	private ArrayList<InputFile>	IFiles		= new ArrayList<InputFile>();
	/**
	 * doRot and tsRot pick the branch in run(): no rotation, rotation of every sheet onto the
	 * first one, or best-fit chain rotation when doRot is set without tsRot.
	 */
	private boolean 		doRot 		= false;
	/**
	 * Passed unchanged to rotateTo in both rotation branches.
	 */
	private boolean			doScale		= false;
	private boolean 		tsRot 		= false;
	/**
	 * Passed to MDS, and in the rotation branches it lets the rotation use fewer than six
	 * dimensions when a sheet has fewer coordinates.
	 */
	private boolean 		dimAll 		= false;
	/**
	 * Stored as the inverse of the constructor's commaDelim argument.
	 */
	private boolean 		delimTab 	= false;
	/**
	 * outSE and outError are passed to MDS and also decide whether SE data survives the cleansing
	 * steps in run().
	 */
	private boolean 		outSE 		= false;
	/**
	 * When set, outputETV rescales the coordinate arrays in place before writing.
	 */
	private boolean 		etvNorm 	= false;
	private boolean			outError 	= false;
	/**
	 * Besides enabling the ET-V workbook, it keeps the relation tables, which run() otherwise
	 * clears because only outputETV reads them among the writers it calls.
	 */
	private boolean 		outETV 		= false;
	private boolean 		outTS 		= false;
	/**
	 * Any of these four flags turns on the centrality step in run() and the centrality writers;
	 * each one adds its own columns and sheets.
	 */
	private boolean			calcDegree	= false;
	private boolean			calcDistance= false;
	private boolean 		calcBet 	= false;
	private boolean 		calcClos 	= false;
	
	/**
	 * Copies the options and opens the progress window at construction time. The work itself
	 * happens in run(), so the thread still has to be started after this returns.
	 */
	public Process(Display mw, String title, ArrayList<InputFile> ifiles, boolean commaDelim, boolean dorot, boolean ts, boolean doscale, boolean fullDim, boolean outse, boolean outerr, boolean outetv, boolean outts, boolean etvnorm, boolean cDeg, boolean cDis, boolean cBet, boolean cClo, String odir)
	{
		MainWindow=mw;
		Title=title;
		IFiles=ifiles;
		doRot=dorot;
		outDirectory=odir;
		doScale=doscale;
		tsRot=ts;
		dimAll=fullDim;
		// The form passes commaDelim, so tab is the default whenever comma was not chosen.
		delimTab=!commaDelim;
		outSE=outse;
		outError=outerr;
		outETV=outetv;
		outTS=outts;
		etvNorm=etvnorm;
		calcDegree=cDeg;
		calcDistance=cDis;
		calcBet=cBet;
		calcClos=cClo;
		// The progress window receives this Process, and init() runs before its thread starts, so
		// the window is ready before any setMessage call from run().
		pbw=new PBar(Title+" Processing Window",this);
		pbw.init();
		Thread pt=new Thread(pbw);
		// Processing runs at the lowest priority while the progress thread runs at priority 2.
		this.setPriority(Thread.MIN_PRIORITY);
		pt.setPriority(2);
		pt.start();	
	}
	
	/**
	 * Interrupts this thread, which run() and the output methods check at their steps, then
	 * closes the progress window, restores the main window and reports termination.
	 */
	public void cancel(){
		this.interrupt();
		pbw.end();
		// run() returns without its own closing dialog when it sees the interrupt flag set, so
		// this cancellation message is not followed by a completion or error message.
		MainWindow.setVisible(true);
		MainWindow.displayMessage(Title+" Processing Complete","Terminated by user request.");
	}
	
	/**
	 * True for anything at the path, file or folder, so a plain file named like an output folder
	 * also moves the search to the next number.
	 */
	private boolean dirCheck(String dir){
		File Dir = new File(dir);
		if (Dir.exists()){
			return true;
		}
		
		return false;
	}
	
	/**
	 * mkdir creates only the last path element, so the parent folder must already exist; a false
	 * result becomes an exception that run() shows as a processing error.
	 */
	private void createDir(String dir) throws Exception{
		File Dir = new File(dir);
		if (!Dir.mkdir()){
			throw new Exception("Could not create directory "+dir);
		}
		
	}
	
	/**
	 * Sets up the delimiter and output folder, then runs one of three branches that each load,
	 * compute, cleanse and write in the same order. Errors inside a branch are rethrown with the
	 * current file name, and the outer catch shows them unless the thread was cancelled. On
	 * success it closes the progress window and reports completion.
	 */
	public void run(){
		String delim="\t";
		if (!delimTab){
			// Comma mode hands load the two characters backslash and comma, while tab mode hands
			// it a bare tab.
			delim="\\,";
		}
		
		try{
			pbw.setMessage("Creating Output Directory.");
			// Takes the first free name: M2COutput, then M2COutput1, M2COutput2 and so on. Paths
			// are joined with File.separator.
			int oIDX=1;
			// Example: with M2COutput and M2COutput1 already present, the loop tests M2COutput,
			// then M2COutput1, then M2COutput2, and oIDX ends at 3 with outDir set to M2COutput2.
			String outDir=outDirectory+File.separator+"M2COutput";
			while (dirCheck(outDir)){
				outDir=outDirectory+File.separator+"M2COutput"+oIDX;
				oIDX++;
			}
			
			createDir(outDir);
			// Every writer reads this field, so it must be replaced before the first output call.
			outDirectory=outDir;
			
			// Each sheet keeps the frame its own MDS run produced.
			if (!doRot){
				// Names the file being processed for the error message. It is cleared once loading
				// ends, so failures in the writers are reported with an empty name.
				String fName="";
				
				try{
					ArrayList<SheetData> AllData							= new ArrayList<SheetData>();
				
					for (int i=0;i<IFiles.size();i++){
						// Cancellation is checked only between input files; returning here skips
						// both the error and the completion reporting.
						if (isInterrupted()) return;
						InputFile			IF=IFiles.get(i);
						fName				=IF.FileName();
						pbw.setMessage(fName+" : Loading Relation Data...");
						ArrayList<SheetData>	IFData = IF.load(delim);
						
						pbw.setMessage(fName+" : MDS Coordinate Generation...");
						// MDS returns the list that replaces the loaded one, and later steps use
						// only its result.
						IFData 				=IF.MDS(IFData,dimAll,outSE,outError);

						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage(fName+" : Centrality Calculations...");
							IFData 			= IF.Centralities(IFData,calcDegree,calcDistance,calcBet,calcClos);
						}
						
						pbw.setMessage(fName+" : Cleansing & Storage...");
						for (int j=0;j<IFData.size();j++){
							SheetData s=IFData.get(j);
							
							// Without ET-V output, the relation tables are dropped before the
							// sheet is stored, so the full list holds only what the writers need.
							if (!outETV){
								s.clearRel();
							}
							
							AllData.add(s);
						}
					}
					
					fName="";
					
					pbw.setMessage("Coordinate Output File Generation...");
					// The writers run in this fixed order, with outputETV last because etvNorm
					// rescales the stored coordinates in place.
					outputCoordinates(AllData);
					
					if (calcDegree || calcDistance || calcBet || calcClos){
						pbw.setMessage("Centrality Output File Generation...");
						outputCentralities(AllData);
					}
					
					if (outSE){
						pbw.setMessage("SE Output File Generation...");
						outputSEorError(AllData,true);
					}
					if (outError){
						pbw.setMessage("Distance Error Output File Generation...");
						outputSEorError(AllData,false);
					}
					
					if (outTS){
						pbw.setMessage("Coordinate Time Series Output File Generation...");
						// Always six dimensions; outputTS leaves a cell empty when a sheet has
						// fewer coordinates.
						outputTS(AllData, 6); // 6 dimensions...
						
						// Centrality time series are written only when the coordinate time series
						// is also requested.
						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage("Centrality Time Series Output File Generation...");
							outputCentralityTS(AllData);
						}
					}
					
					if (outETV){
						pbw.setMessage("ET-V (Visualizer) Output File Generation...");
						// With etvNorm, this call changes the coordinate arrays held by the
						// sheets, so any writer placed after it would see scaled values.
						outputETV(AllData);
					}
				}catch (Exception E){
					E.printStackTrace();
					throw new Exception("Unable to process input file "+fName+" : "+E.getMessage());
				}
				
			}else if (doRot && tsRot){
				
				String fName="";
				
				try{
					ArrayList<SheetData> AllData						= new ArrayList<SheetData>();

					for (int i=0;i<IFiles.size();i++){
						if (isInterrupted()) return;
						InputFile			IF=IFiles.get(i);
						fName				=IF.FileName();
						pbw.setMessage(fName+" : Loading Relation Data...");
						ArrayList<SheetData>	IFData = IF.load(delim);
						
						pbw.setMessage(fName+" : MDS Coordinate Generation...");
						IFData 				=IF.MDS(IFData,dimAll,outSE,outError); 

						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage(fName+" : Centrality Calculations...");
							IFData 			=IF.Centralities(IFData,calcDegree,calcDistance,calcBet,calcClos);
						}
						
						pbw.setMessage(fName+" : Data Storage Cleansing...");
						for (int j=0;j<IFData.size();j++){
							SheetData s=IFData.get(j);
							
							if (!outETV){
								s.clearRel();
							}
							
							// SE data is kept if either SE or distance errors are wanted. It is
							// dropped again after rotation when SE itself is not written.
							if (!outSE && !outError){
								s.clearSE();
							}
							
							AllData.add(s);
						}
					}
					
					fName="";
					
					pbw.setMessage("Time Series Coordinate Rotation...");
					SheetData s = AllData.get(0);
					// Without dimAll, this stays the first sheet's coordinate count for the whole
					// loop.
					int lastSize = s.crdSize();
					// last is built from the first sheet, and again at each smaller lastSize, so
					// every later sheet is rotated onto the first sheet's coordinates, not onto its
					// predecessor. An empty AllData makes get(0) throw, which is reported through
					// the catch below.
					Map<String,double[]> last=s.asCMap(lastSize);
					for (int i=1;i<AllData.size();i++){
						s = AllData.get(i);
						
						// Only shrinks, never grows. Example with dimAll and sizes 6, 4, 5: the
						// second sheet sets lastSize to 4 and rebuilds the map; the third is not
						// smaller than 4, so it is also rotated in four dimensions.
						if (dimAll && s.crdSize() < lastSize){
							lastSize = s.crdSize();
							last = AllData.get(0).asCMap(lastSize);
						}
						
						s.rotateTo(last, doScale, outError, lastSize);
						
						// The first sheet is never rotated, so this clearing never reaches it and
						// it keeps its SE data when outError is set.
						if (!outSE){
							s.clearSE();
						}
							
						AllData.set(i, s);
					}
					
					pbw.setMessage("Coordinate Output File Generation...");
					outputCoordinates(AllData);
					
					if (calcDegree || calcDistance || calcBet || calcClos){
						pbw.setMessage("Centrality Output File Generation...");
						outputCentralities(AllData);
					}
					
					if (outSE){
						pbw.setMessage("SE Output File Generation...");
						outputSEorError(AllData,true);
					}
					
					if (outError){
						pbw.setMessage("Distance Error Output File Generation...");
						outputSEorError(AllData,false);
					}
					
					if (outTS){
						pbw.setMessage("Coordinate Time Series Output File Generation...");
						outputTS(AllData, 6); // 6 dimensions! 
						
						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage("Centrality Time Series Output File Generation...");
							outputCentralityTS(AllData);
						}
					}
					
					if (outETV){
						pbw.setMessage("ET-V (Visualizer) Output File Generation...");
						outputETV(AllData);
					}
				}catch (Exception E){
					E.printStackTrace();
					throw new Exception("Unable to process input file "+fName+" : "+E.getMessage());
				}
			}else if (doRot && !tsRot){
				String fName="";
				// Set when a whole pass places no sheet; it stops the placement loop so sheets
				// that cannot be placed do not cause endless passes.
				boolean end=false;
				
				try{
					ArrayList<SheetData> AllData						= new ArrayList<SheetData>();
					// maxID is the list index of the sheet with the most labels. The strict
					// comparison keeps the earliest one on a tie, so counts 3, 5, 5 give maxID 1,
					// and if every count is 0, maxID stays 0.
					int maxSize = 0;
					int maxID = 0;
					for (int i=0;i<IFiles.size();i++){
						if (isInterrupted()) return;
						InputFile			IF=IFiles.get(i);
						fName				=IF.FileName();
						pbw.setMessage(fName+" : Loading Relation Data...");
						ArrayList<SheetData>	IFData = IF.load(delim);
						
						pbw.setMessage(fName+" : MDS Coordinate Generation...");
						IFData 				=IF.MDS(IFData,dimAll,outSE,outError); 

						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage(fName+" : Centrality Calculations...");
							IFData 	= IF.Centralities(IFData,calcDegree,calcDistance,calcBet,calcClos);
						}
						
						pbw.setMessage(fName+" : Data Storage Cleansing...");
						for (int j=0;j<IFData.size();j++){
							SheetData s=IFData.get(j);
							
							if (!outETV){
								s.clearRel();
							}
							
							if (!outSE && !outError){
								s.clearSE();
							}
							
							int max = s.labelCount();
							
							if (max > maxSize){
								maxSize = max;
								// The list size before the add is the index this sheet is about to
								// get.
								maxID = AllData.size();
							}
							AllData.add(s);
						}
						
					}
					
					fName="";
					
					pbw.setMessage("Best Fit Rotation Configuration...");
					// configs[i] is the index of the other sheet sharing the most labels with
					// sheet i, with the lowest index winning ties; the anchor points to itself.
					// Example: B shares 4 labels with anchor A and 2 with C, and C shares 2 with A
					// and 3 with B, which gives A->A, B->A and C->B.
					ArrayList<Integer> configs = new ArrayList<Integer>();
					for (int i=0;i<AllData.size();i++){
						if (i!=maxID){
							SheetData si = AllData.get(i);
							// maxCID stays -1 only if no compared count is above -1; such a sheet
							// is later marked as placed without any rotation.
							int maxCnt=-1;
							int maxCID=-1;
							for (int j=0;j<AllData.size();j++){	
								if (j!=i){
									int cnt=si.sharedLabelCount(AllData.get(j));
									
									if (cnt > maxCnt){
										maxCnt = cnt;
										maxCID = j;
									}
								}
							}
							
							configs.add(maxCID);
						}else{
							configs.add(i);
						}
					}
					
					pbw.setMessage("Optimum Coordinate Rotation...");
					ArrayList<Integer> Rotated = new ArrayList<Integer>();
					Rotated.add(maxID);
					// Each pass places every unplaced sheet whose target is already placed.
					// Because the scan goes in index order, one pass can place a chain: in the A,
					// B, C example, B is rotated onto A and C onto B in the same pass.
					while (Rotated.size()!=AllData.size() && !end){
						// The size at the start of each pass tells whether the pass placed a sheet.
						int rotSize = Rotated.size();
						for (int i=0;i<AllData.size();i++){
							if (!Rotated.contains(i)){
								Integer rotateToID = configs.get(i);
								// A sheet with no target is counted as placed but keeps its own
								// frame.
								if (rotateToID<0){
									Rotated.add(i);
								}else if (Rotated.contains(rotateToID)){
									SheetData sI = AllData.get(i);
									SheetData sJ = AllData.get(rotateToID);
									// Six dimensions unless dimAll is set; then the three branches
									// together choose the smaller coordinate count. Example: sizes
									// 4 and 6 give 4, and 5 and 5 give 5.
									int rSize = 6;
									if (dimAll && sI.crdSize() < sJ.crdSize()){
										rSize = sI.crdSize();
									}else if (dimAll && sJ.crdSize() < sI.crdSize()){
										rSize = sJ.crdSize();
									}else if (dimAll && sJ.crdSize() == sI.crdSize()){
										rSize = sI.crdSize();
									}
									sI.rotateTo(sJ.asCMap(rSize), doScale, outError,rSize);
									
									if (!outSE){
										sI.clearSE();
									}
									AllData.set(i, sI);
									Rotated.add(i);
								}
							}
						}
						
						// A pass that placed nothing means the remaining sheets point at each
						// other and never reach the anchor, as with C->D and D->C. The first such
						// sheet is rotated onto its still unaligned target, and on the next pass
						// D, whose target C is now placed, is rotated onto C.
						if (rotSize==Rotated.size()){
							for (int i=0;i<AllData.size();i++){
								if (!Rotated.contains(i)){
									Integer rotateToID = configs.get(i);
									if (rotateToID>=0 && !Rotated.contains(rotateToID)){
										SheetData sI = AllData.get(i);
										SheetData sJ = AllData.get(rotateToID);
										int rSize = 6;
										if (dimAll && sI.crdSize() < sJ.crdSize()){
											rSize = sI.crdSize();
										}else if (dimAll && sJ.crdSize() < sI.crdSize()){
											rSize = sJ.crdSize();
										}else if (dimAll && sJ.crdSize() == sI.crdSize()){
											rSize = sI.crdSize();
										}
										sI.rotateTo(sJ.asCMap(rSize), doScale, outError,rSize);
										
										if (!outSE){
											sI.clearSE();
										}
										AllData.set(i, sI);
										Rotated.add(i);
										// Setting i to the list size ends the scan after one
										// sheet, so exactly one sheet is placed per fallback.
										i=AllData.size();
									}
								}
								
							}
						}
						
						// Neither the normal scan nor the fallback placed a sheet, so the loop
						// ends with the remaining sheets left as they are.
						if (rotSize==Rotated.size()){
							end=true;
						}
					}
					
					pbw.setMessage("Coordinate Output File Generation...");
					outputCoordinates(AllData);
					
					if (calcDegree || calcDistance || calcBet || calcClos){
						pbw.setMessage("Centrality Output File Generation...");
						outputCentralities(AllData);
					}
					
					if (outSE){
						pbw.setMessage("SE Output File Generation...");
						outputSEorError(AllData,true);
					}
					
					if (outError){
						pbw.setMessage("Distance Error Output File Generation...");
						outputSEorError(AllData,false);
					}
					
					if (outTS){
						pbw.setMessage("Coordinate Time Series Output File Generation...");
						outputTS(AllData, 6); // 6 dimensions! 
						
						if (calcDegree || calcDistance || calcBet || calcClos){
							pbw.setMessage("Centrality Time Series Output File Generation...");
							outputCentralityTS(AllData);
						}
					}
					
					if (outETV){
						pbw.setMessage("ET-V (Visualizer) Output File Generation...");
						outputETV(AllData);
					}
				}catch (Exception E){
					E.printStackTrace();
					throw new Exception("Unable to process input file "+fName+" : "+E.getMessage());
				}
			}
		}catch (Exception E){
			// After cancel() the failure is silent, because cancel() has already closed the window
			// and shown its own message.
			if (isInterrupted()) return;
			pbw.end();
			MainWindow.setVisible(true);
			MainWindow.displayError(Title+" Processing Error",E.getMessage());
			this.interrupt();
			return;
		}
		
		// A cancellation during the last writer ends here without a completion dialog, since
		// cancel() has already reported it.
		if (isInterrupted()) return;
		pbw.end();
		MainWindow.setVisible(true);
		MainWindow.displayMessage(Title+" Processing Complete","All outputs generated.");
		this.interrupt();
	}
	
	
	// labels
	private ArrayList<String> masterLabels(ArrayList<SheetData> MyData){
		// The union of every sheet's labels, kept in first-seen order. Later sheets only append
		// labels not seen before, so columns follow the order of the first sheet in which each
		// label appears.
		ArrayList<String> master = new ArrayList<String>();
		
		for (int i=0;i<MyData.size();i++){
			SheetData s = MyData.get(i);
			
			ArrayList<String> labels = s.Labels(false);
			
			for (int j=0;j<labels.size();j++){
				if (!master.contains(labels.get(j))){
					master.add(labels.get(j));
				}
			}
		}
		
		return master;
	}
	
	// output
	private void outputPairs(ArrayList<SheetData> MyData) throws Exception{
		
		//create work book + output file
		XSSFWorkbook wb = new XSSFWorkbook();
		//insert data to wb
		for (int i=0;i<MyData.size();i++){
			// One sheet per data set, named by myName or by its 1-based position. POI's
			// createSheet rejects a name the workbook already has.
			SheetData s = MyData.get(i);
			
			int rowID=0;
			String set="Data Set"+(i+1);
			
			if (!s.myName().equals("")){
				set=s.myName();
			}
			
			XSSFSheet sheet = wb.createSheet(set);
			XSSFRow row = sheet.createRow(rowID);
			XSSFCell cell = row.createCell(0);
			
			cell.setCellValue("Pairs");
			
			rowID++;
			
			ArrayList<String> Labels 					= s.Labels(true);
			Hashtable<String,Hashtable<String,Double>> rels 		= s.Relations();
			
			for (int j=0;j<Labels.size();j++){
				Hashtable<String,Double> rel = new Hashtable<String,Double>();
				
				// A label with no relation entry gets an empty table and so produces no rows.
				if (rels.containsKey(Labels.get(j))){
					rel=rels.get(Labels.get(j));
				}
				
				Enumeration<String> keys = rel.keys();
				
				// Targets come out in Hashtable enumeration order, so row order within a label is
				// not sorted.
				while(keys.hasMoreElements()){
					String k=keys.nextElement();
					
					Double weight = rel.get(k);
					// Only positive weights are written; zero and negative weights produce no row.
					if (weight > 0){
						//print
						row = sheet.createRow(rowID);
						cell = row.createCell(0);
						
						cell.setCellValue(Labels.get(j));
			
						cell = row.createCell(1);
						
						cell.setCellValue(k);
						
						cell = row.createCell(2);
						
						cell.setCellValue(weight);
						
						rowID++;
					}
				}
				
			}
	
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"pairs.XLSX"))) {
			wb.write(fos);
		}
	}
	
	/**
	 * Writes two sheets per dimension, raw values and a signed log. Row 0 lists the master labels
	 * from column 1, and each data set then adds one row with its name in column 0.
	 */
	private void outputTS(ArrayList<SheetData> MyData, int Dims) throws Exception{
		if (isInterrupted()) return;
		
		//create work book + output file
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet sheet;
		XSSFSheet logsheet;
		XSSFRow row;
		XSSFRow logrow;
		XSSFCell cell;
		XSSFCell logcell;
		
		ArrayList<String> Labels = masterLabels(MyData);
		
		for (int d=0;d<Dims;d++){
			sheet = wb.createSheet("Dimension "+String.valueOf(d+1));
			logsheet = wb.createSheet("Dimension "+String.valueOf(d+1)+" Log");
			int rowID=0;
			int colID=1;
			
			row = sheet.createRow(rowID);
			logrow = logsheet.createRow(rowID);
			// The header is written the same way on both sheets, so a column means the same label
			// in the value sheet and the log sheet.
			for (int k=0;k<Labels.size();k++){
				cell = row.createCell(colID);
				logcell = logrow.createCell(colID);
				
				cell.setCellValue(Labels.get(k));
				logcell.setCellValue(Labels.get(k));
				
				colID++;
			}
			
			for (int i=0;i<MyData.size();i++){
				colID=0;
				rowID++;
				SheetData s = MyData.get(i);

				Hashtable<String,double[]> Coordinates = s.Coordinates();
				
				//print
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				
				String set="Data Set"+(i+1);
				
				if (!s.myName().equals("")){
					set=s.myName();
				}
				
				cell.setCellValue(set);
				
				logrow = logsheet.createRow(rowID);
				logcell = logrow.createCell(colID);
				logcell.setCellValue(set);
				
				colID++;
				
				for (int k=0;k<Labels.size();k++){
					if (Coordinates.containsKey(Labels.get(k))){
						double[] crds = Coordinates.get(Labels.get(k));
						
						// A sheet with fewer than d+1 coordinates leaves this cell absent rather
						// than writing a placeholder.
						if (crds.length > d){
							double v=crds[d];
							cell = row.createCell(colID);
							cell.setCellValue(v);
							
							// The sign of the log value comes from the sign of v, not from the
							// result of the log. Example: -e gives -1 and e gives 1, but -0.5
							// gives +0.693 and 0.5 gives -0.693. A zero gives negative infinity
							// from Math.log.
							if (v < 0){
								v=-1.0*Math.log(Math.abs(v));
							}else{
								v=Math.log(Math.abs(v));
							}
							
							logcell = logrow.createCell(colID);
							logcell.setCellValue(v);
						}
						
					}
					
					
					// Advances even when no cell was written, so later columns stay under their
					// header labels.
					colID++;
				}
			}
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"TimeSeries.xlsx"))) {
			wb.write(fos);
		}
	}
	
	/**
	 * For each enabled measure, writes one sheet per value index: rows are master labels and
	 * columns are data sets, with an empty string where a set lacks the label.
	 */
	private void outputCentralityTS(ArrayList<SheetData> MyData) throws Exception{
		if (isInterrupted()) return;
		//create work book + output file
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet sheet;
		XSSFRow row;
		XSSFCell cell;
		
		ArrayList<String> Labels = masterLabels(MyData);
		
		if (calcDegree){
			// The sheet index i also selects val[i], so this order must match the order of values
			// in degCentralities arrays. For example, "Binary In DC" reads val[1], and each array
			// needs at least eight entries.
			String[] names=new String[]{"Binary Out DC", "Binary In DC", "Weighted Out DC", "Weighted In DC", "Norm. Binary Out DC", "Norm. Binary In DC", "Norm. Weighted Out DC", "Norm. Weighted In DC"};
			
			for (int i=0;i<names.length;i++){
				int rowID=0;
				int colID=0;
				sheet = wb.createSheet(names[i]);
				
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				cell.setCellValue("Object Label");
				colID++;
				for (int k=0;k<MyData.size();k++){
					SheetData s=MyData.get(k);
					cell = row.createCell(colID);
					String set="Data Set"+(k+1);
					
					if (!s.myName().equals("")){
						set=s.myName();
					}
					
					cell.setCellValue(set);
					colID++;
				}
				colID=0;
				rowID++;
				
				for (int l=0;l<Labels.size();l++){
					row = sheet.createRow(rowID);
					cell = row.createCell(0);
					cell.setCellValue(Labels.get(l));
					for (int k=0;k<MyData.size();k++){
						SheetData s=MyData.get(k);
						Hashtable<String,double[]> vals = s.degCentralities();
						
						cell = row.createCell(k+1);
						
						if (vals.containsKey(Labels.get(l))){
							double[] val = vals.get(Labels.get(l));
							cell.setCellValue(val[i]);
						}else{
							cell.setCellValue("");
						}
					}
					rowID++;
				}
			}
		}
		if (calcDistance){
			// Same rule as the degree names: position i reads val[i] of the disCentralities array,
			// so arrays need at least four entries.
			String[] names=new String[]{"Binary Sum DisC", "Weighted Sum DisC","Binary Avg DisC","Weighted Avg DisC"};
			
			for (int i=0;i<names.length;i++){
				int rowID=0;
				int colID=0;
				sheet = wb.createSheet(names[i]);
				
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				cell.setCellValue("Object Label");
				colID++;
				for (int k=0;k<MyData.size();k++){
					SheetData s=MyData.get(k);
					cell = row.createCell(colID);
					String set="Data Set"+(k+1);
					
					if (!s.myName().equals("")){
						set=s.myName();
					}
					
					cell.setCellValue(set);
					colID++;
				}
				colID=0;
				rowID++;
				
				for (int l=0;l<Labels.size();l++){
					row = sheet.createRow(rowID);
					cell = row.createCell(0);
					cell.setCellValue(Labels.get(l));
					for (int k=0;k<MyData.size();k++){
						SheetData s=MyData.get(k);
						Hashtable<String,double[]> vals = s.disCentralities();
						
						cell = row.createCell(k+1);
						
						if (vals.containsKey(Labels.get(l))){
							double[] val = vals.get(Labels.get(l));
							cell.setCellValue(val[i]);
						}else{
							cell.setCellValue("");
						}
					}
					rowID++;
				}
			}
		}
		if (calcBet){
			// Position i reads val[i] of each betCentralities array, so arrays need at least two
			// entries.
			String[] names=new String[]{"Binary BC", "Weighted BC"};
			
			for (int i=0;i<names.length;i++){
				int rowID=0;
				int colID=0;
				sheet = wb.createSheet(names[i]);
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				cell.setCellValue("Object Label");
				colID++;
				for (int k=0;k<MyData.size();k++){
					SheetData s=MyData.get(k);
					cell = row.createCell(colID);
					String set="Data Set"+(k+1);
					
					if (!s.myName().equals("")){
						set=s.myName();
					}
					
					cell.setCellValue(set);
					colID++;
				}
				colID=0;
				rowID++;
				
				for (int l=0;l<Labels.size();l++){
					row = sheet.createRow(rowID);
					cell = row.createCell(0);
					cell.setCellValue(Labels.get(l));
					for (int k=0;k<MyData.size();k++){
						SheetData s=MyData.get(k);
						Hashtable<String,double[]> vals = s.betCentralities();
						
						cell = row.createCell(k+1);
						
						if (vals.containsKey(Labels.get(l))){
							double[] val = vals.get(Labels.get(l));
							cell.setCellValue(val[i]);
						}else{
							cell.setCellValue("");
						}
					}
					rowID++;
				}
			}
		}
		if (calcClos){
			// Position i reads val[i] of each cloCentralities array, so arrays need at least two
			// entries.
			String[] names=new String[]{"Binary CC", "Weighted CC"};
			
			for (int i=0;i<names.length;i++){
				int rowID=0;
				int colID=0;
				sheet = wb.createSheet(names[i]);
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				cell.setCellValue("Object Label");
				colID++;
				for (int k=0;k<MyData.size();k++){
					SheetData s=MyData.get(k);
					cell = row.createCell(colID);
					String set="Data Set"+(k+1);
					
					if (!s.myName().equals("")){
						set=s.myName();
					}
					cell.setCellValue(set);
					colID++;
				}
				colID=0;
				rowID++;
				
				for (int l=0;l<Labels.size();l++){
					row = sheet.createRow(rowID);
					cell = row.createCell(0);
					cell.setCellValue(Labels.get(l));
					for (int k=0;k<MyData.size();k++){
						SheetData s=MyData.get(k);
						Hashtable<String,double[]> vals = s.cloCentralities();
						
						cell = row.createCell(k+1);
						
						if (vals.containsKey(Labels.get(l))){
							double[] val = vals.get(Labels.get(l));
							cell.setCellValue(val[i]);
						}else{
							cell.setCellValue("");
						}
					}
					rowID++;
				}
			}
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"Centralities.TimeSeries.xlsx"))) {
			wb.write(fos);
		}			
	}
	
	/**
	 * Writes one workbook per data set, named set plus _SE.xlsx or _Errors.xlsx, so the set name
	 * becomes part of the file name. Cancellation is checked before each set, so files for earlier
	 * sets remain when the job is stopped.
	 */
	private void outputSEorError(ArrayList<SheetData> MyData, boolean SE) throws Exception{
		for (int i=0;i<MyData.size();i++){
			if (isInterrupted()) return;
			SheetData s = MyData.get(i);
			
			int rowID=0;
			
			//create work book + output file
			XSSFWorkbook wb = new XSSFWorkbook();
		
			String set="Data Set"+(i+1);
						
			if (!s.myName().equals("")){
				set=s.myName();
			}
			
			if (SE){
				pbw.setMessage("SE Output File Generation... "+set);
			}else{
				pbw.setMessage("Distance Error Output File Generation... "+set);
			}
			
			XSSFSheet sheet = wb.createSheet(set);
			ArrayList<String> Labels = s.Labels(true);
			
			double[][] mx=null;
			
			if (SE){
				// The matrix is indexed by position in Labels(true) and must be at least that
				// large in both directions. Only cells above the diagonal (j < k) are read.
				mx=s.SE();
			}else{
				mx=s.distanceError();
			}
			
			for (int j=0;j<Labels.size();j++){
				for (int k=j+1;k<Labels.size();k++){
					// Zero and negative entries produce no row, so a pair appears only once and
					// only when its value is positive.
					if (mx[j][k]>0){
						XSSFRow row = sheet.createRow(rowID);
						
						XSSFCell cell = row.createCell(0);
						cell.setCellValue(Labels.get(j));
						
						cell = row.createCell(1);
						cell.setCellValue(Labels.get(k));
						
						cell = row.createCell(2);
						cell.setCellValue(mx[j][k]);
						
						rowID++;
					}
				}
			}
			
			//write wb
			String fname=set+"_Errors.xlsx";
			if (SE){
				fname=set+"_SE.xlsx";
			}
			try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+fname))) {
				wb.write(fos);
			}
		}
	}
	
	private void outputETV(ArrayList<SheetData> MyData) throws Exception{
		if (isInterrupted()) return;
		if (etvNorm){	//scale the first three coordinates to 500 and the remaining ones to 1 by their largest absolute values
			// Slot 0 collects the largest absolute value of the first three coordinates, and slot
			// 1 the largest of the fourth to sixth. Each label's array must hold at least three
			// values, since the first three are read without a length check.
			double[] maxmult={0.0,0.0};
			
			for (int i=0;i<MyData.size();i++){
				SheetData s=MyData.get(i);
				Hashtable<String,double[]> Coordinates=s.Coordinates();
				ArrayList<String> Labels = s.Labels(true);
				
				for (int j=0;j<Labels.size();j++){
					double[] crds=Coordinates.get(Labels.get(j));
					
					for (int k=0;k<3;k++){
						if (Math.abs(crds[k])>maxmult[0]){
							maxmult[0]=Math.abs(crds[k]);
						}
					}
					if (crds.length > 3){
						if (Math.abs(crds[3])>maxmult[1]){
							maxmult[1]=Math.abs(crds[3]);
						}
					}
					if (crds.length > 4){
						if (Math.abs(crds[4])>maxmult[1]){
							maxmult[1]=Math.abs(crds[4]);
						}
					}
					if (crds.length > 5){
						if (Math.abs(crds[5])>maxmult[1]){
							maxmult[1]=Math.abs(crds[5]);
						}
					}
				}
			}
			
			// A maximum of zero leaves the multiplier at zero, which later skips that group.
			// Example: a largest value of 2.5 gives 200, so 1.2 becomes 240.
			if (maxmult[0]>0){
				maxmult[0]=500/maxmult[0];
			}
			
			if (maxmult[1]>0){
				maxmult[1]=1/maxmult[1];
			}
			
			// The fourth to sixth values become absolute values times their multiplier, so they
			// fall between 0 and 1. Example: with a largest value of 4, -2 becomes 0.5.
			if (maxmult[0]>0 || maxmult[1]>0){
				for (int i=0;i<MyData.size();i++){
					SheetData s=MyData.get(i);
					Hashtable<String,double[]> Coordinates=s.Coordinates();
					ArrayList<String> Labels = s.Labels(true);
					
					for (int j=0;j<Labels.size();j++){
						double[] crds=Coordinates.get(Labels.get(j));
						
						if (maxmult[0] > 0){
							for (int k=0;k<3;k++){
								crds[k]=crds[k]*maxmult[0];
							}
						}
						
						if (maxmult[1] > 0){
							if (crds.length > 3){
								crds[3]=Math.abs(crds[3])*maxmult[1];
							}
							
							if (crds.length > 4){
								crds[4]=Math.abs(crds[4])*maxmult[1];
							}
							
							if (crds.length > 5){
								crds[5]=Math.abs(crds[5])*maxmult[1];
							}
						}
						
						// The scaled arrays are stored back into the sheet, so the scaling lasts
						// after this method; run() calls it last for this reason.
						Coordinates.put(Labels.get(j), crds);
					}
					s.Coordinates(Coordinates);
					
					MyData.set(i, s);
				}
			}
		}
		XSSFWorkbook wb = new XSSFWorkbook();
		
		for (int i=0;i<MyData.size();i++){
			int rowID=0;
			int colID=0;
			
			SheetData s=MyData.get(i);
			
			String set="Data Set"+(i+1);
						
			if (!s.myName().equals("")){
				set=s.myName();
			}
		
			// The header and each object row use the same fixed order: label, three coordinates,
			// then size, alpha, spin, shape, color, sound and cluster columns.
			XSSFSheet sheet = wb.createSheet(set);
			XSSFRow row = sheet.createRow(rowID);
			XSSFCell cell = row.createCell(colID);
			
			cell.setCellValue("Label");
			colID++;
			
			for (int j=0;j<3;j++){
				cell = row.createCell(colID);
				
				cell.setCellValue("Crd "+String.valueOf(j+1));
				colID++;
			}
			
			cell=row.createCell(colID);
			cell.setCellValue("size");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("size alpha");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("spin x");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("spin y");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("spin z");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("shape");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("colorR");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("colorG");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("colorB");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("note");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("instrument");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("channel");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("velocity");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("cluster value");
			colID++;
			
			cell=row.createCell(colID);
			cell.setCellValue("beats");
			colID++;
			
			
			rowID++;
			colID=0;
			
			Hashtable<String,double[]> Coordinates = s.Coordinates();
			ArrayList<String> Labels = s.Labels(true);
						
			//one row per labelled object
			for (int j=0;j<Labels.size();j++){
				//print
				row = sheet.createRow(rowID);
				// Only the first three coordinates are written as positions; constants fill the
				// visual and sound columns.
				cell = row.createCell(colID);
				
				cell.setCellValue(Labels.get(j));
				
				colID++;
				
				double[] crds=Coordinates.get(Labels.get(j));
				
				for (int k=0;k<3;k++){
					cell = row.createCell(colID);
					
					cell.setCellValue(crds[k]);
					colID++;
				}
			
				cell=row.createCell(colID);
				cell.setCellValue(1.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(1.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("sphere");
				colID++;
				
				cell=row.createCell(colID);
				// colorR, colorG and colorB take the fourth to sixth coordinates when present,
				// scaled to 0..1 under etvNorm and raw otherwise, and default to 1.
				if (crds.length >= 4){
					cell.setCellValue(crds[3]);
				}else{
					cell.setCellValue(1.00);
				}
				colID++;
				
				cell=row.createCell(colID);
				if (crds.length >= 5){
					cell.setCellValue(crds[4]);
				}else{
					cell.setCellValue(1.00);
				}
				colID++;
				
				cell=row.createCell(colID);
				if (crds.length >= 6){
					cell.setCellValue(crds[5]);
				}else{
					cell.setCellValue(1.00);
				}
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0.00);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(35);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(0);
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue(1.00);
				colID++;
				
				rowID++;
				colID=0;
			}
			
			//generate 1 connection for each object relation
			Hashtable<String,Hashtable<String,Double>> rels 		= s.Relations();
			
			// Relation rows follow the object rows on the same sheet, as source label, target and
			// weight; only positive weights are written, in Hashtable enumeration order.
			for (int j=0;j<Labels.size();j++){
				Hashtable<String,Double> rel = new Hashtable<String,Double>();
				
				if (rels.containsKey(Labels.get(j))){
					rel=rels.get(Labels.get(j));
				}
				
				Enumeration<String> keys = rel.keys();
				
				while(keys.hasMoreElements()){
					String k=keys.nextElement();
					
					Double weight = rel.get(k);
					if (weight > 0){
						//print
						row = sheet.createRow(rowID);
						cell = row.createCell(0);
						
						cell.setCellValue(Labels.get(j));
			
						cell = row.createCell(1);
						
						cell.setCellValue(k);
						
						cell = row.createCell(2);
						
						cell.setCellValue(weight);
						
						rowID++;
					}
				}
				
			}
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"ET-V.xlsx"))) {
			wb.write(fos);
		}
	}
	
	/**
	 * Writes one sheet per data set with a label column followed by the columns of each enabled
	 * measure, always in the order degree (8), distance (4), betweenness (2), closeness (2). With
	 * all flags set, each row has 1+8+4+2+2 = 17 cells.
	 */
	private void outputCentralities(ArrayList<SheetData> MyData) throws Exception{
		if (isInterrupted()) return;

		//create work book + output file
		XSSFWorkbook wb = new XSSFWorkbook();
	
	
	
		for (int i=0;i<MyData.size();i++){
			int rowID=0;
			int colID=0;
			
			SheetData s=MyData.get(i);
			
			String set="Data Set"+(i+1);
			
			if (!s.myName().equals("")){
				set=s.myName();
			}
			
			XSSFSheet sheet = wb.createSheet(set);
			XSSFRow row = sheet.createRow(rowID);
			XSSFCell cell = row.createCell(colID);
			
			cell.setCellValue("Label");
			colID++;
			
			if (calcDegree){
				cell=row.createCell(colID);
				cell.setCellValue("Binary Out Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Binary In Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Strength Out Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Strength In Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Normalized Binary Out Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Normalized Binary In Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Normalized Strength Out Degree Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Normalized Strength In Degree Centrality");
				colID++;
			}
			
			if (calcDistance){
				cell=row.createCell(colID);
				cell.setCellValue("Binary Sum Distance Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Weighted Sum Distance Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Binary Average Distance Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Weighted Average Distance Centrality");
				colID++;
			}
			
			if (calcBet){
				cell=row.createCell(colID);
				cell.setCellValue("Binary Betweenness Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Weighted Betweenness Centrality");
				colID++;
			}
			
			if (calcClos){
				cell=row.createCell(colID);
				cell.setCellValue("Binary Closeness Centrality");
				colID++;
				
				cell=row.createCell(colID);
				cell.setCellValue("Weighted Closeness Centrality");
				colID++;
			}
			
			rowID++;
			colID=0;
			
			// Each default array has exactly as many zeros as its header columns, so a label
			// missing from a table still fills its columns. Stored arrays must be at least that
			// long.
			Hashtable<String,double[]> vals = new Hashtable<String,double[]>();
			ArrayList<String> Labels = s.Labels(true);
						
			//one row of centrality values per label
			for (int j=0;j<Labels.size();j++){
				//print
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				
				cell.setCellValue(Labels.get(j));
				
				colID++;
				
				if (calcDegree){
					vals=s.degCentralities();
					double[] v={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
					
					if (vals.containsKey(Labels.get(j))){
						v=vals.get(Labels.get(j));
					}
					
					for (int k=0;k<8;k++){
						cell = row.createCell(colID);
						
						cell.setCellValue(v[k]);
						colID++;
					}
				}
				
				if (calcDistance){
					vals=s.disCentralities();
					double[] v={0.0,0.0,0.0,0.0};
					
					if (vals.containsKey(Labels.get(j))){
						v=vals.get(Labels.get(j));
					}
					
					for (int k=0;k<4;k++){
						cell = row.createCell(colID);
						
						cell.setCellValue(v[k]);
						colID++;
					}
				}
				
				if (calcBet){
					vals=s.betCentralities();
					double[] v={0.0,0.0};
					
					if (vals.containsKey(Labels.get(j))){
						v=vals.get(Labels.get(j));
					}
					
					for (int k=0;k<2;k++){
						cell = row.createCell(colID);
						
						cell.setCellValue(v[k]);
						colID++;
					}
				}
				
				if (calcClos){
					vals=s.cloCentralities();
					double[] v={0.0,0.0};
					
					if (vals.containsKey(Labels.get(j))){
						v=vals.get(Labels.get(j));
					}
					
					for (int k=0;k<2;k++){
						cell = row.createCell(colID);
						
						cell.setCellValue(v[k]);
						colID++;
					}
				}
				
				rowID++;
				colID=0;
			}
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"Centralities.xlsx"))) {
			wb.write(fos);
		}
	}
	
	/**
	 * Writes one sheet per data set, with headers Crd 1 to crdSize. Each label's array must hold
	 * at least crdSize values, and Coordinates must contain every label from Labels(true).
	 */
	private void outputCoordinates(ArrayList<SheetData> MyData) throws Exception{
		if (isInterrupted()) return;

		//create work book + output file
		XSSFWorkbook wb = new XSSFWorkbook();
	
		for (int i=0;i<MyData.size();i++){
			int rowID=0;
			int colID=0;
			
			SheetData s=MyData.get(i);
			
			String set="Data Set"+(i+1);
						
			if (!s.myName().equals("")){
				set=s.myName();
			}
			
			XSSFSheet sheet = wb.createSheet(set);
			XSSFRow row = sheet.createRow(rowID);
			XSSFCell cell = row.createCell(colID);
			
			cell.setCellValue("Label");
			colID++;
			
			// Column count comes from the sheet's own crdSize, so sheets in the same workbook can
			// have different widths, for example under dimAll.
			for (int j=0;j<s.crdSize();j++){
				cell = row.createCell(colID);
				
				cell.setCellValue("Crd "+String.valueOf(j+1));
				colID++;
			}
			
			rowID++;
			colID=0;
			
			Hashtable<String,double[]> Coordinates = s.Coordinates();
			ArrayList<String> Labels = s.Labels(true);
						
			//one row of coordinates per label
			for (int j=0;j<Labels.size();j++){
				//print
				row = sheet.createRow(rowID);
				cell = row.createCell(colID);
				
				cell.setCellValue(Labels.get(j));
				
				colID++;
				
				double[] crds=Coordinates.get(Labels.get(j));
				
				for (int k=0;k<s.crdSize();k++){
					cell = row.createCell(colID);
					
					cell.setCellValue(crds[k]);
					colID++;
				}
				
				rowID++;
				colID=0;
			}				
		}
		
		//write wb
		try (FileOutputStream fos = new FileOutputStream(new File(this.outDirectory+File.separator+"Coordinates.xlsx"))) {
			wb.write(fos);
		}
	}
}
