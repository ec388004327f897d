package Application;

import java.util.Hashtable;

import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.stat.correlation.KendallsCorrelation;
import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.apache.commons.math3.stat.correlation.SpearmansCorrelation;
import org.apache.commons.math3.stat.descriptive.moment.StandardDeviation;
import org.apache.commons.math3.stat.descriptive.moment.Variance;
import org.apache.commons.math3.stat.descriptive.rank.Median;
import org.apache.commons.math3.stat.regression.SimpleRegression;

/**
 * Statistics used by Process, over commons-math3 where it has them.
 */
public class MathUtilities {

	/** 1.96: the two-sided 95% point of the standard normal distribution. */
	private static final double Z95 = 1.96;

	private static double[] toPrimitive(Double[] d) {
		double[] v = new double[d.length];
		for (int i = 0; i < d.length; i++) {
			v[i] = d[i];
		}
		return v;
	}

	public double getMean(Double[] d) {
		return StatUtils.mean(toPrimitive(d));
	}

	/** The middle value; the mean of the two middle values for an even count. */
	public double getMedian(Double[] d) {
		return new Median().evaluate(toPrimitive(d));
	}

	/** The most frequent value; the smallest of tied values. */
	public double getMode(Double[] d) {
		return StatUtils.mode(toPrimitive(d))[0];
	}

	/** population true divides by n, false is the sample form (n - 1). */
	public double getVariance(Double[] d, boolean population) {
		return new Variance(!population).evaluate(toPrimitive(d));
	}

	public double getStandardDeviation(Double[] d, boolean population) {
		return new StandardDeviation(!population).evaluate(toPrimitive(d));
	}

	/**
	 * Least squares y = A*x + B: {A, B, R squared, slope standard error, intercept standard error,
	 * mean square error, r, residual sum of squares, regression sum of squares}.
	 */
	public Double[] linearRegression(Double[] x, Double[] y) {
		SimpleRegression r = new SimpleRegression();
		for (int i = 0; i < x.length; i++) {
			r.addData(x[i], y[i]);
		}
		return new Double[] { r.getSlope(), r.getIntercept(), r.getRSquare(), r.getSlopeStdErr(),
				r.getInterceptStdErr(), r.getMeanSquareError(), r.getR(), r.getSumSquaredErrors(),
				r.getRegressionSumSquares() };
	}

	/**
	 * For each lag k = 1 ... n/4: {Ak, PSS, NSS}, the autocorrelation and its upper and lower 95%
	 * significance limits (-1 +/- 1.96 * sqrt(n - k - 1)) / (n - k).
	 */
	public Hashtable<Integer, Double[]> autoCorrelation(Double[] y) {
		Hashtable<Integer, Double[]> ac = new Hashtable<Integer, Double[]>();
		int n = y.length;
		double mean = getMean(y);
		double denominator = 0;
		for (int t = 0; t < n; t++) {
			denominator += (y[t] - mean) * (y[t] - mean);
		}
		for (int k = 1; k <= n / 4; k++) {
			double numerator = 0;
			for (int t = 0; t < n - k; t++) {
				numerator += (y[t] - mean) * (y[t + k] - mean);
			}
			double limit = Z95 * Math.sqrt(n - k - 1);
			ac.put(k, new Double[] { numerator / denominator, (-1 + limit) / (n - k), (-1 - limit) / (n - k) });
		}
		return ac;
	}

	/** {r, upper, lower}: r with its 95% confidence limits through Fisher's z. */
	public double[] getPearsonCorrelation(double[] x, double[] y) {
		double r = new PearsonsCorrelation().correlation(x, y);
		double z = 0.5 * Math.log((1 + r) / (1 - r));
		double se = 1 / Math.sqrt(x.length - 3);
		return new double[] { r, Math.tanh(z + Z95 * se), Math.tanh(z - Z95 * se) };
	}

	/** {tau, confidence probability, T score}: the score is tau's normal test statistic z. */
	public double[] getKendallCorrelation(double[] x, double[] y) {
		double tau = new KendallsCorrelation().correlation(x, y);
		int n = x.length;
		double z = 3 * tau * Math.sqrt(n * (n - 1.0)) / Math.sqrt(2 * (2 * n + 5.0));
		double p = 2 * (1 - new NormalDistribution().cumulativeProbability(Math.abs(z)));
		return new double[] { tau, 1 - p, z };
	}

	/** {rho, confidence probability}: 1 - the two-sided p of rho's t with n - 2 degrees of freedom. */
	public double[] getSpearmanCorrelation(double[] x, double[] y) {
		double rho = new SpearmansCorrelation().correlation(x, y);
		int df = x.length - 2;
		double t = rho * Math.sqrt(df / (1 - rho * rho));
		double p = 2 * (1 - new TDistribution(df).cumulativeProbability(Math.abs(t)));
		return new double[] { rho, 1 - p };
	}
}
