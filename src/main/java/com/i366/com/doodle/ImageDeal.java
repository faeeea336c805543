package com.i366.com.doodle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 涂鸦页面缩放
 */
public class ImageDeal {

	static String filepath;
	static String folder;
	/**
	 * shrink sets these each time it is called. The two axes are scaled separately, so the aspect
	 * ratio can change. Example: 800x600 into 400x600 gives 0.5 and 1.
	 */
	public static float scaleWidth,scaleHeight;
	
	// Scales the bitmap down to fit within the target size; never scales up
	public static Bitmap shrink(Bitmap bitmap,int destWidth, int destHeigth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if(width>destWidth){
			scaleWidth=((float) destWidth) / width;
		}else{
			scaleWidth=1;
		}
		if(height>destHeigth){
			scaleHeight=((float) destHeigth) / height;
		}else{
			scaleHeight=1;
		}
		// CREATE A MATRIX FOR THE MANIPULATION  
		Matrix matrix = new Matrix();  
		// RESIZE THE BIT MAP   
		matrix.postScale(scaleWidth, scaleHeight);  
		// "RECREATE" THE NEW BITMAP  
		Bitmap resizedBitmap = Bitmap.createBitmap(
				bitmap, 0, 0, width, height, matrix, true);  
		return resizedBitmap;  
	}
}
