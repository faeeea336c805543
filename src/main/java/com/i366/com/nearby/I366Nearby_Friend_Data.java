/*
 * Holds the state of the nearby-users view. It keeps a cache of per-user records keyed by ID, an
 * ID list received from the server, a second ID list used for paging, a counter used as the paging
 * offset, and a bitmap cache behind soft references. I366Nearby_Friend_Logic fills the ID list and
 * the records. recycle frees cached bitmaps, and onStopI366FileDownload stops the downloader.
 */
package com.i366.com.nearby;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Nearby_Friend_Data {

	// 当前附近的好友的信息,用户信息的缓存
	private LinkedHashMap<Integer, Nearby_Friend_UserData> userData_LinkeMap;
	// 当前附近的好友列表
	private ArrayList<Integer> nearby_friend_List;
	// 好友列表（只包括Id）
	private ArrayList<Integer> nearby_friend_ID_List;

	// 当前已经获得的好友数量
	private int nearby_friend_size;

	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	private I366FileDownload i366FileDownload;

	public I366Nearby_Friend_Data() {
		nearby_friend_size = 0;
		// The two-argument constructor keeps insertion order rather than access order, so a get
		// never reorders entries.
		userData_LinkeMap = new LinkedHashMap<Integer, Nearby_Friend_UserData>(5, 1.0f);
		nearby_friend_List = new ArrayList<Integer>(5);
		nearby_friend_ID_List = new ArrayList<Integer>(5);
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1.0f);
		i366FileDownload = new I366FileDownload();
	}
	
	/**
	 * Never returns null: an unknown ID gets an empty record inserted into the cache, so setters
	 * called on the result are kept.
	 */
	public Nearby_Friend_UserData getUserData(int UserId) {
		Nearby_Friend_UserData data = userData_LinkeMap.get(UserId);
		if(data == null){
			data = new Nearby_Friend_UserData();
			putUserData(UserId, data);
		}
		return data;
	}

	public void putUserData(int UserId, Nearby_Friend_UserData data) {
		userData_LinkeMap.put(UserId, data);
	}

	public void clearUserData() {
		userData_LinkeMap.clear();
	}

	public ArrayList<Integer> getNearby_Friend_List() {
		return nearby_friend_List;
	}

	public Integer getNearby_Friend_List(int index) {
		return nearby_friend_List.get(index);
	}

	public Integer getNearby_Friend_List_Size() {
		return nearby_friend_List.size();
	}

	public boolean addNearby_Friend_List(Integer UserId) {
		return nearby_friend_List.add(UserId);
	}

	/**
	 * Replaces rather than appends: the list is cleared first, so afterwards it holds exactly the
	 * given elements.
	 */
	public boolean addAllNearby_Friend_List(ArrayList<Integer> list) {
		clearNearby_Friend_List();
		return nearby_friend_List.addAll(list);
	}

	public void clearNearby_Friend_List() {
		nearby_friend_List.clear();
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	public int getNearby_Friend_size() {
		return nearby_friend_size;
	}

	public void setNearby_Friend_size(int nearby_friend_size) {
		this.nearby_friend_size = nearby_friend_size;
	}

	/**
	 * Recycles each bitmap still reachable through its soft reference, skips cleared ones, then
	 * empties the cache. If a ConcurrentModificationException interrupts the loop, the cache is
	 * left uncleared.
	 */
	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			String picName;
			SoftReference<Bitmap> softReference;
			
			while (it.hasNext()) {
				picName = it.next();
				softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			clearImageCache();
		} catch (final ConcurrentModificationException e) {

		}

	}

	public ArrayList<Integer> getNearby_Friend_ID_List() {
		return nearby_friend_ID_List;
	}
	
	/**
	 * Keeps the list free of duplicates: adding an ID already present returns false and changes
	 * nothing.
	 */
	public boolean addNearby_Friend_ID_List(Integer UserId) {
		return !nearby_friend_ID_List.contains(UserId) ? nearby_friend_ID_List.add(UserId) : false;
	}

	public boolean containsNearby_Friend_ID_List(Integer UserId) {
		return nearby_friend_ID_List.contains(UserId);
	}

	public void clearNearby_Friend_ID_List() {
		nearby_friend_ID_List.clear();
	}
	
	/**
	 * Returns the ID at index; nothing is removed and the list is unchanged.
	 */
	public Integer clearNearby_Friend_ID_List(int index) {
		return nearby_friend_ID_List.get(index);
	}
	
	public Integer getNearby_Friend_ID_List_Size() {
		return nearby_friend_ID_List.size();
	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}
}
