/*
 * Holds the state for the recently sent or received gifts view: a list of RecentlyGiftData
 * records, a cache of soft bitmap references keyed by picture name, and one I366FileDownload.
 * I366Recently_Receive_Gift_Logic appends to the list, and callers read it through the accessors.
 * recycle frees the cached bitmaps and empties the cache, and onStopI366FileDownload halts the
 * downloader.
 */
package com.i366.com.recently_gift;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 最近赠送或收到的礼物
 *
 */
public class I366Recently_Receive_Gift_Data {
	//最近赠送或收到的记录
	private ArrayList<RecentlyGiftData>	recentlyGiftDatasList = new ArrayList<RecentlyGiftData>(1);
	/**
	 * Insertion-ordered map with initial capacity 10 and load factor 10. Because the values are
	 * SoftReferences, the collector may drop a bitmap under memory pressure, so a lookup can find
	 * a cleared reference.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = 
		new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10);
	private I366FileDownload i366FileDownload = new I366FileDownload();
	
	public ArrayList<RecentlyGiftData> getRecentlyGiftDatasList() {
		return recentlyGiftDatasList;
	}
	
	public RecentlyGiftData getRecentlyGiftDatasList(int _i) {
		return recentlyGiftDatasList.get(_i);
	}
	
	
	public Integer getRecentlyGiftDatasList_Size(){
		return recentlyGiftDatasList.size();
	}
		
	public boolean addRecentlyGiftDatasList(RecentlyGiftData _data) {
		return recentlyGiftDatasList.add(_data);
	}
	
	public void clearRecentlyGiftDatasList(){
		recentlyGiftDatasList.clear();
	}

	//图片列表
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	
	public void clearImageCache(){
		imageCache.clear();
	}
	
	/**
	 * Walks the keys and recycles each bitmap whose soft reference is still set, then clears the
	 * map. If the map changes during the walk, the ConcurrentModificationException is caught and
	 * the cache is left uncleared.
	 */
	protected void recycle(){
		try {
			Set<String> _imageCacheKey = imageCache.keySet();
			Iterator<String> _iterator = _imageCacheKey.iterator();
			while(_iterator.hasNext()){
				String _picName = _iterator.next();
				SoftReference<Bitmap> _softReference = imageCache.get(_picName);
				Bitmap bitmap = _softReference != null ? _softReference.get() : null;
				if(bitmap != null){
					bitmap.recycle();
				}
			}
			clearImageCache();
		} catch (ConcurrentModificationException e) {
		}
	}
	//图片下载类
	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}
	public void onStopI366FileDownload(){
		i366FileDownload.OnStop();
	}
}
