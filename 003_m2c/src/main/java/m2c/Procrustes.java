package m2c;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Performs a Procrustes Analysis on two data sets
 * </p>
 * 
 * <p>
 * x_new = s * Q * x_old + c
 * </p>
 */
public class Procrustes {

	/**
	 * Creates an empty Procrustes utility
	 */
	public Procrustes() {
	}

	/**
	 * Does a Procrustes analysis on set B.
	 * 
	 * @param A
	 *          target data set
	 * @param B
	 *          set to be transformed
	 */
	public Matrix analyze(Matrix A, Matrix B) {
		return analyze(A, B, true);
	}
	
	
	/**
	 * Does a Procrustus analysis on set B.
	 * @param A
	 * @param B
	 * @param doScaling
	 * @return the transformed B set
	 */
	public Matrix analyze(Matrix A, Matrix B, boolean doScaling){
		// Each column is one point and each row one coordinate axis, and A and B pair their points
		// column by column.
		if ((A == null) || (B == null)) {
			throw new IllegalArgumentException(
					"Procrustes: Error - input matrices can't be null");
		}
		if ((A.getRowDimension() != B.getRowDimension())
				|| (A.getColumnDimension() != B.getColumnDimension())) {
			throw new IllegalArgumentException(
					"Procrustes: Error - input matrices must have the same dimensions");
		}
		
		// compute stores the centers, Q, scale and residuals in fields, so each call overwrites
		// the previous results.
		return compute(A, B, doScaling);
	}
	
	
	/**
	 * this method will call Procrustes computations on the dataframe A and dataframe B
	 * @param Amap
	 * @param Bmap
	 * @return the transformed bmap
	 */
	public Map<String, double []> analyzeMap(Map<String, double []> Amap,
			Map<String, double []> Bmap){
		return analyzeMap(Amap,Bmap,true);
	}
	
	/**
	 * This variant of analyzeMap handles all variable means of including the scaling parameter
	 * @param Amap
	 * @param Bmap
	 * @param doScaling  will allow use of the translation, rotation and scaling or simply just the rotation and translation
	 * @return the transformed bmap
	 */
	public Map<String, double []> analyzeMap(Map<String, double []> Amap,
			Map<String, double []> Bmap, boolean doScaling){
		
		// number of matched columns collected so far
		int loop_counter = 0;
		// process the dataframes
		int field_count=0;
		Matrix Alarge = new Matrix(1,1);
		Matrix Blarge = new Matrix(1,1);
			for (Map.Entry<String, double []> Aentry : Amap.entrySet()){
				if(field_count==0){//size the matrices from the first entry
					double []Adata = Aentry.getValue();
					field_count=Adata.length;
					// The width is an upper bound on matched keys, and the unused columns are cut
					// off below. Every vector in both maps must have field_count elements, because
					// B entries are transformed at their full length against centers of that size.
					Alarge = new Matrix(field_count,Amap.size());
					Blarge = new Matrix(field_count,Bmap.size());
				}
				double []Bdata = Bmap.get(Aentry.getKey());
				if(Bdata !=null){//if the key was found
					double []Adata = Aentry.getValue();
					for(int i =0; i<field_count;i++){//populate the large matrices
						Alarge.set(i, loop_counter, Adata[i]);
						Blarge.set(i, loop_counter, Bdata[i]);
					}//end looop through all the data columns
					loop_counter++; //increment for the next field of data
				}//if the key was found
			}//end for each A key
		Matrix A = Alarge.getMatrix(0, field_count-1, 0, loop_counter-1);
		Matrix B = Blarge.getMatrix(0, field_count-1, 0, loop_counter-1);
		//use the other analyze method to do the calculations
		this.analyze(A, B,doScaling); //this is the method with doScaling
		//transform the B values
		for (Map.Entry<String, double[]> bEntry : Bmap.entrySet()){
			//perform translation on all the Bmap values
			double []vec = bEntry.getValue().clone();
			// Every Bmap entry is transformed, matched or not. The subtraction works on a copy,
			// so a caller keeping the map's array still holds its values; setValue then stores
			// the new array.
			for (int axis = 0; axis <vec.length;axis++){
				vec[axis]=vec[axis]-centerOfB[axis];
			}
			Matrix M = new Matrix(vec,vec.length);
			Matrix QM = Q.times(M);
			vec = QM.getColumnPackedCopy(); //rotated column vector
			for (int axis = 0; axis <vec.length;axis++){
				vec[axis]=scale*vec[axis]+centerOfA[axis];
			}
			bEntry.setValue(vec); //update that vector
		}
		// Bmap is changed in place and returned; Amap is only read.
		return Bmap;
	}

	public Map<String, double []> analyzeMap(Map<String, double []> Amap,
			Map<String, double []> Bmap,Set<String> selected){
		return analyzeMap(Amap,Bmap,selected,true);
	}
	/**
	 * analyzeMap with filter
	 * this method will include calculations only for values selected
	 * @param Amap
	 * @param Bmap
	 * @param selected
	 * @return the transformed bmap
	 */
	public Map<String, double []> analyzeMap(Map<String, double []> Amap,
			Map<String, double []> Bmap, Set<String> selected, boolean doScaling){
		// number of matched columns collected so far
		int loop_counter = 0;
		// process the dataframes
		int field_count=0;
		Matrix Alarge = new Matrix(1,1);
		Matrix Blarge = new Matrix(1,1);

			// Column order follows the set's iteration, but A and B columns are paired by key, so
			// the fit does not depend on it. Keys absent from either map are skipped.
			for (String key : selected){ 
				double []Adata = Amap.get(key);
				double []Bdata = Bmap.get(key);
				if(Adata !=null && Bdata !=null){//they have corresponding sets...
				
				if(field_count==0){//size the matrices from the first match
					field_count=Adata.length;
					Alarge = new Matrix(field_count,selected.size());
					Blarge = new Matrix(field_count,selected.size());
				}
					for(int i =0; i<field_count;i++){//populate the large matrices
						Alarge.set(i, loop_counter, Adata[i]);
						Blarge.set(i, loop_counter, Bdata[i]);
					}//end looop through all the data columns
					loop_counter++; //increment for the next field of data
				}//if the key was found
			}//end for each selected key
		Matrix A = Alarge.getMatrix(0, field_count-1, 0, loop_counter-1);
		Matrix B = Blarge.getMatrix(0, field_count-1, 0, loop_counter-1);
		//use the other analyze method to do the calculations
		this.analyze(A, B,doScaling); //this is the method with doScaling
		//transform the B values
		for (Map.Entry<String, double[]> bEntry : Bmap.entrySet()){
			//perform translation on all the Bmap values
			double []vec = bEntry.getValue().clone();
			// All Bmap entries are transformed, including keys not in selected.
			for (int axis = 0; axis <vec.length;axis++){
				vec[axis]=vec[axis]-centerOfB[axis];
			}
			Matrix M = new Matrix(vec,vec.length);
			Matrix QM = Q.times(M);
			vec = QM.getColumnPackedCopy(); //rotated column vector
			for (int axis = 0; axis <vec.length;axis++){
				vec[axis]=scale*vec[axis]+centerOfA[axis];// Apply the stretch
			}
			bEntry.setValue(vec); //update that vector
		}
		return Bmap;
	}
	
	/**
	 * Returns the center of the first set
	 * 
	 * @return double [] center in SPACE of matrix A
	 */
	public double[] getCenterA() {
		// Returns the stored array itself, which is null until the first analysis.
		return centerOfA;
	}

	/**
	 * Returns the center of the second set
	 * 
	 * @return double [] center in SPACE of matrix B
	 */
	public double[] getCenterB() {
		return centerOfB;
	}

	/**
	 * Returns the total rotation applied to set B, left multiplication
	 * 
	 * @return Matrix Q
	 */
	public Matrix getQ() {
		return Q;
	}

	/**
	 * Returns the scaling applied to set B
	 * 
	 * @return double scale
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * Frobenius norm of the residuals
	 * 
	 * @return double Fnorm
	 */
	public double getFnorm() {
		return fnorm;
	}

	/**
	 * Array of residuals
	 * 
	 * @return double [] residuals
	 */
	public double[] getRes() {
		return residuals;
	}

	/**
	 * Does the Procrustes analysis on set b
	 * 
	 * @param A
	 * @param B
	 */
	private Matrix compute(Matrix A, Matrix B, boolean doScaling) {
		int rows = A.getRowDimension();
		int cols = A.getColumnDimension();
		
		Matrix centeredA = new Matrix(rows, cols);
		Matrix centeredB = new Matrix(rows, cols);

		// center values in data set
		centerOfA = center(A);
		centerOfB = center(B);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				centeredA.set(i, j, A.get(i, j) - centerOfA[i]);
				centeredB.set(i, j, B.get(i, j) - centerOfB[i]);
			}
		}
		
		// find the rotation matrix Q that minimizes the Frobenius norm
		// of A - Q * B with restriction Q * Q' = I
		// solution: Q = U * V' where U and V are from SVD of ABt = U*S*V'
		ABt = centeredA.times(centeredB.transpose());
		// ABt is rows by rows, so the size of the SVD depends on the number of axes, not on the
		// number of points.
		svd = ABt.svd();
		Q = (svd.getU().times(svd.getV().transpose()));
		
		Matrix QB = Q.times(centeredB);
		if (doScaling){
			Matrix AQB = centeredA.arrayTimes(QB);
			Matrix QBQB = QB.arrayTimes(QB);
			
			double sumAQB=0;
			double sumQBQB=0;
			for (int i=0;i<AQB.getRowDimension();i++){
				for (int j=0;j<AQB.getColumnDimension();j++){
					sumAQB+=AQB.get(i, j);
					sumQBQB+=QBQB.get(i,j);
				}
			}
			// Least-squares scale for the fixed rotation: the sum of centeredA times QB over the
			// sum of QB squared. If QB is exactly half of centeredA, the ratio is 2. When all B
			// points coincide the denominator is 0 and scale becomes NaN or infinite.
			scale=sumAQB/sumQBQB;
		}else{
			scale =1;
		}
		Matrix scaledQB = QB.times(scale);
		Matrix transformedB = new Matrix(rows,cols);
		
		//Apply the rotation and translation to the b set
		for (int i = 0; i < rows; i++) {
			for (int j=0; j < cols; j++){
				// Adding centerOfA places the result in A's frame: x' = scale * Q * (x -
				// centerOfB) + centerOfA.
				transformedB.set(i, j, scaledQB.get(i, j)+centerOfA[i]);
			}
		}
		// compute the residuals
		computeRes(A, transformedB);
		//return the transformed b set
		return transformedB;
	}
/** Method used to calculate the center of a matrix of data
 * 
 * @param M
 * @return the mean of each row
 */
	private double[] center(Matrix M) {
		double[] c = new double[M.getRowDimension()];
		double temp;
		//average each row over all columns
		for (int i = 0; i < M.getRowDimension(); i++) {
			temp = 0;
			for (int j = 0; j < M.getColumnDimension(); j++) {
				temp += M.get(i, j);
			}
			// With no columns this divides by zero and the center is NaN.
			c[i] = temp / M.getColumnDimension();
		}
		return c;
	}

	/**
	 * Compute the residuals of each column and their overall norm
	 * 
	 * @param A
	 *          target matrix
	 * @param QB
	 *          transformed matrix
	 */
	private void computeRes(Matrix A, Matrix QB) {
		int rows = A.getRowDimension();
		int cols = A.getColumnDimension();
		// Example: one point off by (3, 4) has residual 5, and two such points give fnorm
		// sqrt(50), about 7.07.
		residuals = new double[cols];
		fnorm = 0;
		for (int col = 0; col < cols; col++) {
			double err = 0;
			double sum_of_squares = 0;
			for (int row = 0; row < rows; row++) {
				err = A.get(row, col) - QB.get(row, col);
				sum_of_squares = sum_of_squares + (err * err);
			}
			residuals[col] = Math.sqrt(sum_of_squares);
			fnorm = fnorm + sum_of_squares;
		}
		fnorm = Math.sqrt(fnorm);
	}

	// variables
	
	private double[] centerOfA; // center translated from the SPACE of matrix A
	private double[] centerOfB; // center translated from the SPACE of matrix B
	private Matrix Q; // rotation matrix
	private double scale; // the scaling value
	private double[] residuals; // residual norm of each column from the transformed B to A
	private double fnorm;
	private Matrix ABt;
	private SingularValueDecomposition svd;
}
