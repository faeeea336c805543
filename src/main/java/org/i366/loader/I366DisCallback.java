/*
 * Receives a finished bitmap on the request's handler, along with its picture name and list index.
 */
package org.i366.loader;

import android.graphics.Bitmap;

public interface I366DisCallback {
	void imageLoaded(Bitmap bitmap, String url, int pos);
}
