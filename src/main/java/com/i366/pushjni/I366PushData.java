/*
 * Keeps one push screen's message list, its avatar bitmaps held through soft references, and the
 * downloader that fetches them; recycle frees the bitmaps and onStopI366FileDownload halts
 * downloads.
 */
package com.i366.pushjni;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * State of one push screen: the push messages it lists, the avatars decoded for them and the
 * downloader that fetches those avatars.
 */
public class I366PushData {
	private ArrayList<PushData> arrayList;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;

	public I366PushData() {
		arrayList = new ArrayList<PushData>(1);
		// Capacity 5 rounds up to 8 buckets, and load factor 5 lets the map reach about 40 entries
		// before its table grows.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 5);
		i366FileDownload = new I366FileDownload();
	}

	public int getArrayListSize() {
		return arrayList.size();
	}

	/**
	 * position must be 0..size-1.
	 */
	public PushData getArrayListItem(int position) {
		return arrayList.get(position);
	}

	public boolean addArrayList(PushData pushData) {
		return arrayList.add(pushData);
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * Bitmaps the collector already took read as null and are skipped. If the map changes during
	 * iteration, the loop ends early and the cache is not cleared.
	 */
	public void recycle() {
		try {
			Iterator<String> it = imageCache.keySet().iterator();
			while (it.hasNext()) {
				SoftReference<Bitmap> softReference = imageCache.get(it.next());
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			imageCache.clear();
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
