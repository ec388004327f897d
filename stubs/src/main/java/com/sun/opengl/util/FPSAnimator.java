/*
 * Stand-in for JOGL 1.1.1, whose native libraries are not served for Linux: a plain renderer
 * stand-in with only the members that the Visualizer calls. It draws nothing.
 */
package com.sun.opengl.util;

import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GLAutoDrawable;

/** Once started, calls the drawable's display() fps times a second. */
public class FPSAnimator {
	private final GLAutoDrawable drawable;
	private final int fps;
	private Timer timer;

	public FPSAnimator(GLAutoDrawable drawable, int fps) {
		this.drawable = drawable;
		this.fps = fps;
	}

	public synchronized void start() {
		timer = new Timer("FPSAnimator", true);
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				drawable.display();
			}
		}, 0, 1000 / fps);
	}

	public synchronized void stop() {
		if (timer != null) timer.cancel();
		timer = null;
	}
}
