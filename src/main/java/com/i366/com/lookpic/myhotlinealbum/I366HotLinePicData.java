/*
 * Holds the state for one hot-line photo viewer: the ordered list of photo items, a map of
 * soft-referenced bitmaps, and one download helper. The detail activity fills the list and calls
 * recycle() when it stops. The adapter hands the cache and the download helper to its async
 * loader, so images the loader stores are the ones recycle() frees.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366HotLinePicData {

    /** 图片地址列表 **/
    private ArrayList<I366HotLinePicItem>	arrayList        = new ArrayList<I366HotLinePicItem>(1);

    /**
     * Soft references let the garbage collector reclaim a bitmap under memory pressure, so an
     * entry may stay in the map with a cleared reference.
     */
    private LinkedHashMap<String, SoftReference<Bitmap>> imageCache      = new LinkedHashMap<String, SoftReference<Bitmap>>();
    private I366FileDownload i366FileDownload;

    public I366HotLinePicData() {
	i366FileDownload = new I366FileDownload();
    }

    public ArrayList<I366HotLinePicItem> getArrayList() {
        return arrayList;
    }

    public int getArrayListSize() {
        return arrayList.size();
    }

    public boolean addArrayList(I366HotLinePicItem item) {
        return arrayList.add(item);
    }

    public I366HotLinePicItem getArrayListItem(int postion) {
        return arrayList.get(postion);
    }

    public void clearArrayList() {
	arrayList.clear();
    }

    public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
        return imageCache;
    }

    public void clearImageCache() {
        imageCache.clear();
    }

    /**
     * Calls recycle() on each bitmap still held and then empties the map. If the map changes while
     * it is iterated, the exception is swallowed and the map is left uncleared.
     */
    public void recycle() {
	try {
	    Set<String> set = imageCache.keySet();
	    Iterator<String> it = set.iterator();
	    while (it.hasNext()) {
		String picName = it.next();
		SoftReference<Bitmap> softReference = imageCache.get(picName);
		// A soft reference the collector has already cleared returns null, and a stored null
		// reference is also allowed, so both are skipped.
		Bitmap bitmap = softReference != null ? softReference.get() : null;
		if (bitmap != null) {
		    bitmap.recycle();
		}
	    }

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
