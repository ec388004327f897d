/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package javax.media.opengl;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface GLAutoDrawable {
	GL getGL();
	void display();
	void addGLEventListener(GLEventListener listener);
	void addMouseListener(MouseListener l);
	void addMouseMotionListener(MouseMotionListener l);
	void addMouseWheelListener(MouseWheelListener l);
	void addKeyListener(KeyListener l);
}
