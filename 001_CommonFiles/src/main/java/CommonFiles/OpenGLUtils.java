package CommonFiles;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextRenderer;

import java.awt.Font;

import javax.media.opengl.GL;

/**
 * This class holds the view rotation and world size shared by every draw call. All methods issue
 * fixed-function GL calls and need a current context on the calling thread.
 */
public class OpenGLUtils
{
	private float view_rotx = 0.0f;
	private float view_roty = 0.0f;
	private float world_size = 0.0f;
	/**
	 * There is one renderer per instance, using 36-point bold SansSerif. draw3D multiplies glyph
	 * size by its scale argument, so the fsize values passed around are scale factors, not point
	 * sizes.
	 */
	private TextRenderer TR = new TextRenderer( new Font("SansSerif", Font.BOLD, 36));
	
	public OpenGLUtils(float view_x, float view_y, float size_w)
	{
		this.view_rotx = view_x;
		this.view_roty = view_y;
		this.world_size = size_w;
	}
	
	/**
	 * world_size stays 0 here, so drawAxis tick labels get no offset from the grid.
	 */
	public OpenGLUtils(float view_x, float view_y)
	{
		this.view_rotx = view_x;
		this.view_roty = view_y;
	}
	
	public OpenGLUtils()
	{
	
	}
	
	/**
	 * Angles are in degrees, as glRotatef takes them, and apply from the next draw call.
	 */
	public void setViewRotation(float view_x, float view_y)
	{
		this.view_rotx = view_x;
		this.view_roty = view_y;
	}
	
	/**
	 * world_size is only used to lift drawAxis tick labels 1% off the plane.
	 */
	public void setWorldSize(float size)
	{
		this.world_size = size;
	}
	
	/**
	 * A new array is returned on each call, so writing to it does not change the rotation; use
	 * setViewRotation.
	 */
	public float[] getViewRotation()
	{
		float[] x = {this.view_rotx, this.view_roty};
		
		return x;
	}
	
	public float getWorldSize()
	{
		return this.world_size;
	}

	//	 	The drawPoint method is responsible for putting a dot on the graph.
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object that is used to draw the image.
	//		*glut		The GLUT object that is used to draw the image.
	//		*crd		The XYZ coordinates of where the object is placed in 3D space
	//		*color		The color of the point (RGBA)
	//		*lbl		The label for the point
	//		*id			The id of this object (to be used with picking the object/hittest box
	//		*showLabel	A boolean value to determine if you want to show the label
	//		*fsize		The font weight
	//		*fcolor		The font color of the label
	public void drawPoint(GL gl, GLUT glut, float[] crd, float[] color, String lbl, 
			int id, boolean showLabel, float fsize, float[] fcolor)
	{
		// Every draw method pushes the matrix, applies the X then Y view rotation, and pops. No
		// rotation piles up between calls, and shapes and labels share one view. Because the view
		// rotation comes first, it turns the whole scene about the world origin, not each object
		// about its own centre.
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		// The name is loaded before the vertex so that, in selection mode, hits on this point
		// report id.
		gl.glLoadName(id);
		gl.glBegin(GL.GL_POINTS);
		gl.glVertex3f(crd[0], crd[1], crd[2]);
		gl.glEnd();
		gl.glPopMatrix();
		
		// An empty label skips text entirely. A null label throws from compareTo.
		if(lbl.compareTo("") != 0)
			this.drawText(gl, glut, lbl, crd[0]+1.01f, crd[1]+1.01f, crd[2], fsize, fcolor, showLabel);
	}
	
	//	 	The drawCircleAxis method draws circles around the selected axes.
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object that is used to draw the image.
	//		*glut		The GLUT object that is used to draw the image.
	//		*radius		The radius of the circle (scaled by spread)
	//		*color		The color of the circle (RGBA)
	//		*axis		A boolean array that determines, which axis you want to display
	//		*fcolor		The font color of the label
	//		*fsize		The font size of the label
	//		*showLabels	A boolean value that determines to show the labels
	//		*showTitle	A boolean value that determines to show the the title
	//		*spread		The size of the grid (if zoomed, bigger else smaller)
	public void drawCircleAxis(GL gl, GLUT glut, int radius, float[] color, boolean[] axis, 
			float[] fcolor, float fsize, boolean showLabels, boolean showTitle, float spread)
	{
		// This one array is reused for every label position, so each branch must set every
		// coordinate it depends on.
		float[] title = {0, 0.0f, 0};
		float y, x = y = 0.0f;
	
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glLineWidth(1.0f);
		gl.glBegin(GL.GL_LINES);
		// The cast truncates the scaled radius. For example, radius 10 with spread 0.55 gives 5.5,
		// which becomes 5. The labels below print this truncated value.
		radius = (int)(radius * spread);
		
		//Determine which axis you want to draw
		if(axis[0])
		{
			// Each pass draws the chord from step i to step i+1 of 2π/180, so the 180 chords
			// join into a closed ring.
			for(int i = 0;i < 180;i++)
			{
				x = (float)(radius*Math.cos(i*Math.PI/90));
				y = (float)(radius*Math.sin(i*Math.PI/90));
				gl.glVertex3f(x, 0, y);
				x = (float)(radius*Math.cos((i+1)*Math.PI/90));
				y = (float)(radius*Math.sin((i+1)*Math.PI/90));
				gl.glVertex3f(x, 0, y);
			}
		}
		
		if(axis[1])
		{
			for(int i = 0;i < 180;i++)
			{
				x = (float)(radius*Math.cos(i*Math.PI/90));
				y = (float)(radius*Math.sin(i*Math.PI/90));
				gl.glVertex3f(x, y, 0);
				x = (float)(radius*Math.cos((i+1)*Math.PI/90));
				y = (float)(radius*Math.sin((i+1)*Math.PI/90));
				gl.glVertex3f(x, y, 0);
			}
		}
		
		if(axis[2])
		{
			for(int i = 0;i < 180;i++)
			{
				x = (float)(radius*Math.cos(i*Math.PI/90));
				y = (float)(radius*Math.sin(i*Math.PI/90));
				gl.glVertex3f(0, x, y);
				x = (float)(radius*Math.cos((i+1)*Math.PI/90));
				y = (float)(radius*Math.sin((i+1)*Math.PI/90));
				gl.glVertex3f(0, x, y);
			}
		}
		
		gl.glEnd();
		gl.glPopMatrix();
		
		if(showLabels)
		{
			if(axis[0])
			{
				title[0] = radius;
				this.drawText(gl, glut, String.valueOf(radius), title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				
				if(showTitle)
				{
					title[0] = radius;
					// The title sits 125*fsize*spread above the radius label. For example, fsize
					// 0.02 with spread 1 gives 2.5 units.
					title[1] = 125.0f*fsize*spread;
					title[2] = 0.0f;
					this.drawText(gl, glut, "X-Axis", title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				}
			}
			
			if(axis[1])
			{
				// title[2] is still 0 here, since only the X-axis branch writes it and it writes
				// 0.
				title[0] = 0;
				title[1] = radius;
				this.drawText(gl, glut, String.valueOf(radius), title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				
				if(showTitle)
				{
					title[1] = radius + 125.0f * fsize * spread; 
					this.drawText(gl, glut, "Y-Axis", title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				}
			}
			  	
			if(axis[2])
			{
				// Both values are reset because the X and Y branches may have left theirs in the
				// shared array.
				title[0] = title[1] = 0.0f;
				title[2] = radius;
				this.drawText(gl, glut, String.valueOf(radius), title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				
				if(showTitle)
				{
					title[1] = 125.0f * fsize * spread;
					title[2] = radius;
					this.drawText(gl, glut, "Z-Axis", title[0], title[1], title[2], fsize*spread, fcolor, showLabels);
				}
			}
		}
	}
	
	
	//	 	The drawAxis method is responsible for drawing the X, Y or Z axis in OpenGL
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object that is used to draw the image.
	//		*glut		The GLUT object that is used to draw the image.
	//		*xyz		An array of booleans that determine, which axis you want to draw.
	//		*size		The size of the axis you want to draw.
	//		*crd		The XYZ coordinates that determine the center point of the axis
	//		*clr		The color of the axis (RGBA)
	//		*matrix		A boolean that determines if you want the axis to be a matrix or just a plane
	//		*asd		The number of grid divisions on each side of the center
	//		*fclr		The font color for the text labels
	//		*fsize		The font weight for the text labels
	//		*showLabel	A boolean value that determines to show the labels or not
	//		*spread		The size of the grid (if zoomed, bigger else smaller)
	public void drawAxis(GL gl, GLUT glut, boolean[] xyz, float size, float[] crd, float[] clr, 
		boolean matrix, int asd, float[] fclr, float fsize, boolean showLabel, float spread)
	{
		// S is half the side, so each plane spans -S..S about crd. For example, size 10 with
		// spread 2 gives a plane 40 units wide. Tick positions are written S/((float)asd/i), which
		// equals S*i/asd. The float cast stops asd/i from being integer division, which would turn
		// 4/3 into 1. With asd 4 and S 10 the ticks fall at 2.5, 5, 7.5 and 10.
		float S = size*spread;
		float nS = -1.0f*S;
		
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		
		if(xyz[0])
		{
			gl.glLineWidth(1.0f);
			gl.glColor4f(clr[0], clr[1], clr[2], clr[3]);
			
			//drawing the xz plane
			if(matrix)
			{
				// Each (j, i) pair emits six primitives, so asd 10 gives 600 per plane plus the
				// outer lines. The cost grows with the square of asd.
				for(int j = 1;j <= asd;j++)
				{
					for(int i = 1;i <= asd;i++)
					{
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS/((float)asd/j), nS/((float)asd/i), nS);
						gl.glVertex3f(nS/((float)asd/j), nS/((float)asd/i), S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S/((float)asd/j), S/((float)asd/i), nS);
						gl.glVertex3f(S/((float)asd/j), S/((float)asd/i), S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, S/((float)asd/j), S);
						gl.glVertex3f(S, S/((float)asd/j), S);
						gl.glVertex3f(S, S/((float)asd/j), nS);
						gl.glVertex3f(nS, S/((float)asd/j), nS);
						gl.glVertex3f(nS, S/((float)asd/j), S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S/((float)asd/j), nS/((float)asd/i), nS);
						gl.glVertex3f(S/((float)asd/j), nS/((float)asd/i), S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS/((float)asd/j), S/((float)asd/i), nS);
						gl.glVertex3f(nS/((float)asd/j), S/((float)asd/i), S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, nS/((float)asd/j), S);
						gl.glVertex3f(S, nS/((float)asd/j), S);
						gl.glVertex3f(S, nS/((float)asd/j), nS);
						gl.glVertex3f(nS, nS/((float)asd/j), nS);
						gl.glVertex3f(nS, nS/((float)asd/j), S);
						gl.glEnd();
					}
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS/((float)asd/j), 0.0f, nS);
					gl.glVertex3f(nS/((float)asd/j), 0.0f, S);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(S/((float)asd/j), 0.0f, nS);
					gl.glVertex3f(S/((float)asd/j), 0.0f, S);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(nS, 0.0f, S);
				gl.glVertex3f(S, 0.0f, S);
				gl.glVertex3f(S, 0.0f, nS);
				gl.glVertex3f(nS, 0.0f, nS);
				gl.glVertex3f(nS, 0.0f, S);
				gl.glEnd();

				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS/((float)asd/i), nS);
					gl.glVertex3f(0.0f, nS/((float)asd/i), S);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, S/((float)asd/i), nS);
					gl.glVertex3f(0.0f, S/((float)asd/i), S);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(0.0f, 0.0f, nS);
				gl.glVertex3f(0.0f, 0.0f, S);
				gl.glEnd();
			}
			else
			{
				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS/((float)asd/i), 0.0f, nS);
					gl.glVertex3f(nS/((float)asd/i), 0.0f, S);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(S/((float)asd/i), 0.0f, nS);
					gl.glVertex3f(S/((float)asd/i), 0.0f, S);
					gl.glEnd();
				}
				
				// With asd 0 the loop above draws nothing and this centre line is skipped too,
				// leaving only the border square.
				if(asd > 0)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, 0.0f, nS);
					gl.glVertex3f(0.0f, 0.0f, S);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(nS, 0.0f, S);
				gl.glVertex3f(S, 0.0f, S);
				gl.glVertex3f(S, 0.0f, nS);
				gl.glVertex3f(nS, 0.0f, nS);
				gl.glVertex3f(nS, 0.0f, S);
				gl.glEnd();
			}
		}
		
		if(xyz[1])
		{
			gl.glLineWidth(1.0f);
			gl.glColor4f(clr[0], clr[1], clr[2], clr[3]);
			
			//drawing the xy plane
			if(matrix)
			{
				for(int j = 1;j <= asd;j++)
				{
					for(int i = 1;i <= asd;i++)
					{
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, nS/((float)asd/i), nS/((float)asd/j));
						gl.glVertex3f(S, nS/((float)asd/i), nS/((float)asd/j));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, S/((float)asd/i), nS/((float)asd/j));
						gl.glVertex3f(S, S/((float)asd/i), nS/((float)asd/j));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, S, S/((float)asd/j));
						gl.glVertex3f(S, S, S/((float)asd/j));
						gl.glVertex3f(S, nS, S/((float)asd/j));
						gl.glVertex3f(nS, nS, S/((float)asd/j));
						gl.glVertex3f(nS, S, S/((float)asd/j));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, nS/((float)asd/i), S/((float)asd/j));
						gl.glVertex3f(S, nS/((float)asd/i), S/((float)asd/j));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS, S/((float)asd/i), S/((float)asd/j));
						gl.glVertex3f(S, S/((float)asd/i), S/((float)asd/j));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S, S, nS/((float)asd/j));
						gl.glVertex3f(nS, S, nS/((float)asd/j));
						gl.glVertex3f(nS, nS, nS/((float)asd/j));
						gl.glVertex3f(S, nS, nS/((float)asd/j));
						gl.glVertex3f(S, S, nS/((float)asd/j));
						gl.glEnd();
					}	
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, 0.0f, nS/((float)asd/j));
					gl.glVertex3f(S, 0.0f, nS/((float)asd/j));
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, 0.0f, S/((float)asd/j));
					gl.glVertex3f(S, 0.0f, S/((float)asd/j));
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(nS, S, 0.0f);
				gl.glVertex3f(S, S, 0.0f);
				gl.glVertex3f(S, nS, 0.0f);
				gl.glVertex3f(nS, nS, 0.0f);
				gl.glVertex3f(nS, S, 0.0f);
				gl.glEnd();

				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, nS/((float)asd/i), 0.0f);
					gl.glVertex3f(S, nS/((float)asd/i), 0.0f);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, S/((float)asd/i), 0.0f);
					gl.glVertex3f(S, S/((float)asd/i), 0.0f);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(nS, 0.0f, 0.0f);
				gl.glVertex3f(S, 0.0f, 0.0f);
				gl.glEnd();
			}
			else
			{
				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, nS/((float)asd/i), 0.0f);
					gl.glVertex3f(S, nS/((float)asd/i), 0.0f);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, S/((float)asd/i), 0.0f);
					gl.glVertex3f(S, S/((float)asd/i), 0.0f);
					gl.glEnd();
				}
				
				if(asd > 0)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS, 0.0f, 0.0f);
					gl.glVertex3f(S, 0.0f, 0.0f);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(S, S, 0.0f);
				gl.glVertex3f(nS, S, 0.0f);
				gl.glVertex3f(nS, nS, 0.0f);
				gl.glVertex3f(S, nS, 0.0f);
				gl.glVertex3f(S, S, 0.0f);
				gl.glEnd();
			}
		}
		
		if(xyz[2])
		{
			gl.glLineWidth(1.0f);
			gl.glColor4f(clr[0], clr[1], clr[2], clr[3]);
			
			//drawing the yz plane
			if(matrix)
			{
				for(int j = 1;j <= asd;j++)
				{
					for(int i = 1;i <= asd;i++)
					{
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS/((float)asd/j), nS, nS/((float)asd/i));
						gl.glVertex3f(nS/((float)asd/j), S, nS/((float)asd/i));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS/((float)asd/j), nS, S/((float)asd/i));
						gl.glVertex3f(nS/((float)asd/j), S, S/((float)asd/i));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S/((float)asd/j), nS, S);
						gl.glVertex3f(S/((float)asd/j), S, S);
						gl.glVertex3f(S/((float)asd/j), S, nS);
						gl.glVertex3f(S/((float)asd/j), nS, nS);
						gl.glVertex3f(S/((float)asd/j), nS, S);
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S/((float)asd/j), nS, nS/((float)asd/i));
						gl.glVertex3f(S/((float)asd/j), S, nS/((float)asd/i));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(S/((float)asd/j), nS, S/((float)asd/i));
						gl.glVertex3f(S/((float)asd/j), S, S/((float)asd/i));
						gl.glEnd();
						
						gl.glBegin(GL.GL_LINE_LOOP);
						gl.glVertex3f(nS/((float)asd/j), S, S);
						gl.glVertex3f(nS/((float)asd/j), nS, S);
						gl.glVertex3f(nS/((float)asd/j), nS, nS);
						gl.glVertex3f(nS/((float)asd/j), S, nS);
						gl.glVertex3f(nS/((float)asd/j), S, S);
						gl.glEnd();
					}	
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(nS/((float)asd/j), nS, 0.0f);
					gl.glVertex3f(nS/((float)asd/j), S, 0.0f);
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(S/((float)asd/j), nS, 0.0f);
					gl.glVertex3f(S/((float)asd/j), S, 0.0f);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(0.0f, S, S);
				gl.glVertex3f(0.0f, S, nS);
				gl.glVertex3f(0.0f, nS, nS);
				gl.glVertex3f(0.0f, nS, S);
				gl.glVertex3f(0.0f, S, S);
				gl.glEnd();

				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS, nS/((float)asd/i));
					gl.glVertex3f(0.0f, S, nS/((float)asd/i));
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS, S/((float)asd/i));
					gl.glVertex3f(0.0f, S, S/((float)asd/i));
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(0.0f, nS, 0.0f);
				gl.glVertex3f(0.0f, S, 0.0f);
				gl.glEnd();
			}
			else
			{
				for(int i = 1;i <= asd;i++)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS, nS/((float)asd/i));
					gl.glVertex3f(0.0f, S, nS/((float)asd/i));
					gl.glEnd();
					
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS, S/((float)asd/i));
					gl.glVertex3f(0.0f, S, S/((float)asd/i));
					gl.glEnd();
				}
				
				if(asd > 0)
				{
					gl.glBegin(GL.GL_LINE_LOOP);
					gl.glVertex3f(0.0f, nS, 0.0f);
					gl.glVertex3f(0.0f, S, 0.0f);
					gl.glEnd();
				}
				
				gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(0.0f, S, S);
				gl.glVertex3f(0.0f, S, nS);
				gl.glVertex3f(0.0f, nS, nS);
				gl.glVertex3f(0.0f, nS, S);
				gl.glVertex3f(0.0f, S, S);
				gl.glEnd();
			}
		}
		
		// Labels are drawn after the pop. drawText applies the view rotation itself but not the
		// crd translation, so tick and title labels are placed about the world origin.
		gl.glPopMatrix();
		
		if(xyz[0])
		{
			// The title sits 125*fsize*spread above the plane. For example, fsize 0.02 with spread
			// 1 gives 2.5 units.
			this.drawText(gl, glut, "X-Axis", S+1.0f, 125.0f*fsize*spread, S+0.01f, fsize*spread, fclr, showLabel);
		
			if(showLabel && asd > 0)
			{
				float flip = -1.0f;
				
				// At i = 0, asd/0f is +Infinity and S/Infinity is 0, so the first label reads
				// "0.0" at the centre. This only runs when asd > 0, so the division never becomes
				// 0/0.
				for(int i = 0;i <= asd;i++)
				{
					// Labels are lifted 1% of world_size off the grid. For example, world_size 100
					// gives 1 unit. With the two-argument or empty constructor world_size is 0, so
					// the labels sit exactly on the lines.
					this.drawText(gl, glut, String.format("%3.1f",(S/((float)asd/i))), S/((float)asd/i), 0.01f * world_size, flip*S + 0.01f * world_size, fsize * spread, fclr, showLabel);
					
					// Skipping i = 0 on the negative side stops nS/Infinity (-0.0) from printing a
					// second "-0.0" label on top of "0.0". String.format uses the default locale,
					// so the decimal separator can be a comma.
					if(i != 0)
						this.drawText(gl, glut, String.format("%3.1f",(nS/((float)asd/i))), nS/((float)asd/i), 0.01f * world_size, flip*S + 0.01f * world_size, fsize * spread, fclr, showLabel);
				
					// flip makes consecutive labels alternate between the -S and +S edges: -S for
					// i = 0, +S for i = 1, and so on. This keeps neighbouring labels apart.
					flip *= -1;
				}
			}
		}
		  
		if(xyz[1])
		{
			this.drawText(gl, glut, "Y-Axis", S+1.0f, S+125.0f*fsize*spread, 0.1f, fsize*spread, fclr, showLabel);
			
			if(showLabel && asd > 0)
			{
				for(int i = 0;i <= asd;i++)
				{
					this.drawText(gl, glut, String.format("%3.1f",(S/((float)asd/i))), S, S/((float)asd/i), 0.01f * world_size, fsize * spread, fclr, showLabel);
					
					if(i != 0)
						this.drawText(gl, glut, String.format("%3.1f",(nS/((float)asd/i))), S, nS/((float)asd/i), 0.01f * world_size, fsize * spread, fclr, showLabel);
				}
			}
		}
		 	 
		if(xyz[2])
		{
			this.drawText(gl, glut, "Z-Axis", 1.0f, S+125.0f*fsize*spread, S+0.01f, fsize*spread, fclr, showLabel);
		
			if(showLabel && asd > 0)
			{
				float flip = -1.0f;
				
				for(int i = 0;i <= asd;i++)
				{
					this.drawText(gl, glut, String.format("%3.1f",(S/((float)asd/i))), 0.01f * world_size, flip*S + 0.01f * world_size, S/((float)asd/i), fsize * spread, fclr, showLabel);
					
					if(i != 0)
						this.drawText(gl, glut, String.format("%3.1f",(nS/((float)asd/i))), 0.01f * world_size, flip*S + 0.01f * world_size, nS/((float)asd/i), fsize * spread, fclr, showLabel);
				
					flip *= -1;
				}
			}
		}	
	}
	
	//	 	The drawText method is responsible for drawing a label associated with the incoming text
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object that is used to draw the image.
	//		*glut		The GLUT object that is used to draw the image.
	//		*text		The label text to be drawn.
	//		*lX			The x value to position the text label.
	//		*lY			The y value to position the text label.
	//		*lZ			The z value to position the text label.
	//		*sizeWeight	The font weight for the text label.
	//		*color		The font color for the text label.
	//		*showLbl	This is a boolean condition that determines if you want to show the label or not.
	public void drawText(GL gl, GLUT glut, String text, 
			float lX, float lY, float lZ, float sizeWeight, float[] color, boolean showLbl)
	{
		//This is a boolean condition that determines whether a label will be drawn or not
		if(!showLbl)
			return;
		
		// drawText returns before touching GL when showLbl is false. It pushes and pops its own
		// matrix and rotation, so callers pass unrotated world coordinates.
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		
		// Each label is its own begin/end pair with its colour set inside, so calls can be mixed
		// freely with other drawing.
		TR.begin3DRendering();
		TR.setColor(color[0], color[1], color[2], color[3]);
		TR.draw3D(text, lX, lY, lZ, sizeWeight);
		TR.end3DRendering();

		gl.glPopMatrix();
	}
	
	//	 	This method is responsible for drawing a torus.
	//
	//	  	PARAMETERS:
	//		*gl				The OpenGL object used to draw the 3D object.
	//		*glut			The GLUT object used to draw the 3D object.
	//		*wire			A boolean value that determines if you want to draw a wireframe or solid object.
	//		*radius			The inner (tube) radius of the torus.
	//		*depth			The number of sides and rings of the torus.
	//		*fsize			The font size for labels.
	//		*crd			An array of the XYZ coordinates of the torus.
	//		*color			The color of the object in (RGBA).
	//		*label			The label associated with the object.
	//		*id				The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor			The color of the label associated with object.
	//		*sizeAlpha		The outer radius of the torus.
	//		*spin			The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawTorus(GL gl, GLUT glut, boolean wire, double radius, int depth, float fsize, float[] crd, float[] color, String label, int id, boolean showLabel, float[] fcolor, double sizeAlpha, double[] spin)
	{
		//if an outer radius was not included, make it twice the radius
		if(sizeAlpha == 0)
			sizeAlpha = radius*2;
				
		gl.glPushMatrix();
		gl.glLineWidth(1.0f);
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		
		// The spin rotations follow the translation, so the object turns about its own centre, in
		// the order X, then Y, then Z. Skipping a zero angle gives the same result as rotating by
		// 0.
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		gl.glLoadName(id);
		
		// depth is used for both sides and rings. For example, depth 16 gives 16×16 facets.
		if(wire)
			glut.glutWireTorus(radius, sizeAlpha, depth, depth);
		else
			glut.glutSolidTorus(radius, sizeAlpha, depth, depth);
		
		gl.glPopMatrix();
		
		// For example, radius 1 with sizeAlpha 0 (made 2) places the label at crd + (1.01, 2.01,
		// 0).
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+(float)radius+0.01f, crd[1]+((float)sizeAlpha+0.01f), crd[2], fsize, fcolor, showLabel);
	}
	
	//	 	This method is responsible for drawing a cylinder.
	//
	//	  	PARAMETERS:
	//		*gl				The OpenGL object used to draw the 3D object.
	//		*glut			The GLUT object used to draw the 3D object.
	//		*wire			A boolean value that determines if you want to draw a wireframe or solid object.
	//		*radius			The radius of the cylinder.
	//		*depth			The number of subdivisions around the z axis of the cylinder (similar to sides of cylinder)
	//		*fsize			The font size for labels.
	//		*crd			An array of the XYZ coordinates of the cylinder.
	//		*color			The color of the object in (RGBA).
	//		*label			The label associated with the object.
	//		*id				The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor			The color of the label associated with object.
	//		*sizeAlpha		The length of the cylinder.
	//		*spin			The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawCylinder(GL gl, GLUT glut, boolean wire, double radius, int depth, float fsize, float[] crd, float[] color, String label, int id, boolean showLabel, float[] fcolor, double sizeAlpha, double[] spin)
	{
		//if a length was not included, make it the radius
		if(sizeAlpha == 0)
			sizeAlpha = radius;
				
		gl.glPushMatrix();
		gl.glLineWidth(1.0f);
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		gl.glLoadName(id);
		
		// depth is used for both slices and stacks. GLUT builds the cylinder along local z from
		// its base, so crd marks the base centre, not the middle.
		if(wire)
			glut.glutWireCylinder(radius, sizeAlpha, depth, depth);
		else
			glut.glutSolidCylinder(radius, sizeAlpha, depth, depth);
		
		gl.glPopMatrix();
		
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+(float)radius+0.01f, crd[1]+((float)radius+0.01f), crd[2], fsize, fcolor, showLabel);
	}
	
	//	 	This method is responsible for drawing a sphere.
	//
	//	  	PARAMETERS:
	//		*gl				The OpenGL object used to draw the 3D object.
	//		*glut			The GLUT object used to draw the 3D object.
	//		*wire			A boolean value that determines if you want to draw a wireframe or solid object.
	//		*radius			The radius of the sphere.
	//		*depth			The number of subdivisions around the z axis of the sphere (similar to sides of sphere)
	//		*fsize			The font size for labels.
	//		*crd			An array of the XYZ coordinates of the sphere.
	//		*color			The color of the object in (RGBA).
	//		*label			The label associated with the object.
	//		*id				The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor			The color of the label associated with object.
	public void drawSphere(GL gl, GLUT glut, boolean wire, double radius, int depth, float fsize, float[] crd, float[] color, String label, int id, boolean showLabel, float[] fcolor)
	{
		gl.glPushMatrix();
		gl.glLineWidth(1.0f);
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glLoadName(id);
		
		// depth is used for both slices and stacks, so a low value gives a faceted sphere.
		if(wire)
			glut.glutWireSphere(radius, depth, depth);
		else
			glut.glutSolidSphere(radius, depth, depth);
		
		gl.glPopMatrix();
		
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+(float)radius+0.01f, crd[1]+((float)radius+0.01f), crd[2], fsize, fcolor, showLabel);
	}
	
	
	//	 	The drawEdge method draws a one color box around a 3D object.
	//
	// 	 	PARAMETERS:
	// 		*gl			The OpenGL object that is used to draw the image.
	// 		*glut		The GLUT object that is used to draw the image.
	// 		*size		The width of the line
	// 		*pos		The XYZ coordinates for the edge of the 3D object.
	// 		*color		The color applied to the selection(RGBA).
	// 		*objectSize	The size of the object to wrap the edge around.
	public void drawEdge(GL gl, GLUT glut, int size, float[] pos, float[] color, float objectSize)
	{
		// The square has one corner at pos and extends 2.5*objectSize toward negative x and y in
		// the plane z = pos[2]. For example, objectSize 2 gives a 5×5 square.
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		// glPopMatrix does not restore line width. Lines drawn later keep this width unless they
		// set their own, as the other methods here do with 1.0.
		gl.glLineWidth(size);
		gl.glBegin(GL.GL_LINE_LOOP);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
			gl.glVertex3f(pos[0], pos[1], pos[2]);
			gl.glVertex3f(pos[0], pos[1]-objectSize*2.5f, pos[2]);
			gl.glVertex3f(pos[0]-objectSize*2.5f, pos[1]-objectSize*2.5f, pos[2]);
			gl.glVertex3f(pos[0]-objectSize*2.5f, pos[1], pos[2]);
			gl.glVertex3f(pos[0], pos[1], pos[2]);
		gl.glEnd();
		gl.glPopMatrix();
	}
	
	//	 	The drawEdge method draws a different color box around a 3D object.
	//
	// 	 	PARAMETERS:
	// 		*gl		The OpenGL object that is used to draw the image.
	// 		*glut	The GLUT object that is used to draw the image.
	// 		*size	The width of the line
	// 		*start	The starting XYZ coordinates for the edge of the 3D object.
	// 		*end	The ending XYZ coordinates for the edge of the 3D object.
	// 		*color	The colors applied to the selection(RGBA). The first
	//				array will be applied the start of the edge and the second is
	//				will be applied to the end.
	public void drawEdge(GL gl, GLUT glut, int size, float[] start, float[] end, float[][] color)
	{
		// Each endpoint gets its own colour, so under smooth shading the line fades from color[0]
		// to color[1]. color needs two rows of at least four floats.
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glLineWidth(size);
		gl.glBegin(GL.GL_LINES);
			gl.glColor4f(color[0][0], color[0][1], color[0][2], color[0][3]);
			gl.glVertex3f(start[0], start[1], start[2]);
			gl.glColor4f(color[1][0], color[1][1], color[1][2], color[1][3]);
			gl.glVertex3f(end[0], end[1], end[2]);
		gl.glEnd();
		gl.glPopMatrix();
	}

	//	 	This method is responsible for drawing a cube.
	//
	//	  	The multidimensional color array will determine when to apply the color base on
	//		where you are in the x and y location on the cube.
	//
	//	  	  _ _1
	//	 	-|0 |\2				x <-+.<<<<3			z    x  y
	//		1|3 /				    ^.>>>>^				|_  /__/
	//		2|2/					v				   /    z
	//		 |/	3				y
	//	 	// +-------+		  /4				//			   //
	//	   //        //		   x<-+              //   .<<<<    //   .>>>>	 
	//	  // 0       //   5		   >>>>^	update //    >   update   v
	//   //     2   //	 y	   ^.    //	      //      ^      //    <
	//   //        // 	 |	   v    //	  y  //      y      //    v
	//  // 1        // z|_    3  //  z|_  //        |_   //    ^
	//  /+ + + + + +  /	x/    update   / x/         // z/    update
	//  y            z 	  4        y /         / 			 <.<<<< 
	//
	//	  	Most of the time this method will be used to apply a solid color (use other method)
	//		But the multidimensional can be used if you want the top of cube set to one color,
	//		bottom to another color and so on.
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object used to draw the 3D object.
	//		*glut		The GLUT object used to draw the 3D object.
	//		*wire		A boolean value that determines if you want to draw a wireframe or solid object.
	//		*size		The size of the object.
	//		*fsize		The font size for labels.
	//		*crd		An array of the XYZ coordinates of the cube.
	//		*color		The color array for each side of the cube in (RGBA). More information above.
	//		*label		The label associated with the object.
	//		*id			The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor		Unused; the label is drawn in the first color of the first side.
	//		*spin		The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawCube(GL gl, GLUT glut, boolean wire, float size, float fsize, float[] crd, float[][][] color, String label, int id, boolean showLabel, float[] fcolor, double[] spin)
	{
		// Half the size is used so the cube spans crd ± size/2, the same extent
		// glutSolidCube(size) gives in solid mode. For example, size 2 spans -1..1.
		Float S = size/2;
		Float nS = -1.0f*S;
		
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glLoadName(id);
		
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		if(wire)
		{
			gl.glLineWidth(1.0f);
			// The wire cube is one LINE_LOOP through all six faces, so the path joins face to face
			// and retraces some edges. A colour is set before every vertex and blends along each
			// segment. color must hold at least 6 faces of 4 entries of 4 components.
			gl.glBegin(GL.GL_LINE_LOOP);
				gl.glColor4f(color[0][0][0], color[0][0][1], color[0][0][2], color[0][0][3]);
					gl.glVertex3f(S, nS, S);
				gl.glColor4f(color[0][1][0], color[0][1][1], color[0][1][2], color[0][1][3]);
					gl.glVertex3f(S, nS, nS);
				gl.glColor4f(color[0][2][0], color[0][2][1], color[0][2][2], color[0][2][3]);
					gl.glVertex3f(S, S, nS);
				gl.glColor4f(color[0][3][0], color[0][3][1], color[0][3][2], color[0][3][3]);
					gl.glVertex3f(S, S, S);
				gl.glColor4f(color[0][2][0], color[0][2][1], color[0][2][2], color[0][2][3]);
					gl.glVertex3f(S, S, nS);
				gl.glColor4f(color[1][0][0], color[1][0][1], color[1][0][2], color[1][0][3]);
					gl.glVertex3f(S, S, nS);
				gl.glColor4f(color[1][1][0], color[1][1][1], color[1][1][2], color[1][1][3]);
					gl.glVertex3f(nS, S, nS);
				gl.glColor4f(color[1][2][0], color[1][2][1], color[1][2][2], color[1][2][3]);
					gl.glVertex3f(nS, S, S);
				gl.glColor4f(color[1][3][0], color[1][3][1], color[1][3][2], color[1][3][3]);
					gl.glVertex3f(S, S, S);
				gl.glColor4f(color[1][0][0], color[1][0][1], color[1][0][2], color[1][0][3]);
					gl.glVertex3f(S, S, nS);
				gl.glColor4f(color[2][0][0], color[2][0][1], color[2][0][2], color[2][0][3]);
					gl.glVertex3f(S, S, nS);
				gl.glColor4f(color[2][1][0], color[2][1][1], color[2][1][2], color[2][1][3]);
					gl.glVertex3f(nS, S, nS);
				gl.glColor4f(color[2][2][0], color[2][2][1], color[2][2][2], color[2][2][3]);
					gl.glVertex3f(nS, nS, nS);
				gl.glColor4f(color[2][3][0], color[2][3][1], color[2][3][2], color[2][3][3]);
					gl.glVertex3f(S, nS, nS);
				gl.glColor4f(color[2][2][0], color[2][2][1], color[2][2][2], color[2][2][3]);
					gl.glVertex3f(nS, nS, nS);
				gl.glColor4f(color[3][0][0], color[3][0][1], color[3][0][2], color[3][0][3]);
					gl.glVertex3f(nS, nS, nS);
				gl.glColor4f(color[3][1][0], color[3][1][1], color[3][1][2], color[3][1][3]);
					gl.glVertex3f(S, nS, nS);
				gl.glColor4f(color[3][2][0], color[3][2][1], color[3][2][2], color[3][2][3]);
					gl.glVertex3f(S, nS, S);
				gl.glColor4f(color[3][3][0], color[3][3][1], color[3][3][2], color[3][3][3]);
					gl.glVertex3f(nS, nS, S);
				gl.glColor4f(color[3][0][0], color[3][0][1], color[3][0][2], color[3][0][3]);
					gl.glVertex3f(nS, nS, nS);
				gl.glColor4f(color[4][0][0], color[4][0][1], color[4][0][2], color[4][0][3]);
					gl.glVertex3f(nS, nS, nS);
				gl.glColor4f(color[4][1][0], color[4][1][1], color[4][1][2], color[4][1][3]);
					gl.glVertex3f(nS, nS, S);
				gl.glColor4f(color[4][2][0], color[4][2][1], color[4][2][2], color[4][2][3]);
					gl.glVertex3f(nS, S, S);
				gl.glColor4f(color[4][3][0], color[4][3][1], color[4][3][2], color[4][3][3]);
					gl.glVertex3f(nS, S, nS);
				gl.glColor4f(color[4][2][0], color[4][2][1], color[4][2][2], color[4][2][3]);
					gl.glVertex3f(nS, S, S);
				gl.glColor4f(color[5][0][0], color[5][0][1], color[5][0][2], color[5][0][3]);
					gl.glVertex3f(nS, S, S);
				gl.glColor4f(color[5][1][0], color[5][1][1], color[5][1][2], color[5][1][3]);
					gl.glVertex3f(S, S, S);
				gl.glColor4f(color[5][2][0], color[5][2][1], color[5][2][2], color[5][2][3]);
					gl.glVertex3f(S, nS, S);
				gl.glColor4f(color[5][3][0], color[5][3][1], color[5][3][2], color[5][3][3]);
					gl.glVertex3f(nS, nS, S);
			gl.glEnd();
		}
		else
		{
			// Solid mode uses only the first colour of the first face.
			gl.glColor4f(color[0][0][0], color[0][0][1], color[0][0][2], color[0][0][3]);
			glut.glutSolidCube(size);
		}
		
		gl.glPopMatrix();
		
		// The label colour is color[0][0]; fcolor is not read.
		if(label.compareTo("") != 0 && showLabel)
			this.drawText(gl, glut, label, crd[0]+S+0.01f, crd[1]+(S+0.01f), crd[2], fsize, color[0][0], showLabel);
	}
	
	//	 	This method is responsible for drawing a cube with one solid color.
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object used to draw the 3D object.
	//		*glut		The GLUT object used to draw the 3D object.
	//		*wire		A boolean value that determines if you want to draw a wireframe or solid object.
	//		*size		The size of the object.
	//		*fsize		The font size for labels.
	//		*crd		An array of the XYZ coordinates of the cube.
	//		*color		The color of the object in (RGBA).
	//		*label		The label associated with the object.
	//		*id			The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor		The color of the label associated with object.
	//		*spin		The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawCube(GL gl, GLUT glut, boolean wire, float size, float fsize, float[] crd, float[] color, String label, int id, boolean showLabel, float[] fcolor, double[] spin)
	{
		Float S = size/2;
		Float nS = -1.0f*S;
		
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glLoadName(id);
		
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		if(wire)
		{
			gl.glLineWidth(1.0f);
			// There is a single loop of 29 vertices. Repeated vertices give zero-length segments,
			// and the path retraces some cube edges so every edge is covered.
			gl.glBegin(GL.GL_LINE_LOOP);
				gl.glColor4f(color[0], color[1], color[2], color[3]);
				gl.glVertex3f(S, nS, S);
				gl.glVertex3f(S, nS, nS);
				gl.glVertex3f(S, S, nS);
				gl.glVertex3f(S, S, S);
				gl.glVertex3f(S, S, nS);
				gl.glVertex3f(S, S, nS);
				gl.glVertex3f(nS, S, nS);
				gl.glVertex3f(nS, S, S);
				gl.glVertex3f(S, S, S);
				gl.glVertex3f(S, S, nS);
				gl.glVertex3f(S, S, nS);
				gl.glVertex3f(nS, S, nS);
				gl.glVertex3f(nS, nS, nS);
				gl.glVertex3f(S, nS, nS);
				gl.glVertex3f(nS, nS, nS);
				gl.glVertex3f(nS, nS, nS);
				gl.glVertex3f(S, nS, nS);
				gl.glVertex3f(S, nS, S);
				gl.glVertex3f(nS, nS, S);
				gl.glVertex3f(nS, nS, nS);
				gl.glVertex3f(nS, nS, nS);
				gl.glVertex3f(nS, nS, S);
				gl.glVertex3f(nS, S, S);
				gl.glVertex3f(nS, S, nS);
				gl.glVertex3f(nS, S, S);
				gl.glVertex3f(nS, S, S);
				gl.glVertex3f(S, S, S);
				gl.glVertex3f(S, nS, S);
				gl.glVertex3f(nS, nS, S);
			gl.glEnd();
		}
		else
		{
			gl.glColor4f(color[0], color[1], color[2], color[3]);
			glut.glutSolidCube(size);
		}
		
		gl.glPopMatrix();
		
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+S+0.01f, crd[1]+(S+0.01f), crd[2], fsize, fcolor, showLabel);
	}
	
	//	 	This method is responsible for drawing a pyramid.
	//
	//	  	The multidimensional color array will determine when to apply the color base on
	//		where you are in the x and y location on the cube. Sort of like a cube
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object used to draw the 3D object.
	//		*glut		The GLUT object used to draw the 3D object.
	//		*wire		A boolean value that determines if you want to draw a wireframe or solid object.
	//		*size		The size of the object.
	//		*fsize		The font size for labels.
	//		*crd		An array of the XYZ coordinates of the pyramid.
	//		*color		The color array for each side of the pyramid in (RGBA).
	//		*label		The label associated with the object.
	//		*id			The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*sizeAlpha	The y value length of the pyramid.
	//		*spin		The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawPyramid(GL gl, GLUT glut, boolean wire, float size, float fsize, float[] crd, float[][][] color, String label, int id, boolean showLabel, double sizeAlpha, double[] spin)
	{
		// S is half the base width and Sa half the height, so the pyramid is centred on crd. For
		// example, size 2 with sizeAlpha 4 puts the base at y = -2, 2 units wide, and the apex at
		// y = 2.
		Float S = size/2;
		Float Sa = (float)sizeAlpha/2;
		Float nS = -1.0f*S;
		Float nSa = Sa*-1.0f;
		
		// Only an exact zero height falls back to the base width. Any other value, including a
		// negative one, is used as given.
		if(sizeAlpha == 0)
		{
			nSa = nS;
			Sa = S;
		}
		
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glLoadName(id);
		
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		// Both modes use the same 12 vertices. As triangles they make four sides with no base; as
		// a LINE_LOOP they form one closed path through all of them. The multi-colour version
		// needs color sized at least [4][3][4].
		if(wire)
		{
			gl.glLineWidth(1.0f);
			gl.glBegin(GL.GL_LINE_LOOP);
		}
		else
			gl.glBegin(GL.GL_TRIANGLES);
		
		gl.glColor4f(color[0][0][0], color[0][0][1], color[0][0][2], color[0][0][3]);
			gl.glVertex3f(0.0f, Sa, 0.0f);
		gl.glColor4f(color[0][1][0], color[0][1][1], color[0][1][2], color[0][1][3]);
			gl.glVertex3f(nS, nSa, S);
		gl.glColor4f(color[0][2][0], color[0][2][1], color[0][2][2], color[0][2][3]);
			gl.glVertex3f(S, nSa, S);
		gl.glColor4f(color[1][0][0], color[1][0][1], color[1][0][2], color[1][0][3]);
			gl.glVertex3f(0.0f, Sa, 0.0f);
		gl.glColor4f(color[1][1][0], color[1][1][1], color[1][1][2], color[1][1][3]);
			gl.glVertex3f(S, nSa, S);
		gl.glColor4f(color[1][2][0], color[1][2][1], color[1][2][2], color[1][2][3]);
			gl.glVertex3f(S, nSa, nS);
		gl.glColor4f(color[2][0][0], color[2][0][1], color[2][0][2], color[2][0][3]);
			gl.glVertex3f(0.0f, Sa, 0.0f);
		gl.glColor4f(color[2][1][0], color[2][1][1], color[2][1][2], color[2][1][3]);
			gl.glVertex3f(S, nSa, nS);
		gl.glColor4f(color[2][2][0], color[2][2][1], color[2][2][2], color[2][2][3]);
			gl.glVertex3f(nS, nSa, nS);
		gl.glColor4f(color[3][0][0], color[3][0][1], color[3][0][2], color[3][0][3]);
			gl.glVertex3f(0.0f, Sa, 0.0f);
		gl.glColor4f(color[3][1][0], color[3][1][1], color[3][1][2], color[3][1][3]);
			gl.glVertex3f(nS, nSa, nS);
		gl.glColor4f(color[3][2][0], color[3][2][1], color[3][2][2], color[3][2][3]);
			gl.glVertex3f(nS, nSa, S);
		gl.glEnd();
		
		gl.glPopMatrix();
		
		// The label's y offset here is half the base width plus 0.01. Its colour is color[0][0].
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+0.01f, crd[1]+(S+0.01f), crd[2], fsize, color[0][0], showLabel);
	}
	
	//	 	This method is responsible for drawing a pyramid with one color.
	//
	//	  	PARAMETERS:
	//		*gl			The OpenGL object used to draw the 3D object.
	//		*glut		The GLUT object used to draw the 3D object.
	//		*wire		A boolean value that determines if you want to draw a wireframe or solid object.
	//		*size		The size of the object.
	//		*fsize		The font size for labels.
	//		*crd		An array of the XYZ coordinates of the pyramid.
	//		*color		The color of the object in (RGBA).
	//		*label		The label associated with the object.
	//		*id			The id associated with object.
	//		*showLabel	A boolean value that determines if you want to show the label of the object.
	//		*fcolor		The color of the label associated with object.
	//		*sizeAlpha	The y value length of the pyramid.
	//		*spin		The rotation of the object where rotX is spin[0], rotY is spin[1] and rotZ is spin[2].
	public void drawPyramid(GL gl, GLUT glut, boolean wire, float size, float fsize, float[] crd, float[] color, String label, int id, boolean showLabel, float[] fcolor, double sizeAlpha, double[] spin)
	{
		Float S = size/2;
		Float Sa = (float)sizeAlpha/2;
		Float nS = -1.0f*S;
		Float nSa = Sa*-1.0f;
		
		if(sizeAlpha == 0)
		{
			nSa = nS;
			Sa = S;
		}
		
		gl.glPushMatrix();
		gl.glRotatef(this.view_rotx, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.view_roty, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(crd[0], crd[1], crd[2]);
		gl.glLoadName(id);
		
		if(spin[0] != 0)
			gl.glRotatef((float)spin[0], 1.0f, 0.0f, 0.0f);
		
		if(spin[1] != 0)
			gl.glRotatef((float)spin[1], 0.0f, 1.0f, 0.0f);
		
		if(spin[2] != 0)
			gl.glRotatef((float)spin[2], 0.0f, 0.0f, 1.0f);
		
		if(wire)
		{
			gl.glLineWidth(1.0f);
			gl.glBegin(GL.GL_LINE_LOOP);
		}
		else
			gl.glBegin(GL.GL_TRIANGLES);
		
		gl.glColor4f(color[0], color[1], color[2], color[3]);
			gl.glVertex3f(0.0f, Sa, 0.0f);
			gl.glVertex3f(nS, nSa, S);
			gl.glVertex3f(S, nSa, S);
			gl.glVertex3f(0.0f, Sa, 0.0f);
			gl.glVertex3f(S, nSa, S);
			gl.glVertex3f(S, nSa, nS);
			gl.glVertex3f(0.0f, Sa, 0.0f);
			gl.glVertex3f(S, nSa, nS);
			gl.glVertex3f(nS, nSa, nS);
			gl.glVertex3f(0.0f, Sa, 0.0f);
			gl.glVertex3f(nS, nSa, nS);
			gl.glVertex3f(nS, nSa, S);
		gl.glEnd();
		
		gl.glPopMatrix();
		
		// The y offset uses half the height. For example, size 2 with sizeAlpha 4 puts the label
		// 2.01 above crd, level with the apex.
		if(label.compareTo("") != 0)
			this.drawText(gl, glut, label, crd[0]+0.01f, crd[1]+(Sa+0.01f), crd[2], fsize, fcolor, showLabel);
	}
}
