package CommonFiles;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import java.util.Map;
import java.util.Set;

/**
 * This class computes a procrustes analyis. It will map a matrix 'b' to matrix 'a' such that
 * differences in the sum or squares between a and b are minimized using rotation, translation and scaling.
 * A, B are 2D arrays with the same shape. We arrange the x values in the first row and the y values in
 * the second row.
 * For example, given:
 * A = (x00, x01, x02...x0n)
 *  .y00, y01, y02...y0n)
 * B = (x10, x11, x12...x1n)
 *  .y10, y11, y12...y1n)
 * We produce a new b matrix w = (x100, x101, x102...x01n)
 *                               (y100, y101, y102...y00n)
 * which minimizes differences from A.
*/

public class Procrustes{
	
	/**
	 * All fields are set by the last call to compute(). A later analyze or analyzeMap call
	 * overwrites them, and the analyzeMap methods read them right after fitting.
	 */
	private double[] centerOfA;
	private double[] centerOfB;
	/**
	 * Q = U·Vᵀ is orthogonal. Its determinant is not checked, so it may be a reflection as well as
	 * a rotation.
	 */
	private Matrix Q; // The rotation aligning B with A
	private double scale; // The scale of this transformation
	private double[] residuals; // Per-column (point) residuals
	private double fnorm; // Square root of the sum of squared residuals
	private Matrix ABt;
	private SingularValueDecomposition svd;
	
    /**
     * Scaling is on by default.
     */
    public Matrix analyze(Matrix A, Matrix B){
        return analyze(A, B, true);
    }
	
	/**
     * Compute the Procrustes fit for Matrices A and B
     * @param A - a dense matrix m x n IE:  A = (x00, x01, x02...x0n)
	 *									   .(y00, y01, y02...y0n), a point lives in each column
     * @param B - a dense matrix m x n IE:  B = (x10, x11, x12...x1n)
	 *									   .(y10, y11, y12...y1n), a point lives in each column
     * @param doScaling - whether to scale the results to make A and B nearly parallel (corresponding columns in X and Y lie as close to
     * each other as possible
     * @return A matrix C of shape m x n where C = (x100, x101, x102...x01n)
	 *											  (y100, y101, y102...y00n)
     */
    public Matrix analyze(Matrix A, Matrix B, boolean doScaling){
        //preserve the original (don't mutate this)
		if(A==null || B==null){
			throw new IllegalArgumentException( "Procrustes: Error - input matrices can't be null" );
        }
        // Rows are coordinate dimensions and columns are points. Column j of B is paired with
        // column j of A.
        if(A.getRowDimension() != B.getRowDimension() || A.getColumnDimension() != B.getColumnDimension()){
            throw new IllegalArgumentException( "Procrustes: Error - input matrices must have the same dimensions" );
        }
        // The result is returned, and the fit details are also kept in the fields.
        return compute(A, B, doScaling);
    }
	
	/**
     * Compute the Procrustes fit for a common set of Keys
     * @param Amap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn])} 
     * @param Bmap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn])}
     * @return a map of double arrays with x & y values to keys
     */
    public Map<String, double[]> analyzeMap(Map<String, double[]> Amap, Map<String, double[]> Bmap){
        return analyzeMap(Amap, Bmap, true);
    }
    
    /**
     * Compute the Procrustes fit for a common set of Keys
     * @param Amap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn])} 
     * @param Bmap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn])}
     * @param doScaling - whether to scale the results to make A and B nearly parallel (corresponding columns in X and Y lie as close to
     * each other as possible
     * @return a map of double arrays with x & y values to keys
     */
    public Map<String, double[]> analyzeMap(Map<String, double[]> Amap, Map<String, double[]> Bmap, boolean doScaling){
        // Only keys present in both maps enter the fit. The row count comes from the first A
        // entry, even if that entry has no B partner, and every array is read up to that length.
        Matrix Alarge = new Matrix(1,1);
        Matrix Blarge = new Matrix(1,1);
        int rows = 0;
        int cols = 0;
        for(Map.Entry<String,double[]> Aentry : Amap.entrySet()){
            if (rows == 0){
                rows = Aentry.getValue().length;
                // initialize A and B based on rows, number of elements from the map
                Alarge = new Matrix(rows, Amap.size());
                Blarge = new Matrix(rows, Bmap.size());
            }
            double[] Bdata=Bmap.get(Aentry.getKey());
            if (Bdata != null){
                // then convert data to proper form for Procustes class
                double[] Adata = Aentry.getValue();
                for(int row=0; row<rows; row++){
                    Alarge.set(row, cols, Adata[row]);
                    Blarge.set(row, cols, Bdata[row]);
                }
                // start in first column and go up until all elements done
                cols++;
            }
        }
        
        //get just the number of matching elements by trimming
        Matrix A = Alarge.getMatrix(0,rows-1,0,cols-1);
        Matrix B = Blarge.getMatrix(0,rows-1,0,cols-1);

        // now use procrustes to compute transformation
        analyze(A,B,doScaling);

        // apply transformation to B map
        for(Map.Entry<String,double[]> bEntry : Bmap.entrySet()){
            // subtract off set
            double[] vec = bEntry.getValue().clone();
            // This works on a copy, so the caller's arrays keep their values. Every B entry is
            // transformed, including keys with no A partner, and each array's length must not
            // exceed the fitted row count.
            for(int i=0; i < vec.length; i++){
                vec[i] = vec[i] - centerOfB[i];
            }
            // transform B
            Matrix M = new Matrix(vec, vec.length);
            // Q is rows×rows and M is one point as a column.
            Matrix QM = Q.times(M);
            vec = QM.getColumnPackedCopy();

            // then add back on average Amap values (centerA)
            for(int i=0; i < vec.length; i++){
                // Same mapping as compute(): scale·Q·(b − centerB) + centerA. E.g. Q identity,
                // scale 2, centerB (1, 1), centerA (0, 0): b = (2, 3) becomes (2, 4).
                vec[i] = scale*vec[i] + centerOfA[i];
            }
            // and put back in map
            bEntry.setValue(vec);
        }
        // The same map is returned, with its values replaced.
        return Bmap;
    }

    /**
     * Compute the Procrustes fit for a select set of Keys
     * @param Amap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn]), ALB:[x0,x1,x2...xn, y0, y1, y2...yn])} 
     * @param Bmap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn]), ALB:[x0,x1,x2...xn, y0, y1, y2...yn])}
     * @param selected - the set of keys being used to compute the fit
     * @return a map of double arrays with x & y values to keys
     */
    public Map<String, double[]> analyzeMap(Map<String, double[]> Amap, Map<String, double[]> Bmap, Set<String> selected){
        return analyzeMap(Amap, Bmap, selected, true);
    }
    
    /**
     * Compute the Procrustes fit for a select set of Keys
     * @param Amap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn]), ALB:[x0,x1,x2...xn, y0, y1, y2...yn])} 
     * @param Bmap - a map of double arrays each with x & y values to keys IE:  {YFT:([x0,x1,x2...xn, y0, y1, y2...yn]), SKJ:([x0,x1,x2...xn, y0, y1, y2...yn]), ALB:[x0,x1,x2...xn, y0, y1, y2...yn])}
     * @param selected - the set of keys being used to compute the fit
     * @param doScaling - whether to scale the results to make A and B nearly parallel (corresponding columns in X and Y lie as close to
     * each other as possible
     * @return a map of double arrays with x & y values to keys
     */
    public Map<String, double[]> analyzeMap(Map<String, double[]> Amap, Map<String, double[]> Bmap, Set<String> selected, boolean doScaling){
        // Only labels in selected that exist in both maps drive the fit. Afterwards every Bmap
        // entry is transformed, selected or not.
        Matrix Alarge = new Matrix(1,1);
        Matrix Blarge = new Matrix(1,1);
        int rows = 0;
        int cols = 0;
        for(String label : selected){
            double[] Adata = Amap.get(label);
            double[] Bdata = Bmap.get(label);
            if (Adata != null && Bdata != null){
                // The row count comes from the first selected label found in both maps.
                if (rows == 0){
                    rows = Adata.length;
                    // initialize A and B based on rows, number of elements from the map
                    Alarge = new Matrix(rows, selected.size());
                    Blarge = new Matrix(rows, selected.size());
                }
                // then convert data to proper form for Procustes class
                for(int row=0; row<rows; row++){
                    Alarge.set(row, cols, Adata[row]);
                    Blarge.set(row, cols, Bdata[row]);
                }
                // start in first column and go up until all elements done
                cols++;
            }
        }
        
        //get just the number of matching elements by trimming
        Matrix A = Alarge.getMatrix(0,rows-1,0,cols-1);
        Matrix B = Blarge.getMatrix(0,rows-1,0,cols-1);
        
        // now use procustes to compute a transformation
        analyze(A,B,doScaling);  
        
        // apply transformation to B map
        for(Map.Entry<String,double[]> bEntry : Bmap.entrySet()){
            // subtract off set
            double[] vec = bEntry.getValue().clone();
            for(int i=0; i < vec.length; i++){
                vec[i] = vec[i] - centerOfB[i];
            }
            // transform B
            Matrix M = new Matrix(vec, vec.length);
            Matrix QM = Q.times(M);
            vec = QM.getColumnPackedCopy();
            // then add back on average A values (centerA)
            for(int i=0; i < vec.length; i++){
                vec[i] = scale*vec[i] + centerOfA[i];
            }
            // and put back in B map
            bEntry.setValue(vec);
        }
        return Bmap;
    }
    
    //accessor methods (set by analyze())
    public double[] getCenterA(){
    	// The getters return the internal arrays and matrix, not copies.
    	return centerOfA;
    }
    
    public double[] getCenterB(){
    	return centerOfB;
    }
    
    public Matrix getQ(){
    	return Q;
    }
    
    public double getScale(){
    	return scale;
    }
    
    public double getFnorm(){
    	return fnorm;
    }
    
    public double[] getRes(){
    	return residuals;
    }
    
    /**
     * This preforms the procrustes fit
     */
    private Matrix compute(Matrix A, Matrix B,  boolean doScaling){
        int rows = A.getRowDimension();
        int cols = A.getColumnDimension();
        Matrix centeredA = new Matrix(rows, cols);
        Matrix centeredB = new Matrix(rows, cols);
        // center A and B
		centerOfA = center(A);
		// Centers are per-row means, i.e. the mean point of each set.
		centerOfB = center(B);
        
        for(int row = 0; row < rows; row ++) {
            for(int col=0; col<cols; col++){
                centeredA.set(row, col, A.get(row,col) - centerOfA[row]); // subtract off vector to center points
                centeredB.set(row, col, B.get(row,col) - centerOfB[row]);
            }
        }
        
        // Calculate the covariance of A and B, then compute the svd
        // then calculate Q = UVt.
        ABt = centeredA.times(centeredB.transpose());

        svd = ABt.svd();
		// This Q maximises trace(Q·B·Aᵀ), which minimises the squared distance between A and Q·B
		// after both are centered.
		Q = svd.getU().times(svd.getV().transpose());
       
        // find scale to maximize fit of A and QB
        
        // Q is the procustes transformation "matrix", transform B with Q
        Matrix QB = Q.times(centeredB);
        
        // compute scale, s, if needed
        // scale = trace((Q times B).transpose times (A)) / trace((Q times B).transpose times (Q times B))
        // matlab: s = sum(sum(QB.*centeredA)) / sum(sum(QB.*QB));
        if(doScaling){
            // A is centered and Q*B is centered
            Matrix AQB = centeredA.arrayTimes(QB);
            // Least-squares scale s = Σ(A∘QB) / Σ(QB∘QB). E.g. with Q the identity and centered B
            // equal to half of centered A, s = 2. If all B points coincide, the denominator is 0
            // and the scale becomes NaN or infinite.
            Matrix QBQB = QB.arrayTimes(QB);
            
            // find sum of all elements in AQB and QBQB
            double sumAQB = 0.0;
            double sumQBQB = 0.0;
            for (int row=0; row<AQB.getRowDimension(); row++){
                for (int col=0; col<AQB.getColumnDimension(); col++){
                    sumAQB += AQB.get(row, col);
                    sumQBQB += QBQB.get(row, col);
                }
            } 

            // store scale
            scale = sumAQB / sumQBQB;
        } else{
            // Without scaling, only rotation and translation are applied.
            scale = 1;
        }
        
        // scale the QB transformation matrix
        Matrix scaledQB = QB.times(scale);
        
        // build B from scaledQB and transform B back to original position
        Matrix transformedB = new Matrix(rows, cols);

        for(int row = 0; row < rows; row ++) {
            for(int col=0; col<cols; col++){
                // Adding A's center puts the fitted B into A's frame.
                transformedB.set(row, col, scaledQB.get(row,col) + centerOfA[row]);
            }
        }

        // Residuals compare the original A with the fitted B, not the centered copies.
        computeRes(A, transformedB);

        return transformedB;
    }
	
	/**
     * Determines the center of each coordinate (row mean over all columns)
     * @param M - a dense matrix
     * @return a double[] representing the center of M
     */
	private double[] center(Matrix M){
        
        int rows = M.getRowDimension();
        int cols = M.getColumnDimension();
        double[] c = new double[rows];

        for(int row = 0; row < rows; row ++) {
		double mean = 0.0;
            for(int col=0; col<cols; col++){
                mean += M.get(row,col);
            }
            // With zero columns this is 0/0, giving NaN.
            c[row] = mean / (double)cols;
        }
        
		return c;
	}
    
    /**
     * This finds the residuals between A and the QB's (procustes transformation of A and B)
     */
    private void computeRes(Matrix A, Matrix QB){
        int rows = A.getRowDimension();
        int cols = A.getColumnDimension();
		residuals = new double[cols];
		fnorm = 0.0;
        
        for(int col = 0; col < cols; col ++) {
			//aggregate sum of squares of differences
			double sum_of_squares = 0.0;
            // for each coordinate in this column
            for(int row=0; row<rows; row++){
				double err = A.get(row,col) - QB.get(row,col);
                sum_of_squares += err * err;
            }
			// Each residual is the Euclidean distance for one point; e.g. an error of (3, 4) gives
			// 5. fnorm combines all squared errors, so residuals 3 and 4 give fnorm 5.
			residuals[col] = Math.sqrt(sum_of_squares);
			fnorm += sum_of_squares;
        }
		fnorm = Math.sqrt(fnorm);
    }
}
