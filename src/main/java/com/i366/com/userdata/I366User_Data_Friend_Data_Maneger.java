/*
 * Holds the in-memory state behind a friend's detail screen: gift picture names, mood data keyed
 * by user id, recently visited user ids, a soft-referenced bitmap cache keyed by picture name, and
 * the album's photo-id list with its detail map keyed by photo id. The getters return the live
 * collections, so callers read and change this shared state directly; the photo adapter, for
 * example, hands the downloader and image cache to its picture loader. getUserData and
 * getInfoMapItem create and store an empty entry on a miss, so they never return null. recycle
 * frees cached bitmaps and empties the cache.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.ST_V_C_DATA;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

//------------------------------------好友详细资料------------------------------------
//传递的数据

class I366User_Data_Friend_Data_Maneger {

	private ArrayList<String> giftList = new ArrayList<String>(10);			// string 礼物列表

	/**
	 * Capacity 5 with load factor 1 delays resizing until the sixth entry, and iteration follows
	 * insertion order.
	 */
	private LinkedHashMap<Integer, ST_V_C_DATA> userData_LinkeMap = new LinkedHashMap<Integer, ST_V_C_DATA>(
			5, 1);															// ST_V_C_DATA 用户心情信息 HashMap Key：ST_V_C_DATA.iUserId

	private ArrayList<Integer> recentlyList = new ArrayList<Integer>(6);	// 最近好友访问列表 ST_V_C_USER_DATA.userId
	
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, so an entry
	 * can hold a cleared reference and readers must null-check get().
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			1, 1);															// SoftReference<Bitmap>　图片内存缓存 Key：string 图片名
	
	private ArrayList<Integer> infoList = new ArrayList<Integer>(1);			// Integer 用户相册数据列表 PHOTO_ID

	private LinkedHashMap<Integer, I366_Album_DetailInfo> infoMap = new LinkedHashMap<Integer, I366_Album_DetailInfo>(
			5, 1);															// I366_Album_DetailInfo 用户相册数据 HashMap Key：PHOTO_ID
	
	/**
	 * The single downloader is shared with the picture loader built from getI366FileDownload(),
	 * and onStopI366FileDownload stops it.
	 */
	private I366FileDownload i366FileDownload = new I366FileDownload();		// 下载图片管理

	public I366User_Data_Friend_Data_Maneger() {
		
	}

	//--------------------------礼物列表-----------------------------

	ArrayList<String> getGiftList() {
		return giftList;
	}

	String getGiftListItem(int index) {
		return giftList.get(index);
	}

	int getGiftListSize() {
		return giftList.size();
	}

	boolean addGiftList(String picName) {
		return giftList.add(picName);
	}

	void clearGiftList() {
		giftList.clear();
	}

	//------------------------下载图片I366FileDownload-----------------------------

	I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}


	//--------------------------心情信息-----------------------------
	/**
	 * 得到用户心情信息
	 * @param UserId USER id
	 * @return
	 */
	ST_V_C_DATA getUserData(int UserId) {
		ST_V_C_DATA data = userData_LinkeMap.get(UserId);
		if (data == null) {
			// On a miss, a blank record tagged with the requested id stands in for data not yet
			// received.
			data = new ST_V_C_DATA();
			data.setiUserID(UserId);
			// Storing the new record makes later calls for the same id return that same instance,
			// so edits persist; getUserData(7) called twice yields one object whose id is 7.
			putUserData(UserId, data);
		}
		return data;
	}

	/**
	 * 储存用户心情信息
	 * @param key
	 * @param data
	 */
	void putUserData(int key, ST_V_C_DATA data) {
		userData_LinkeMap.put(key, data);
	}

	/**
	 * 清除所有用户心情信息
	 */
	void clearUserData() {
		userData_LinkeMap.clear();
	}

	//--------------------------最近访问好友-----------------------------

	ArrayList<Integer> getRecentlyList() {
		return recentlyList;
	}

	Integer getRecentlyList(int index) {
		// Throws IndexOutOfBoundsException when index is outside 0..size-1.
		return recentlyList.get(index);
	}

	Integer getRecentlyList_Size() {
		return recentlyList.size();
	}

	boolean addRecentlyList(Integer UserId) {
		return recentlyList.add(UserId);
	}

	void clearRecentlyList() {
		recentlyList.clear();
	}

	//--------------------------内存图片Cache-----------------------------

	LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}


	/**
	 * 内存回收
	 */
	void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String picName = it.next();
				// The value can be null, or its referent may already be collected, so both cases
				// are checked before recycling.
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					// Recycling releases the bitmap's pixel memory now instead of waiting for
					// garbage collection.
					bitmap.recycle();
				}
			}
			// The map is cleared only after the loop, because removing entries while iterating its
			// key set would throw ConcurrentModificationException.
			imageCache.clear();
		} catch (ConcurrentModificationException e) {
		}

	}

	//--------------------------用户相册列表-----------------------------

	ArrayList<Integer> getInfoList() {
		return infoList;
	}

	int getInfoListItem(int index) {
		// Unboxes the stored Integer into an int.
		return infoList.get(index);
	}

	int getInfoListSize() {
		return infoList.size();
	}

	boolean addInfoListItem(int PhotoId) {
		return infoList.add(PhotoId);
	}

	boolean addAllInfoList(ArrayList<Integer> list) {
		return infoList.addAll(list);
	}

	void clearInfoList() {
		infoList.clear();
	}

	//--------------------------用户相册HashMap-----------------------------

	LinkedHashMap<Integer, I366_Album_DetailInfo> getInfoMap() {
		return infoMap;
	}

	/**
	 * 得到用户相册信息
	 * @param Key
	 * @return
	 */
	I366_Album_DetailInfo getInfoMapItem(Integer Key) {
		I366_Album_DetailInfo data = infoMap.get(Key);
		if (data == null) {
			// Same lazy pattern as getUserData: an unknown photo id gets an empty detail record
			// that is stored and reused.
			data = new I366_Album_DetailInfo();
			putInfoMapItem(Key, data);
		}
		return data;
	}

	/**
	 * 储存用户相册信息
	 * @param Key
	 * @param data
	 */
	void putInfoMapItem(Integer Key, I366_Album_DetailInfo data) {
		infoMap.put(Key, data);
	}

	/**
	 * 清除所有用户相册信息
	 */
	void clearInfoMap() {
		infoMap.clear();
	}


	void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}
	
}
