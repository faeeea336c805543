/*
 * Per-screen state shared by the manager activity and its adapter: the pack record, the emoticon
 * list, the hide list of file keys, the current GIF key and both ids, plus the bitmap cache and
 * the thread pool handed to the loader. The getters return the live lists and map rather than
 * copies, so changes made through them are seen by every holder. Nothing here is synchronized.
 */
package com.i366.com.face;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 
 * 我的表情管理 各种数据
 * */
public class I366Face_MyFace_Manager_Data {

	/*** 动态表情列表 **/
	private ArrayList<EmojiData> faceItemList = new ArrayList<EmojiData>(10);

	/** 图片缓存 **/
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			5, (float) 1);

	/**
	 * Three worker threads are created with this object and stopped only by onStopExecutorService.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);

	/**
	 * An empty placeholder pack until setData installs the real one.
	 */
	private I366Face_Data_Pack_Data data = new I366Face_Data_Pack_Data();

	/** 点击时候、需要全屏动态GIF显示**/
	private String GifUrl = "";

	/** 显示隐藏哪些表情 **/
	private ArrayList<String> hideFaceList = new ArrayList<String>(10);

	/** 表情ID **/
	private int faceId = 0;

	/** 用户ID **/
	private int userId = 0;

	public I366Face_Data_Pack_Data getData() {
		return data;
	}

	public void setData(I366Face_Data_Pack_Data data) {
		this.data = data;
	}

	public String getGifUrl() {
		return GifUrl;
	}

	public void setGifUrl(String gifUrl) {
		GifUrl = gifUrl;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/** 获取动态表情列表 **/
	public ArrayList<EmojiData> getFaceItemList() {
		return faceItemList;
	}

	public int getFaceItemListSize() {
		return faceItemList.size();
	}

	public EmojiData getFaceItemListItem(int pos) {
		return faceItemList.get(pos);
	}

	/** 添加动态表情 **/
	public void addFaceItemList(EmojiData faceUrl) {
		faceItemList.add(faceUrl);
	}

	public void addAllFaceItemList(ArrayList<EmojiData> faceList) {
		faceItemList.addAll(faceList);
	}

	/** 删除动态表情列表 **/
	public void clearFaceItemList() {
		faceItemList.clear();
	}

	public int getFaceId() {
		return faceId;
	}

	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	/**
	 * Recycles each bitmap whose soft reference is still alive, skipping cleared ones, then
	 * empties the map. If the map changes during the loop, the exception is swallowed and the map
	 * is left uncleared.
	 */
	public void recycle() {
		try {
			Set<String> keys = imageCache.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			clearImageCache();
		} catch (ConcurrentModificationException e) {

		}
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void onStopExecutorService() {
		// Queued tasks are discarded and running ones interrupted; the pool accepts no new work
		// afterwards.
		executorService.shutdownNow();
	}

	public ArrayList<String> getHideFaceList() {
		return hideFaceList;
	}

	public void clearHideFaceList() {
		hideFaceList.clear();
	}

	public void addHideFaceList(String faceUrl) {
		// Duplicates are not checked here; the activity adds a key only after contains returns
		// false, so each key appears at most once.
		hideFaceList.add(faceUrl);
	}

	public void addAllHideFaceList(ArrayList<String> faceList) {
		hideFaceList.addAll(faceList);
	}

	public boolean containsHideFaceList(String faceUrl) {
		return hideFaceList.contains(faceUrl);
	}

	public void removeHideFaceList(String faceUrl) {
		// Removes only the first matching occurrence.
		hideFaceList.remove(faceUrl);
	}

}
