/*
 * Owns the file downloader and the soft-referenced bitmap cache that the adapter's loader shares.
 * recycle frees every cached bitmap still reachable and empties the map. onStopI366FileDownload
 * stops the downloader.
 */
package com.i366.com.hotline.leavemessage;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class Counselor_Leave_Msg_Board_Data {

	private I366FileDownload i366FileDownload;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	public Counselor_Leave_Msg_Board_Data() {
		i366FileDownload = new I366FileDownload();
		// Initial capacity 10 and load factor 10, so the table rarely resizes; entries keep
		// insertion order.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10);
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				// The collector may already have cleared a soft reference, so null bitmaps are
				// skipped.
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// If the map changes during the loop, the exception skips this clear and the cache
			// keeps its entries.
			clearImageCache();
		} catch (ConcurrentModificationException e) {

		}
	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}
}
