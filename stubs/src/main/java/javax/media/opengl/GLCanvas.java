/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package javax.media.opengl;

import java.awt.Canvas;
import java.awt.Graphics;
import java.util.ArrayList;

/** An AWT canvas whose display() calls its listeners: init once, reshape on a new size, display. */
public class GLCanvas extends Canvas implements GLAutoDrawable {
	private final GL gl = new GL();
	private final ArrayList<GLEventListener> listeners = new ArrayList<GLEventListener>();
	private boolean initialized = false;
	private int lastWidth = -1, lastHeight = -1;

	public GLCanvas(GLCapabilities capabilities) {
	}

	public GL getGL() {
		return gl;
	}

	public void addGLEventListener(GLEventListener listener) {
		listeners.add(listener);
	}

	public synchronized void display() {
		for (GLEventListener l : new ArrayList<GLEventListener>(listeners)) {
			if (!initialized) l.init(this);
		}
		initialized = true;
		if (getWidth() != lastWidth || getHeight() != lastHeight) {
			lastWidth = getWidth();
			lastHeight = getHeight();
			for (GLEventListener l : new ArrayList<GLEventListener>(listeners)) l.reshape(this, 0, 0, lastWidth, lastHeight);
		}
		for (GLEventListener l : new ArrayList<GLEventListener>(listeners)) l.display(this);
	}

	public void paint(Graphics g) {
		display();
	}
}
