/*
 * Stand-in for MDSJ 0.2 (University of Konstanz), which is not on Maven Central: a small working
 * replacement with the one call that m2c makes, classical (Torgerson) scaling over Jama.
 */
package mdsj;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

public class MDSJ {

	/**
	 * Classical scaling of an n x n distance matrix into dims dimensions: the squared distances
	 * are double-centred, and the eigenvectors of the dims largest eigenvalues, each scaled by
	 * the root of its eigenvalue (0 where negative), are the coordinates. Returns dims rows of n
	 * values; rows past n are zeros.
	 */
	public static double[][] classicalScaling(double[][] distances, int dims) {
		int n = distances.length;
		double[][] b = new double[n][n];
		double[] rowMean = new double[n];
		double mean = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				b[i][j] = distances[i][j] * distances[i][j];
				rowMean[i] += b[i][j] / n;
			}
			mean += rowMean[i] / n;
		}
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				b[i][j] = -0.5 * (b[i][j] - rowMean[i] - rowMean[j] + mean);
		EigenvalueDecomposition eig = new Matrix(b).eig();
		double[] values = eig.getRealEigenvalues();
		double[][] vectors = eig.getV().getArray();
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++)
			order[i] = i;
		java.util.Arrays.sort(order, (x, y) -> Double.compare(values[y], values[x]));
		double[][] result = new double[dims][n];
		for (int d = 0; d < dims && d < n; d++) {
			double scale = Math.sqrt(Math.max(values[order[d]], 0));
			for (int i = 0; i < n; i++)
				result[d][i] = vectors[i][order[d]] * scale;
		}
		return result;
	}
}
