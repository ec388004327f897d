/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package javax.media.opengl;

public class GLCapabilities {
	/** Nothing is rendered, so buffering is not kept. */
	public void setDoubleBuffered(boolean on) {
	}
}
