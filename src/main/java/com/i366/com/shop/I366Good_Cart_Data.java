/*
 * Holds the cart screen's state: an ordered list of gift ids, a running cost in hundredths, a
 * soft-reference bitmap cache keyed by picture name, and a file downloader. The adapter's image
 * loader is given both the cache and the downloader. The activity calls recycle in onStop and
 * onStopI366FileDownload in onDestroy.
 */
package com.i366.com.shop;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Good_Cart_Data {
	private ArrayList<Integer> mCartList = new ArrayList<Integer>(10);
	
	/**
	 * Initial capacity 10 with load factor 10f, so the table resizes only after entries exceed ten
	 * times its capacity. Insertion order is kept.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = 
		new LinkedHashMap<String, SoftReference<Bitmap>>(10, 10f);
	
	private I366FileDownload i366FileDownload;
	private int costMoney;
	
	
	public I366Good_Cart_Data() {
		i366FileDownload = new I366FileDownload();
		costMoney = 0;
	}
	

	public int getCostMoney() {
		return costMoney;
	}

	public void setCostMoney(int costMoney) {
		this.costMoney = costMoney;
	}

	public ArrayList<Integer> getCartList() {
		return mCartList;
	}
	
	public void removeCartList(int i) {
		mCartList.remove(i);
	}
	
	public int getCartListItem(int position) {
		return mCartList.get(position);
	}
	
	public int getCartListSize() {
		return mCartList.size();
	}
	
	public void addAllCartList(ArrayList<Integer> list) {
		mCartList.addAll(list);
	}
	
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	
	public void clearImageCache() {
		imageCache.clear();
	}
	
	/**
	 * Recycles every cached bitmap still reachable, skipping references the garbage collector has
	 * cleared, and then empties the map. If the map changes during the loop, the
	 * ConcurrentModificationException ends the pass without clearing it.
	 */
	public void recycle() {
		try {
			Bitmap bitmap;
			Set<String> keySet = imageCache.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				SoftReference<Bitmap> reference = imageCache.get(key);
				if(reference != null && reference.get() != null) {
					bitmap =reference.get();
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
