/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package com.sun.opengl.util;

/** The glut shapes draw nothing. */
public class GLUT {
	public void glutSolidCube(float size) { }
	public void glutSolidSphere(double radius, int slices, int stacks) { }
	public void glutWireSphere(double radius, int slices, int stacks) { }
	public void glutSolidCylinder(double radius, double height, int slices, int stacks) { }
	public void glutWireCylinder(double radius, double height, int slices, int stacks) { }
	public void glutSolidTorus(double innerRadius, double outerRadius, int sides, int rings) { }
	public void glutWireTorus(double innerRadius, double outerRadius, int sides, int rings) { }
}
