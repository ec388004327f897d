/*
 * DataSet keeps a named, numbered table of ObjectData entries keyed by label, plus a table of
 * display attributes such as name, ID, show flags and several colours. Each attribute lives under
 * a fixed string key, and its getter returns a default (empty string, -1, false or null) when the
 * key was never stored. The colour getters turn java.awt.Color channels from 0–255 into 0–1 float
 * or double arrays. The normalize methods scale one raw value of every object by a multiplier and
 * write the result through that object's N-prefixed setter. The largest methods scan every object
 * for a maximum that starts from zero.
 */
package CommonFiles;

import java.awt.Color;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class DataSet {
	/**
	 * Maps each object label to its ObjectData. The constructor and setObjects store the given
	 * table by reference, so the caller and this DataSet share the same table.
	 */
	private Hashtable<String,ObjectData> myObjects = new Hashtable<String,ObjectData>();
	/**
	 * Holds values of mixed types under keys such as "myID", "myName", "Show Edges" and "Color
	 * In". Each getter casts its value, so a key must always hold the type its setter puts there.
	 */
	private Hashtable<String,Object> myAttributes = new Hashtable<String,Object> ();

	/**
	 * Rejects a negative id or an empty name. A null name throws NullPointerException from
	 * equals() before anything is stored.
	 */
	public DataSet (String name, int id) throws Exception {
		if (id < 0)
			throw (new Exception ("Invalid DataSet ID (" + id + ").  Must be >= 0."));

		if (name.equals(""))
			throw (new Exception ("Missing DataSet Name."));

		myAttributes.put ("myID", new Integer (id));
		myAttributes.put ("myName", name);
	}

	/**
	 * Runs the same checks as the other constructor, then adopts the given table. If objects is
	 * null, later object methods throw NullPointerException.
	 */
	public DataSet (String name, int id, Hashtable<String,ObjectData> objects) throws Exception {
		if (id < 0)
			throw (new Exception ("Invalid DataSet ID (" + id + ").  Must be >= 0."));

		if (name.equals(""))
			throw (new Exception ("Missing DataSet Name."));

		myAttributes.put ("myID", new Integer (id));
		myAttributes.put ("myName", name);
		myObjects = objects;
	}

	public void setName (String name) throws Exception {
		if (name.equals(""))
			throw (new Exception ("Missing DataSet Name."));

		myAttributes.put ("myName", name);
	}

	/**
	 * The empty-string fallback cannot arise after construction, because both constructors store a
	 * name.
	 */
	public String getName() {
		if (myAttributes.containsKey("myName") == false) return ("");

		return ((String)myAttributes.get("myName"));
	}

	public void setID (int id) throws Exception {
		if (id < 0)
			throw (new Exception ("Invalid DataSet ID (" + id + ").  Must be >= 0."));

		myAttributes.put ("myID", new Integer (id));
	}

	/**
	 * -1 cannot clash with a stored ID, because every path that stores one rejects negatives.
	 */
	public int getID() {
		if (myAttributes.containsKey("myID") == false) return (-1);

		return (((Integer)myAttributes.get("myID")).intValue());
	}

	/**
	 * An unset flag reads as false, so objects stay hidden until showObjects(true) is called.
	 */
	public boolean showObjects() {
		if (myAttributes.containsKey("Show Objects") == false) return (false);

		return (((Boolean)myAttributes.get("Show Objects")).booleanValue());
	}

	public void showObjects (boolean show) {
		myAttributes.put ("Show Objects", new Boolean (show));
	}

	public boolean showEdges() {
		if (myAttributes.containsKey("Show Edges") == false) return (false);

		return (((Boolean)myAttributes.get("Show Edges")).booleanValue());
	}

	public void showEdges (boolean show) {
		myAttributes.put ("Show Edges", new Boolean (show));
	}

	public void setFadeOutColor (Color color) {
		myAttributes.put ("Fade Out Color",color);
	}

	public Color getFadeOutColor() {
		if (myAttributes.containsKey("Fade Out Color") == false) return (null);

		return ((Color)myAttributes.get("Fade Out Color"));
	}

	public void setFadeInColor (Color color) {
		myAttributes.put ("Fade In Color",color);
	}

	public Color getFadeInColor() {
		if (myAttributes.containsKey("Fade In Color") == false) return (null);

		return ((Color)myAttributes.get("Fade In Color"));
	}

	public void setColor (Color color) {
		myAttributes.put ("Color",color);
	}

	public Color getColor() {
		if (myAttributes.containsKey("Color") == false) return (null);

		return ((Color)myAttributes.get("Color"));
	}

	/**
	 * The colour is chosen in order: the base colour first, then the fade-in colour if fadein is
	 * true, then the fade-out colour if fadeout is true. Fade-out therefore wins when both flags
	 * are set. If the chosen colour is unset, the result is null even when another colour exists.
	 * For example, Color(255,128,0,255) gives {1.0, 0.502, 0.0, 1.0}.
	 */
	public float[] getColor4f (boolean fadein,boolean fadeout) {
		Color c = getColor();

		if (fadein == true) c = getFadeInColor();
		if (fadeout == true) c = getFadeOutColor();
		if (c == null) return (null);

		float[] color = new float[4];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;
		color[3] = c.getAlpha()/255f;

		return (color);
	}

	/**
	 * Chooses the colour the same way as getColor4f but leaves out alpha. For example,
	 * Color(0,51,255) gives {0.0, 0.2, 1.0}.
	 */
	public float[] getColor3f (boolean fadein,boolean fadeout) {
		Color c = getColor();

		if (fadein == true) c = getFadeInColor();
		if (fadeout == true) c = getFadeOutColor();
		if (c == null) return (null);

		float[] color = new float[3];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;

		return (color);
	}

	/**
	 * Double-precision form of getColor4f, with the same fade precedence.
	 */
	public double[] getColor4d (boolean fadein,boolean fadeout) {
		Color c = getColor();

		if (fadein == true) c = getFadeInColor();
		if (fadeout == true) c = getFadeOutColor();
		if (c == null) return (null);

		double[] color = new double[4];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;
		color[3] = c.getAlpha()/255.0;

		return (color);
	}

	/**
	 * Double-precision form of getColor3f, with the same fade precedence and no alpha.
	 */
	public double[] getColor3d (boolean fadein,boolean fadeout) {
		Color c = getColor();

		if (fadein == true) c = getFadeInColor();
		if (fadeout == true) c = getFadeOutColor();
		if (c == null) return (null);

		double[] color = new double[3];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;

		return (color);
	}

	public void setColorOut (Color color) {
		myAttributes.put ("Color Out",color);
	}

	public Color getColorOut() {
		if (myAttributes.containsKey("Color Out") == false) return (null);

		return ((Color)myAttributes.get("Color Out"));
	}

	/**
	 * Converts only the "Color Out" attribute and has no fade selection. It returns null when that
	 * attribute is unset.
	 */
	public float[] getColorOut4f() {
		Color c = getColorOut();
		if (c == null) return (null);

		float[] color = new float[4];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;
		color[3] = c.getAlpha()/255f;

		return (color);
	}

	public float[] getColorOut3f() {
		Color c = getColorOut();
		if (c == null) return (null);

		float[] color = new float[3];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;

		return (color);
	}

	public double[] getColorOut4d() {
		Color c = getColorOut();
		if (c == null) return (null);

		double[] color = new double[4];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;
		color[3] = c.getAlpha()/255.0;

		return (color);
	}

	public double[] getColorOut3d() {
		Color c = getColorOut();
		if (c == null) return (null);

		double[] color = new double[3];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;

		return (color);
	}

	public void setColorIn (Color color) {
		myAttributes.put ("Color In",color);
	}

	public Color getColorIn() {
		if (myAttributes.containsKey("Color In") == false) return (null);

		return ((Color)myAttributes.get("Color In"));
	}

	/**
	 * Converts only the "Color In" attribute in the same way as the Color Out converters. It
	 * returns null when that attribute is unset.
	 */
	public float[] getColorIn4f() {
		Color c = getColorIn();
		if (c == null) return (null);

		float[] color = new float[4];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;
		color[3] = c.getAlpha()/255f;

		return (color);
	}

	public float[] getColorIn3f() {
		Color c = getColorIn();
		if (c == null) return (null);

		float[] color = new float[3];
		color[0] = c.getRed()/255f;
		color[1] = c.getGreen()/255f;
		color[2] = c.getBlue()/255f;

		return (color);
	}

	public double[] getColorIn4d() {
		Color c = getColorIn();
		if (c == null) return (null);

		double[] color = new double[4];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;
		color[3] = c.getAlpha()/255.0;

		return (color);
	}

	public double[] getColorIn3d() {
		Color c = getColorIn();
		if (c == null) return (null);

		double[] color = new double[3];
		color[0] = c.getRed()/255.0;
		color[1] = c.getGreen()/255.0;
		color[2] = c.getBlue()/255.0;

		return (color);
	}

	/**
	 * Rejects a null or empty key and a null object. An existing key is overwritten.
	 */
	public void setObject (String key,ObjectData td) throws Exception {
		if (key == null || key.equals("") || td == null)
			throw (new Exception ("Invalid setObject command - missing key (" + key + ") or object data (" + td + ") value."));

		myObjects.put (key,td);
	}

	/**
	 * Returns null for an unknown label. A null key makes Hashtable throw NullPointerException.
	 */
	public ObjectData getObject (String key) {
		if (myObjects.containsKey(key)) return (myObjects.get(key));

		return (null);
	}

	public void setObjects (Hashtable<String,ObjectData> objects) {
		myObjects = objects;
	}

	public Hashtable<String,ObjectData> getObjects() {
		return (myObjects);
	}

	/**
	 * Without sorting, the order is whatever the Hashtable enumeration gives. With no objects the
	 * result has length zero.
	 */
	public String[] getObjectLabels (boolean sort) {
		if (myObjects.size() < 0) return (new String[0]);

		String[] lbls = new String[myObjects.size()];
		int i = 0;
		Enumeration<String> keys = myObjects.keys();
		while (keys.hasMoreElements())
			lbls[i++] = keys.nextElement();

		// The sort ignores case, so labels "b", "A", "c" come out as "A", "b", "c".
		if (sort) Arrays.sort(lbls,String.CASE_INSENSITIVE_ORDER);

		return (lbls);
	}

	public boolean hasObject (String key) {
		return (myObjects.containsKey(key));
	}

	/**
	 * Hands the multiplier to each object's own normalizeCoordinates. Putting the object back
	 * under its existing key adds no entry, so the enumeration in progress is not disturbed.
	 */
	public void normalizeCoordinates (double mult) throws Exception {
		if (myObjects.isEmpty()) return;

		Enumeration<String> objKeys = myObjects.keys();

		while (objKeys.hasMoreElements()) {
			String name = objKeys.nextElement();
			ObjectData od = myObjects.get(name);
			od.normalizeCoordinates(mult);
			myObjects.put(name, od);
		}
	}

	/**
	 * Each object's normalized size is its raw size times mult. For example, size 4.0 with mult
	 * 0.25 gives 1.0.
	 */
	public void normalizeSize (double mult) {
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			String name = keys.nextElement();
			ObjectData td = myObjects.get(name);
			double size = td.getSize();
			size *= mult;
			td.setNSize(size);
			myObjects.put(name, td);
		}
	}
	/**
	 * Follows the same pattern for the X spin rate; normalizeSpinY and normalizeSpinZ repeat it
	 * for their axes.
	 */
	public void normalizeSpinX (double mult) {
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			String name = keys.nextElement();
			ObjectData td = myObjects.get(name);
			double spin = td.getSpinRateX();
			spin *= mult;
			td.setNSpinRateX(spin);
			myObjects.put(name, td);
		}
	}
	public void normalizeSpinY (double mult) {
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			String name = keys.nextElement();
			ObjectData td = myObjects.get(name);
			double spin = td.getSpinRateY();
			spin *= mult;
			td.setNSpinRateY(spin);
			myObjects.put(name, td);
		}
	}
	public void normalizeSpinZ (double mult) {
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			String name = keys.nextElement();
			ObjectData td = myObjects.get(name);
			double spin = td.getSpinRateZ();
			spin *= mult;
			td.setNSpinRateZ(spin);
			myObjects.put(name, td);
		}
	}

	/**
	 * The cast truncates toward zero. For example, note 7 with mult 0.5 gives 3.5, which becomes
	 * 3.
	 */
	public void normalizeNote (double mult) {
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			String name = keys.nextElement();
			ObjectData td = myObjects.get(name);
			int note = td.getNote();
			note = (int) (note * mult);
			td.setNNote(note);
			myObjects.put(name, td);
		}
	}

	/**
	 * Because the running maximum starts at 0, an empty set or one where every object has beats of
	 * zero or less returns 0.
	 */
	public int largestBeats() {
		int i = 0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			int beats = td.getBeats();
			if (beats > i) i = beats;
		}

		return (i);
	}

	/**
	 * Also floors at 0.0, so negative sizes never show up in the result.
	 */
	public double largestSize() {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double size = td.getSize();
			if (size > d) d = size;
		}
		return (d);
	}

	/**
	 * Compares signed spin rates, so a rate of -5 does not count as larger than 0. The Y and Z
	 * versions below do the same.
	 */
	public double largestSpinX() {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double spin = td.getSpinRateX();
			if (spin > d) d = spin;
		}
		return (d);
	}

	public double largestSpinY() {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double spin = td.getSpinRateY();
			if (spin > d) d = spin;
		}
		return (d);
	}

	public double largestSpinZ() {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double spin = td.getSpinRateZ();
			if (spin > d) d = spin;
		}
		return (d);
	}

	/**
	 * Like largestBeats, returns 0 when there are no positive notes.
	 */
	public int largestNote() {
		int d = 0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			int note = td.getNote();
			if (note > d) d = note;
		}
		return (d);
	}

	/**
	 * Takes the maximum over each object's own largestRelation() result, flooring at 0.0.
	 */
	public double largestRelation() {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double rel = td.largestRelation();
			if (rel > d) d = rel;
		}
		return (d);
	}

	/**
	 * Compares absolute values over every coordinate of every object. For example, coordinates
	 * {-3, 2} and {1, 2.5} give 3.0.
	 */
	public double largestAbsCoordinate() throws Exception {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double[] crds = td.getCrds();
			for (int i = 0; i < crds.length; i++) {
				if (Math.abs(crds[i]) > d) d = Math.abs(crds[i]);
			}
		}
		return (d);
	}

	/**
	 * Same scan over the normalized coordinates from getNCrds.
	 */
	public double largestAbsNCoordinate() throws Exception {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double[] crds = td.getNCrds();
			for (int i = 0; i < crds.length; i++) {
				if (Math.abs(crds[i]) > d) d = Math.abs(crds[i]);
			}
		}
		return (d);
	}

	/**
	 * Maximum cluster value across all objects. It returns 0.0 for an empty set or when no value
	 * is above zero.
	 */
	public double largestClusterValue() throws Exception {
		double d = 0.0;
		Enumeration<String> keys = myObjects.keys();

		while (keys.hasMoreElements()) {
			ObjectData td = myObjects.get(keys.nextElement());
			double dd = td.getClusterValue();
			if (dd > d) d = dd;
		}
		return (d);
	}
}
