/*
 * Holds the state of the personal data page: album info ids, gift picture names, a recent-id list,
 * user records keyed by id, and a soft-reference bitmap cache plus a file downloader that the
 * picture loaders share. The list getters hand out the live lists, so callers that change them
 * change this state. The adapters keep references to the same cache and downloader. recycle frees
 * the cached bitmaps, and onStopI366FileDownload stops the downloader they rely on.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.unpackdata.ST_V_C_DATA;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

class I366User_Data_Personal_Data_Maneger {

	//用户相册列表
	private ArrayList<Integer> infoList = new ArrayList<Integer>(1);
	//总礼品
	private ArrayList<String> giftList = new ArrayList<String>(10);
	//用户备份
	private LinkedHashMap<Integer, ST_V_C_DATA> userData_LinkeMap = new LinkedHashMap<Integer, ST_V_C_DATA>(5,5);
	//最近列表
	private ArrayList<Integer> recentlyList = new ArrayList<Integer>(6);
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,5);

	private I366FileDownload i366FileDownload;
	
	public I366User_Data_Personal_Data_Maneger() {
		i366FileDownload = new I366FileDownload();
	}

	ArrayList<Integer> getInfoList() {
		return infoList;
	}
	
	void clearInfoList() {
		infoList.clear();
	}

	int getInfoListItem(int position) {
		// Unboxes the stored id and throws IndexOutOfBoundsException for a position at or past the
		// list size.
		return infoList.get(position);
	}

	int getInfoListSize() {
		return infoList.size();
	}

	boolean addInfoListItem(int object) {
		return infoList.add(object);
	}

	boolean addAllInfoList(ArrayList<Integer> object) {
		return infoList.addAll(object);
	}

	ArrayList<String> getGiftList() {
		return  giftList;
	}
	
	String getGiftListItem(int position ) {
		return  giftList.get(position);
	}
	
	int getGiftListSize() {
		return  giftList.size();
	}

	boolean addGiftList(String giftPicName) {
		return giftList.add(giftPicName);
	}
	
	void clearGiftList() {
		giftList.clear();
	}

	/**
	 * Get-or-create: an unknown id yields a new record carrying only that user id. The record is
	 * stored, so getUserData(7) called twice returns the same object.
	 */
	ST_V_C_DATA getUserData(int ID) {
		ST_V_C_DATA sT_V_C_DATA = userData_LinkeMap.get(ID);
		if (sT_V_C_DATA == null) {
			sT_V_C_DATA = new ST_V_C_DATA();
			sT_V_C_DATA.setiUserID(ID);
			putUserData(ID, sT_V_C_DATA);
		}
		return sT_V_C_DATA;
	}
	
	void putUserData(int ID,ST_V_C_DATA sT_V_C_DATA) {
		userData_LinkeMap.put(ID, sT_V_C_DATA);
	}
	
	void clearUserData() {
		userData_LinkeMap.clear();
	}
	
	ArrayList<Integer> getRecentlyList() {
		return recentlyList;
	}
	
	Integer getRecentlyList(int position) {
		return recentlyList.get(position);
	}
	
	/**
	 * Returns the size boxed as Integer.
	 */
	Integer getRecentlyList_Size() {
		return recentlyList.size();
	}
	
	boolean addRecentlyList(Integer object) {
		return recentlyList.add(object);
	}

	void clearRecentlyList() {
		recentlyList.clear();
	}
	
	LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	
	/**
	 * Recycles every bitmap still reachable through the cache, then empties it so no later lookup
	 * returns a recycled bitmap. Entries whose soft reference was already cleared give null and
	 * are skipped.
	 */
	void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			String key = null;
			SoftReference<Bitmap> value = null;
			while (it.hasNext()) {
				key = it.next();
				if (imageCache.containsKey(key)) {
					value = imageCache.get(key);
					Bitmap bitmap = value != null ? value.get() : null;
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
			imageCache.clear();
		} catch (ConcurrentModificationException e) {
		}
	}
	
	I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}
	
	/**
	 * Stops the downloader shared with every loader built from this manager.
	 */
	void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}

}
