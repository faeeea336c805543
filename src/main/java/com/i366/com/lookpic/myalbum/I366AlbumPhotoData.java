/*
 * Holds the state behind the album gallery: photo ids in display order, one I366AlbumDataItem per
 * id, a string-keyed cache of soft-referenced bitmaps, and one I366FileDownload. The detail
 * activity looks photos up by gallery position through the id list and then by id through the map.
 * It calls recycle from onStop and onStopI366FileDownload from onDestroy.
 */
package com.i366.com.lookpic.myalbum;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366AlbumPhotoData {
	/**
	 * Gallery order: the gallery position n maps to the id at index n here.
	 */
	private ArrayList<Integer> arrayList;
	private LinkedHashMap<Integer,I366AlbumDataItem> photoDataMap;//record the photos describe.
	/**
	 * Soft references let the runtime reclaim bitmaps under memory pressure, so an entry may hold
	 * a reference that has already been cleared.
	 */
	private LinkedHashMap<String,SoftReference<Bitmap>> imageCache;//record the load pictures.
	private I366FileDownload i366FileDownload;
	public I366AlbumPhotoData() {
		arrayList = new ArrayList<Integer>(1);
		photoDataMap = new LinkedHashMap<Integer, I366AlbumDataItem>(5,5);
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,5);
		i366FileDownload = new I366FileDownload();
	}
	public ArrayList<Integer> getArrayList() {
		return arrayList;
	}
	public int getArrayListSize() {
		return arrayList.size();
	}
	public int getArrayListItem(int position) {
		return arrayList.get(position);
	}
	public boolean addArrayList(int iPhotoId) {
		return this.arrayList.add(iPhotoId);
	}
	public void clearArrayList() {
		this.arrayList.clear();
	}
	/**
	 * This lookup never returns null. A missing id gets a new default item carrying that id, which
	 * is stored so later calls return the same object.
	 */
	public I366AlbumDataItem getPhotoDataMap(int iPhotoId) {
		I366AlbumDataItem i366AlbumDataItem = this.photoDataMap.get(iPhotoId);
		if (i366AlbumDataItem == null) {
			i366AlbumDataItem = new I366AlbumDataItem();
			i366AlbumDataItem.setPhotoId(iPhotoId);
			this.photoDataMap.put(iPhotoId, i366AlbumDataItem);
		}
		return i366AlbumDataItem;
	}
	public void clearPhotoDataMap() {
		this.photoDataMap.clear();
	}
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	public void clearImageCache() {
		this.imageCache.clear();
	}
	public void recycle() {
		try {
			Set<String> setAll = imageCache.keySet();
			Iterator<String> it = setAll.iterator();
			while (it.hasNext()) {
				String key=it.next();
				SoftReference<Bitmap> softReference = imageCache.get(key);
				// A null entry or an already cleared reference is skipped instead of recycled.
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// The entries are dropped only after every bitmap has been recycled. A
			// ConcurrentModificationException during the walk skips this clear.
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
