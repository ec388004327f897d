/*
 * Tests Procrustes on a case with a known answer: B is A turned by 90 degrees, halved and shifted
 * by (5, -1). A fit must therefore give back A exactly, with scale 2 and zero residuals. The
 * matrix form takes points as columns, while the map form pairs points by key.
 */
package CommonFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import Jama.Matrix;

/** The Procrustes fit: B, turned by 90 degrees, halved and shifted, is brought back onto A. */
public class ProcrustesTest {
	/**
	 * Row 0 holds the x values and row 1 the y values of four points.
	 */
	static final double[][] A = { { 0, 2, 0, 3 }, { 0, 0, 1, 3 } };

	/**
	 * Maps (x, y) to (-y/2 + 5, x/2 - 1). For example, p3 (3, 3) goes to (3.5, 0.5).
	 */
	static double[] moved(double x, double y) {
		return new double[] { -y * 0.5 + 5, x * 0.5 - 1 };
	}

	@Test
	public void analyzeLeavesCentresRotationScaleAndResiduals() {
		double[][] b = new double[2][4];
		for (int i = 0; i < 4; i++) {
			double[] p = moved(A[0][i], A[1][i]);
			b[0][i] = p[0];
			b[1][i] = p[1];
		}
		Procrustes p = new Procrustes();
		Matrix fitted = p.analyze(new Matrix(A), new Matrix(b));
		assertArrayEquals(A[0], fitted.getArray()[0], 1e-9);
		assertArrayEquals(A[1], fitted.getArray()[1], 1e-9);
		assertEquals(2.0, p.getScale(), 1e-9);
		// Centres are column means. For A, x is (0+2+0+3)/4 = 1.25 and y is 4/4 = 1. For B, x is
		// (5+5+4.5+3.5)/4 = 4.5 and y is (-1+0-1+0.5)/4 = -0.375.
		assertArrayEquals(new double[] { 1.25, 1 }, p.getCenterA(), 1e-12);
		assertArrayEquals(new double[] { 4.5, -0.375 }, p.getCenterB(), 1e-12);
		assertArrayEquals(new double[] { 0, 1, -1, 0 }, p.getQ().getRowPackedCopy(), 1e-9);
		assertArrayEquals(new double[4], p.getRes(), 1e-9);
		assertEquals(0, p.getFnorm(), 1e-9);
		// The false argument turns scaling off, so the scale stays exactly 1.
		p.analyze(new Matrix(A), new Matrix(b), false);
		assertEquals(1.0, p.getScale(), 0);
	}

	@Test
	public void analyzeMapWithSelectedKeysMovesEveryEntryOfB() {
		Map<String, double[]> a = new LinkedHashMap<String, double[]>(), b = new LinkedHashMap<String, double[]>();
		for (int i = 0; i < 4; i++) {
			a.put("p" + i, new double[] { A[0][i], A[1][i] });
			b.put("p" + i, moved(A[0][i], A[1][i]));
		}
		b.put("extra", moved(10, 20));
		// The fit uses p0, p1 and p3 alone (p2 of A is off), yet p2 and extra move with B too.
		a.put("p2", new double[] { 99, 99 });
		double[] kept = b.get("p2");
		Map<String, double[]> fitted = new Procrustes().analyzeMap(a, b, new HashSet<String>(Arrays.asList("p0", "p1", "p3", "missing")));
		// p2 and extra of B still land on their true places, (0, 1) and (10, 20).
		assertArrayEquals(new double[] { 0, 1 }, fitted.get("p2"), 1e-9);
		assertArrayEquals(new double[] { 10, 20 }, fitted.get("extra"), 1e-9);
		assertArrayEquals(new double[] { 3, 3 }, fitted.get("p3"), 1e-9);
		// The caller's own array keeps its values.
		assertArrayEquals(moved(A[0][2], A[1][2]), kept, 0);
	}

	@Test
	public void analyzeMapPairsByKey() {
		Map<String, double[]> a = new LinkedHashMap<String, double[]>(), b = new LinkedHashMap<String, double[]>();
		// B is filled in reverse order, so only pairing by key, not by position, gives back A.
		for (int i = 3; i >= 0; i--) b.put("p" + i, moved(A[0][i], A[1][i]));
		for (int i = 0; i < 4; i++) a.put("p" + i, new double[] { A[0][i], A[1][i] });
		double[] kept = b.get("p0");
		Map<String, double[]> fitted = new Procrustes().analyzeMap(a, b);
		for (int i = 0; i < 4; i++) assertArrayEquals(new double[] { A[0][i], A[1][i] }, fitted.get("p" + i), 1e-9);
		assertArrayEquals(moved(A[0][0], A[1][0]), kept, 0);
	}
}
