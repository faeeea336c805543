/*
 * Owns the rows and image resources of one received-gift screen. It holds an in-order list of
 * RecvGiftData, a downloader, a two-thread pool, and a cache of soft-referenced bitmaps that is
 * shared with the adapter's loader. recycle frees the bitmaps, clears the rows and stops the pool
 * and the downloader. After recycle, the pool cannot run new tasks.
 */
package com.i366.com.hotline.recvgift;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecvGiftDataManager {

	private ArrayList<RecvGiftData> list;

	private I366FileDownload i366FileDownload;
	private ExecutorService executorService;

	/**
	 * 缓存图片的map
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	protected RecvGiftDataManager() {
		list = new ArrayList<RecvGiftData>();
		i366FileDownload = new I366FileDownload();
		executorService = Executors.newFixedThreadPool(2);
		// Initial capacity 10 and load factor 1.0; the accessOrder flag is not set, so entries
		// keep insertion order.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1.0F);
	}

	protected LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * Recycles each bitmap still reachable through its soft reference, then clears the cache and
	 * the list and stops downloads. If the cache changes during the loop, the
	 * ConcurrentModificationException ends the method and the remaining steps are skipped.
	 */
	protected void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			String picName;
			SoftReference<Bitmap> softReference;
			while (it.hasNext()) {
				picName = it.next();
				softReference = imageCache.get(picName);
				if (softReference != null) {
					Bitmap bitmap = softReference.get();
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
			imageCache.clear();
			list.clear();
			onStopI366FileDownload();
		} catch (ConcurrentModificationException e) {
		}
	}

	protected I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	protected void onStopI366FileDownload() {
		// shutdownNow interrupts running tasks and discards queued ones.
		executorService.shutdownNow();
		i366FileDownload.OnStop();
	}

	protected ExecutorService getExecutorService() {
		return executorService;
	}

	protected int getGiftListSize() {
		return list.size();
	}

	protected void addGiftData(RecvGiftData data) {
		list.add(data);
	}

	protected RecvGiftData getGiftData(int position) {
		// An out-of-range position returns a fresh default record rather than null.
		if (position >= 0 && position < getGiftListSize()) {
			return list.get(position);
		}
		return new RecvGiftData();
	}
}
