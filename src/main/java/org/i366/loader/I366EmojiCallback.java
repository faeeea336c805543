/*
 * Declares emoji loading callbacks: raw data with pack and position, a downloaded XML file with
 * its version, and a bitmap loaded by URL.
 */
package org.i366.loader;

import android.graphics.Bitmap;

public abstract interface I366EmojiCallback {
	public abstract void dataLoaded(byte[] bytes, String url, int packId,
			int position);

	public abstract void xmlLoaded(String path, String filename, int version);

	public abstract void imageUrlLoaded(Bitmap bitmap, String path,
			int position);
}
