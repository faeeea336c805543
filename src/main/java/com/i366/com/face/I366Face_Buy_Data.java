/*
 * Holds the per-screen state for buying a face package: the package's emoji item list, a
 * soft-reference bitmap cache, a three-thread executor, the pack data, face id, recipient id and
 * the URL of the GIF being shown. The adapter and the loader read and change it from their own
 * code. recycle and onStopExecutorService release the cache and the threads when the screen goes
 * away.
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

public class I366Face_Buy_Data {

	private ArrayList<EmojiData> faceItemList = new ArrayList<EmojiData>(10);  //表情图片列表数据
	/**
	 * The map starts with capacity 5 and load factor 1 and is handed to the loader. Soft
	 * references let the system reclaim bitmaps under memory pressure, so a lookup can return a
	 * cleared reference.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1);	//内存缓存图片
	private ExecutorService executorService = Executors.newFixedThreadPool(3);   //线程池
	private I366Face_Data_Pack_Data data = new I366Face_Data_Pack_Data();
	private int faceId = 0;
	private int userId = 0;
	private String GifUrl = "";
	public I366Face_Data_Pack_Data getData() {
		return data;
	}
	public void setData(I366Face_Data_Pack_Data data) {
		this.data = data;
	}
	public int getSendUserId(){
		return userId;
	}
	public void setSendUserId(int mUserId) {
		this.userId = mUserId;
	}
	public ArrayList<EmojiData> getFaceItemList() {
		return faceItemList;
	}
	
	public int getFaceItemListSize() {
		return faceItemList.size();
	}
	
	public EmojiData getFaceItemListItem(int position) {
		// Throws IndexOutOfBoundsException when position is outside 0 to size minus 1.
		return faceItemList.get(position);
	}
	
	public void addFaceItemList(EmojiData faceItemList) {
		this.faceItemList.add(faceItemList);
	}
    public void addAllFaceItemList(ArrayList<EmojiData> faceItemList) {
		// Appends without clearing, so adding the same parsed list twice keeps both copies.
		this.faceItemList.addAll(faceItemList);
	}
	public void clearFaceItemList() {
		this.faceItemList.clear();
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
	 * Recycles each bitmap that is still referenced, then empties the cache. A recycled bitmap
	 * cannot be drawn again, so this belongs where the images are no longer shown. If another
	 * thread changes the map during the loop, the exception is swallowed and the cache is left
	 * uncleared.
	 */
	public void recycle(){
		try {
			Set<String> keys = imageCache.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				SoftReference<Bitmap> bitmapSoftReference = imageCache
						.get(key);
				Bitmap bitmap = bitmapSoftReference != null ? bitmapSoftReference.get() : null;
				if (bitmap != null)
					bitmap.recycle();
			}
			clearImageCache();
		} catch (ConcurrentModificationException ex) {
		
		}
	}
	public ExecutorService getExecutorService() {
		return executorService;
	}
	
	public void onStopExecutorService() {
       // Interrupts loads in progress and rejects new tasks, so the pool cannot be used after
       // this.
       executorService.shutdownNow();
	}
	public String getGifUrl() {
		return GifUrl;
	}
	public void setGifUrl(String gifUrl) {
		GifUrl = gifUrl;
	}
	
}
