/*
 * Holds the state of one pack view: the emoji items shown in the grid, a bitmap cache and a
 * three-thread pool that the adapter hands to its async loader, the pack's data, and the URL of
 * the GIF being shown. Collections are returned directly, so callers share and change the same
 * instances.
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

public class I366Face_Buy_Send_Data {
	private ArrayList<EmojiData> faceItemList = new ArrayList<EmojiData>(10);
	/**
	 * Insertion-ordered map from filename to a soft reference, so the garbage collector may
	 * reclaim a bitmap before recycle runs.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1.0f);
	
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	
	private I366Face_Data_Pack_Data data = new I366Face_Data_Pack_Data();
	
	private int faceId = 0;
	private int userId = 0;
	
	/**
	 * Starts empty; the adapter's dataLoaded compares each arriving filename with this value.
	 */
	private String GifUrl = "";
	
	public I366Face_Buy_Send_Data() {

	}

	public I366Face_Data_Pack_Data getData() {
		return data;
	}

	public void setData(I366Face_Data_Pack_Data data) {
		this.data = data;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public ArrayList<EmojiData> getFaceItemList() {
		return faceItemList;
	}
	
	public int getFaceItemListSize() {
		return faceItemList.size();
	}
	
	public EmojiData getFaceItemListItem(int index) {
		return faceItemList.get(index);
	}
	
	public void addFaceItemList(EmojiData face) {
		faceItemList.add(face);
	}
	
	public void addAllFaceItemList(ArrayList<EmojiData> list) {
		faceItemList.addAll(list);
	}
	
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
	 * Recycles each cached bitmap that is still reachable, then empties the map; if the map
	 * changes during the loop, the exception is caught and the map keeps its entries.
	 */
	public void recycle() {
		try {
			Set<String> set = imageCache.keySet();
			
			Iterator<String> iterator  = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				SoftReference<Bitmap> soft = imageCache.get(key);
				Bitmap bitmap = soft != null ? soft.get() : null;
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
		// shutdownNow interrupts running loads and the pool rejects new tasks afterwards, so no
		// load may be started through this data object later.
		executorService.shutdownNow();
	}

	public String getGifUrl() {
		return GifUrl;
	}

	public void setGifUrl(String gifUrl) {
		GifUrl = gifUrl;
	}
	
	
}
