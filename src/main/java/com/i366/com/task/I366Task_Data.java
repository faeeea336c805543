/*
 * Holds the task screen's bitmap cache and file downloader, which the adapter passes into its
 * picture loader. recycle frees every cached bitmap still reachable and then empties the map;
 * onStopI366FileDownload stops the downloader.
 */
package com.i366.com.task;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

// I366Task的数据类
public class I366Task_Data{

	// 图片Bitmap缓存
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;

	public I366Task_Data() {
		// Initial capacity 10 with load factor 10, so the table resizes rarely; entries keep
		// insertion order.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10);
		i366FileDownload = new I366FileDownload();
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	/**
	 * Cleared soft references yield null and are skipped. If the map changes during the loop, the
	 * exception is swallowed and the cache is left uncleared.
	 */
	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if(bitmap != null)
					bitmap.recycle();
			}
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
