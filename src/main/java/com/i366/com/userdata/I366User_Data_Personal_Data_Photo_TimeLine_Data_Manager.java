/*
 * Holds the photo index list that the timeline adapter reads by position, plus the bitmap cache
 * and downloader shared with its image loader. The logic class rebuilds the list, and recycle
 * frees the cached bitmaps and empties the cache.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager {

	/**************infoList Data****************/
	//列表
	private ArrayList<Integer> infoList;
	//图片缓存
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	//图片缓存管理
	private I366FileDownload i366FileDownload;
	
	public I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager() {
		
		infoList = new ArrayList<Integer>(1);
		
		// The values are SoftReferences, so the garbage collector may drop cached bitmaps under
		// memory pressure.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(4, 1.0f);
		
		i366FileDownload = new I366FileDownload();
	}

	public ArrayList<Integer> getInfoList() {
		return infoList;
	}

	public void clearInfoList() {
		this.infoList.clear();
	}

	public int getInfoListItem(int position) {
		return infoList.get(position);
	}
	public int getInfoListSize() {
		return infoList.size();
	}

	public boolean addInfoListItem(int iPhotoID) {
		return infoList.add(iPhotoID);
	}

	public boolean addAllInfoList(ArrayList<Integer> photolist) {
		return infoList.addAll(photolist);
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * Builds a new downloader if onStopI366FileDownload has stopped and released the previous one.
	 */
	public I366FileDownload getI366FileDownload() {
		if (i366FileDownload == null) {
			
			i366FileDownload = new I366FileDownload();
		}
		return i366FileDownload;
	}
	public void onStopI366FileDownload() {
		
		if (i366FileDownload != null) {
			
			i366FileDownload.OnStop();
			i366FileDownload = null;
		}
	}
	/**
	 * Recycles each bitmap still held by the cache, then clears the map. If a
	 * ConcurrentModificationException interrupts the loop, it is swallowed and the clear is
	 * skipped.
	 */
	void recycle() {
		try {
			Set<String> keySet = imageCache.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				if (imageCache.containsKey(str)) {
					SoftReference<Bitmap> ref = imageCache.get(str);
					Bitmap bitmap = ref != null ? ref.get() : null;
					if (bitmap != null)
						bitmap.recycle();
				}
			}
			imageCache.clear();
		} catch (ConcurrentModificationException e) {

		}
	}
}
