/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package com.sun.opengl.util.j2d;

import java.awt.Font;

/** Draws no text. */
public class TextRenderer {
	public TextRenderer(Font font) {
	}

	public void begin3DRendering() { }
	public void setColor(float r, float g, float b, float a) { }
	public void draw3D(String text, float x, float y, float z, float scale) { }
	public void end3DRendering() { }
}
