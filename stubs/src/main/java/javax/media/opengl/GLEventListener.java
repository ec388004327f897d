/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package javax.media.opengl;

public interface GLEventListener {
	void init(GLAutoDrawable drawable);
	void display(GLAutoDrawable drawable);
	void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);
	void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
