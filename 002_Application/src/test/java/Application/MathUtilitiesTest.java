/*
 * Checks MathUtilities on small inputs whose results are worked out by hand: the median and mode
 * tie rules, both variance forms, how far autoCorrelation's lags run and its limits, and the three
 * correlations with their confidence values.
 */
package Application;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/** The statistics' rules that Process rests on. */
public class MathUtilitiesTest {
	private final MathUtilities MU = new MathUtilities();

	@Test
	public void medianModeAndVarianceForms() {
		assertEquals(2.0, MU.getMedian(new Double[] { 3.0, 1.0, 2.0 }), 0);
		assertEquals(2.5, MU.getMedian(new Double[] { 4.0, 1.0, 3.0, 2.0 }), 0);
		// 2 and 5 both occur twice; the smaller, 2, is returned.
		assertEquals(2.0, MU.getMode(new Double[] { 5.0, 2.0, 5.0, 2.0, 7.0 }), 0);
		Double[] d = { 1.0, 2.0, 3.0, 4.0 };
		// The squared deviations sum to 5: over 4 that gives 1.25, over 3 it gives 5/3.
		assertEquals(1.25, MU.getVariance(d, true), 1e-12);
		assertEquals(5 / 3.0, MU.getVariance(d, false), 1e-12);
		assertEquals(Math.sqrt(1.25), MU.getStandardDeviation(d, true), 1e-12);
	}

	@Test
	public void autocorrelationRunsToAQuarterOfTheSeries() {
		Double[] y = new Double[9];
		for (int i = 0; i < y.length; i++) y[i] = (double) (i % 3);
		Hashtable<Integer, Double[]> ac = MU.autoCorrelation(y);
		// n = 9, so the lags run from 1 to 9 / 4 = 2.
		assertEquals(2, ac.size());
		// Deviations -1 0 1 repeated: lag 2 pairs (-1,1),(0,-1),(1,0),... sum -3 over 6.
		assertEquals(-0.5, ac.get(2)[0], 1e-12);
		// At k = 2, n − k = 7 and the lower limit is (−1 − 1.96√6) / 7.
		assertEquals((-1 - 1.96 * Math.sqrt(6)) / 7, ac.get(2)[2], 1e-12);
	}

	@Test
	public void rankCorrelationsAndTheirConfidence() {
		double[] x = { 1, 2, 3, 4, 5 }, y = { 2, 1, 4, 3, 5 };
		// Kendall: 8 concordant and 2 discordant pairs of 10 give 0.6; z = 3 * 0.6 * sqrt(20) / sqrt(30).
		double[] k = MU.getKendallCorrelation(x, y);
		double z = 3 * 0.6 * Math.sqrt(20) / Math.sqrt(30);
		assertEquals(0.6, k[0], 1e-12);
		assertEquals(z, k[2], 1e-12);
		assertEquals(0.8584, k[1], 1e-4);
		// Spearman: 1 - 6 * 4 / (5 * 24) = 0.8; t = 0.8 * sqrt(3 / 0.36) with 3 degrees of freedom.
		double[] s = MU.getSpearmanCorrelation(x, y);
		assertEquals(0.8, s[0], 1e-12);
		assertEquals(0.8959, s[1], 1e-4);
		double[] p = MU.getPearsonCorrelation(x, y);
		assertEquals(0.8, p[0], 1e-12);
		// r = 0.8 gives z = ½ ln(1.8 / 0.2) = ½ ln 9, with standard error 1 / √(5 − 3).
		assertEquals(Math.tanh(Math.log(9) / 2 + 1.96 / Math.sqrt(2)), p[1], 1e-12);
		assertEquals(Math.tanh(Math.log(9) / 2 - 1.96 / Math.sqrt(2)), p[2], 1e-12);
	}
}
