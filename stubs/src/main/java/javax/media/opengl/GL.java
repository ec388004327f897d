/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package javax.media.opengl;

/** The constants used; the drawing calls do nothing, but the viewport is kept and read back. */
public class GL {
	public static final int GL_LINES = 0x0001, GL_LINE_LOOP = 0x0002, GL_POINTS = 0x0000, GL_TRIANGLES = 0x0004;
	public static final int GL_LESS = 0x0201, GL_SRC_ALPHA = 0x0302, GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_FRONT_AND_BACK = 0x0408, GL_DEPTH_TEST = 0x0B71, GL_LIGHTING = 0x0B50;
	public static final int GL_COLOR_MATERIAL = 0x0B57, GL_NORMALIZE = 0x0BA1, GL_VIEWPORT = 0x0BA2;
	public static final int GL_PERSPECTIVE_CORRECTION_HINT = 0x0C50, GL_NICEST = 0x1102;
	public static final int GL_AMBIENT = 0x1200, GL_SPECULAR = 0x1202, GL_POSITION = 0x1203, GL_SHININESS = 0x1601;
	public static final int GL_SMOOTH = 0x1D01, GL_MODELVIEW = 0x1700, GL_PROJECTION = 0x1701;
	public static final int GL_LIGHT0 = 0x4000, GL_LIGHT1 = 0x4001;
	public static final int GL_DEPTH_BUFFER_BIT = 0x0100, GL_COLOR_BUFFER_BIT = 0x4000;

	/**
	 * Before any glViewport call this stub reports four zeros, while OpenGL starts the viewport at
	 * the window's size.
	 */
	private final int[] viewport = new int[4];

	public void glViewport(int x, int y, int width, int height) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	/**
	 * Only GL_VIEWPORT is answered in this stub; any other name leaves params untouched, whereas
	 * OpenGL fills them with the requested state.
	 */
	public void glGetIntegerv(int name, int[] params, int offset) {
		if (name == GL_VIEWPORT) System.arraycopy(viewport, 0, params, offset, 4);
	}

	public void glBegin(int mode) { }
	public void glEnd() { }
	public void glBlendFunc(int s, int d) { }
	public void glClear(int mask) { }
	public void glClearColor(float r, float g, float b, float a) { }
	public void glColor4f(float r, float g, float b, float a) { }
	public void glDepthFunc(int f) { }
	public void glEnable(int cap) { }
	public void glHint(int target, int mode) { }
	public void glInitNames() { }
	public void glLoadName(int name) { }
	public void glPushName(int name) { }
	public void glLightfv(int light, int name, float[] params, int offset) { }
	public void glLineWidth(float width) { }
	public void glLoadIdentity() { }
	public void glMaterialf(int face, int name, float param) { }
	public void glMaterialfv(int face, int name, float[] params, int offset) { }
	public void glMatrixMode(int mode) { }
	public void glOrtho(double l, double r, double b, double t, double n, double f) { }
	public void glPushMatrix() { }
	public void glPopMatrix() { }
	public void glRotatef(float angle, float x, float y, float z) { }
	public void glShadeModel(int mode) { }
	public void glTranslatef(float x, float y, float z) { }
	public void glVertex3f(float x, float y, float z) { }
}
