/*
 * Holds the gift screen's per-activity state: the ordered gift ids to show, a soft-reference
 * bitmap cache keyed by picture name, and a file downloader, shared by the activity, adapter and
 * dialog.
 */
package com.i366.com.gift;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366My_Gift_Data {
	private ArrayList<Integer> myGiftList = new ArrayList<Integer>(1);
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			5, 5);
	private I366FileDownload i366FileDownload = new I366FileDownload();

	public ArrayList<Integer> getMyGiftList() {
		return myGiftList;
	}

	public int getMyGiftListItem(int i) {
		return myGiftList.get(i);
	}

	public boolean addAllMyGiftList(ArrayList<Integer> list) {
		return myGiftList.addAll(list);
	}

	public boolean addMyGiftList(int list) {
		return myGiftList.add(list);
	}

	public int getMyGiftListSize() {
		return myGiftList.size();
	}

	public void clearMyGiftListSize() {
		myGiftList.clear();
	}

	/**
	 * The Integer parameter selects remove(Object), which drops the first matching id value rather
	 * than an index; e.g. removing 7 from [3, 7] leaves [3].
	 */
	public boolean removeMyGiftListSize(Integer giftid ) {
		return  myGiftList.remove(giftid);
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	/**
	 * Recycles every bitmap still referenced, then empties the cache; if a
	 * ConcurrentModificationException is thrown the loop stops and the cache is not cleared.
	 */
	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String picName = it.next();
				SoftReference<Bitmap> bitmap = imageCache.get(picName);
				Bitmap bmp = bitmap != null ? bitmap.get() : null;
				if (bmp != null) {
					bmp.recycle();
				}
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
