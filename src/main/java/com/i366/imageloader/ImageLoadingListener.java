/*
 * Callbacks that a loader caller supplies: onLoadingDefault runs on the caller's thread inside
 * displayImage, and the others are posted through the configured Handler.
 */
package com.i366.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadingListener {
	int Started = 1;
	int Failed = 2;
	int Success = 3;
	int Update = 4;
	void onLoadingDefault(ImageView imageView, Bitmap loadedImage, int defaultRes);
	
	void onLoadingStarted(String Tag, int imageRes);

	void onLoadingFailed(String Tag, int imageRes);

	void onLoadingComplete(String Tag, Bitmap loadedImage);
	
	void onProgressUpdate(String Tag, int current, int total);
}
