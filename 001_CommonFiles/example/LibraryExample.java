import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.kde.qt.qtjava;

import CommonFiles.Procrustes;

/**
 * The CommonFiles library in a few calls: a Procrustes fit of a point set to its rotated, scaled
 * and shifted copy, and qtjava's map of a Qt pointer to its Java wrapper and signal handle.
 */
public class LibraryExample {
	public static void main(String[] args) {
		Map<String, double[]> a = new LinkedHashMap<String, double[]>(), b = new LinkedHashMap<String, double[]>();
		double[][] points = { { 0, 0 }, { 2, 0 }, { 0, 1 }, { 3, 3 } };
		for (int i = 0; i < points.length; i++) {
			a.put("p" + i, points[i]);
			// Turned by 90 degrees, halved and moved by (5, -1).
			b.put("p" + i, new double[] { -points[i][1] * 0.5 + 5, points[i][0] * 0.5 - 1 });
		}
		Procrustes p = new Procrustes();
		Map<String, double[]> fitted = p.analyzeMap(a, b);
		System.out.println("scale: " + p.getScale());
		System.out.println("residuals: " + Arrays.toString(p.getRes()));
		System.out.println("p3 fitted: " + Arrays.toString(fitted.get("p3")));

		Object wrapper = qtjava.objectForQtKey(0x7f00L, "QObject", true);
		System.out.println("pointer 0x7f00 maps to " + wrapper.getClass().getName()
			+ ", signal clicked() to handle " + qtjava.signalForSender(0x7f00L, "clicked()"));
	}
}
