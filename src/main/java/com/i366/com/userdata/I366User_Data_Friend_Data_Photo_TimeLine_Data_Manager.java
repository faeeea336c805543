/*
 * Holds the state that the timeline screen, its adapter and its logic share. That state is the
 * display order of photo ids, a map from id to photo details, a soft-reference bitmap cache and a
 * file downloader. The list decides row order and count, while the map holds data that can outlive
 * a list clear. The adapter's image loader uses the cache and downloader, and recycle() and
 * onStopI366FileDownload() release them.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.unpackdata.I366_Album_DetailInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager {
	/**
	 * Photo ids in display order. It may be cleared on a first-page reload while infoMap keeps its
	 * entries.
	 */
	private ArrayList<Integer> infoList;
	private LinkedHashMap<Integer, I366_Album_DetailInfo> infoMap;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;
	
	public I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager() {
		super();
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(1, 1.0f);
		infoList = new ArrayList<Integer>(1);
		infoMap  = new LinkedHashMap<Integer, I366_Album_DetailInfo>(4, 1.0f);
		i366FileDownload = new I366FileDownload();
	}

	ArrayList<Integer> getInfoList() {
		return infoList;
	}

	int getInfoListItem(int position) {
		return infoList.get(position);
	}
	
	int getInfoListSize() {
		return infoList.size();
	}
	
	boolean addInfoListItem(int photoId) {
		return infoList.add(photoId);
	}
	
	boolean addAllInfoList(ArrayList<Integer> infoList) {
		return this.infoList.addAll(infoList);
	}
	
	void clearInfoList() {
		infoList.clear();
	}
	
	LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	LinkedHashMap<Integer, I366_Album_DetailInfo> getInfoMap() {
		return infoMap;
	}

	/**
	 * Never returns null: an unknown id gets a new empty entry, which is stored so later lookups
	 * and edits share the same object.
	 */
	I366_Album_DetailInfo getInfoMapItem(Integer photoId) {
		I366_Album_DetailInfo item = infoMap.get(photoId);
		if (item == null) {
			item = new I366_Album_DetailInfo();
			putInfoMapItem(photoId, item);
		}
		return item;
	}
	
	void putInfoMapItem(Integer photoId, I366_Album_DetailInfo item) {
		infoMap.put(photoId, item);
	}
	
	void clearInfoMap() {
		infoMap.clear();
	}
	
	/**
	 * Recreated lazily, because onStopI366FileDownload() nulls the field after stopping it.
	 */
	I366FileDownload getI366FileDownload() {
		if (i366FileDownload == null) {
			i366FileDownload = new I366FileDownload();
		}
		return i366FileDownload;
	}
	
	void onStopI366FileDownload() {
		if (i366FileDownload != null) {
			i366FileDownload.OnStop();
			i366FileDownload = null;
		}
	}
	
	/**
	 * Recycles every bitmap still held by a soft reference, then empties the cache. If a
	 * ConcurrentModificationException is thrown during the walk, it is caught and the clear step
	 * is skipped.
	 */
	void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> iter = set.iterator();
			while (iter.hasNext()) {
				String str = iter.next();
				SoftReference<Bitmap> bitmap = imageCache.get(str);
				Bitmap bmp = bitmap != null ? bitmap.get() : null;
				if (bmp != null) {
					bmp.recycle();
				}
			}
			imageCache.clear();
		} catch (ConcurrentModificationException e) {
		}
	}
}
