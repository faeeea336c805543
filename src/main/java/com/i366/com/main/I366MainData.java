/*
 * Holds the main screen's shared resources: a file downloader, a two-thread pool and a bitmap
 * cache of soft references keyed by picture name. recycle frees every cached bitmap still
 * reachable and empties the map. onStopI366FileDownload shuts the pool down, so later tasks sent
 * to getExecutorService are rejected.
 */
package com.i366.com.main;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class I366MainData {
	private I366FileDownload i366FileDownload;
	private ExecutorService executorService;
	/**** 缓存 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	public I366MainData() {
		i366FileDownload = new I366FileDownload();
		executorService = Executors.newFixedThreadPool(2);
		// Initial capacity 10 and load factor 1, in insertion order.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1f);
	}
	
	/**
	 * 获取缓存
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * 清理缓存
	 */
	public void clearImageCache() {
		imageCache.clear();
	}
	
	public void recycle() {
		try {
			Bitmap bitmap;
			Set<String> set = imageCache.keySet();
			SoftReference<Bitmap> softReference;
			for (String picName : set) {
				// A soft reference may already have been cleared by the garbage collector, so both
				// the reference and its bitmap are null-checked.
				softReference = imageCache.get(picName);
				if (softReference != null) {
					bitmap = softReference.get();
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}

			clearImageCache();
		} catch (ConcurrentModificationException e) {

		}
	}
	
	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}
	
	/**
	 * 停止I366FileDownload
	 */
	public void onStopI366FileDownload() {
		// shutdownNow interrupts running tasks, and this pool cannot be restarted.
		executorService.shutdownNow();
		i366FileDownload.OnStop();
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

}
