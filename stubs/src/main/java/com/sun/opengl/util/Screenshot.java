/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package com.sun.opengl.util;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Nothing is rendered, so a snapshot is a blank image of the asked size. */
public class Screenshot {
	public static void writeToFile(File file, int x, int y, int width, int height, boolean alpha) throws IOException {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** An uncompressed true-colour TGA: an 18-byte header, then width x height black pixels. */
	public static void writeToTargaFile(File file, int x, int y, int width, int height, boolean alpha) throws IOException {
		int depth = alpha ? 4 : 3;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			byte[] header = new byte[18];
			header[2] = 2;
			header[12] = (byte) width;
			header[13] = (byte) (width >> 8);
			header[14] = (byte) height;
			header[15] = (byte) (height >> 8);
			header[16] = (byte) (depth * 8);
			out.write(header);
			out.write(new byte[width * height * depth]);
		}
	}
}
