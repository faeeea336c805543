/*
 * Owns the icon bitmap cache and the downloader that fills it, and offers bulk release of the
 * cache and cancellation of downloads for the screen's lifecycle. Entries are held by
 * SoftReference, so the garbage collector may clear a bitmap while its key remains in the map.
 */
package com.i366.com.recommend;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/***********************************************************************
 * 
 * <功能描述> 应用图标缓存与下载
 ***********************************************************************/
public class I366App_DataBitmap {
	private I366FileDownload i366FileDownload;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	public I366App_DataBitmap() {
		i366FileDownload = new I366FileDownload();
		// Initial capacity 10 with load factor 10, so the table grows only after the entry count
		// exceeds ten times the capacity. Iteration follows insertion order.
		imageCache = new java.util.LinkedHashMap<String, SoftReference<Bitmap>>(
				10, 10);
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
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String picName = (String) it.next();
				SoftReference<Bitmap> ref = imageCache.get(picName);
				// A reference that is null, or whose bitmap was already collected, is skipped.
				// Only live bitmaps are recycled.
				Bitmap bitmap = ref != null ? ref.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// If iteration throws ConcurrentModificationException, the catch drops it and this
			// clear is not reached, so the entries stay in the map.
			clearImageCache();
		} catch (ConcurrentModificationException e) {
		}

	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	// 停止Bitmap下载
	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}

}
