/*
 * Holds one drawn stroke as a Path together with the Paint that strokes it.
 */
package com.i366.com.doodle;

import android.graphics.Paint;
import android.graphics.Path;

/**
 *绘画路径
 */
public class DrawPath {
	public Path path; 
	public Paint paint; 	 
}
