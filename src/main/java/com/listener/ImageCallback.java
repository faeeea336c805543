/*
 * Callback that receives a loaded bitmap together with the URL it was loaded for.
 */
package com.listener;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void imageLoaded(Bitmap imageDrawable, String imageUrl);
}
