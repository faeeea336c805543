/*
 * Holds the state shared by the shop screens: a list of item IDs, a list of shop gift IDs, the
 * selected item ID, a bitmap cache keyed by picture name, and one file download object. Activities
 * fill the lists with the add and clear methods, and adapters read them back by position. The
 * cache and the downloader are passed to the picture loader, so images loaded there land in this
 * cache. When the screen is left, recycle and onStopI366FileDownload release those resources.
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

/**
 * 商人数据存放
 *
 */
public class I366Shop_Gift_Group_Data {
	/**
	 * item列表
	 */
	private ArrayList<Integer> itemList = new ArrayList<Integer>(10);
	/**
	 * 商店列表
	 */
	private ArrayList<Integer> mShopList = new ArrayList<Integer>(10);

	/**
	 * 选中商店类型
	 */
	private int selectedItem;

	/**
	 * 设置选中商店类型
	 * @param itemId
	 */
	public void setSelectedItem(int itemId) {
		this.selectedItem = itemId;
	}

	/**
	 * 获取选中商店类型
	 * @return
	 */
	public int getSelectedItem() {
		return selectedItem;
	}

	/**
	 * 获取商店列表
	 * @return
	 */
	public ArrayList<Integer> getShopList() {
		// Returns the live list rather than a copy, so changes made by a caller change the shared
		// state.
		return mShopList;
	}
	/**
	 * 获取列表个数
	 * @return
	 */
	public int getShopListSize() {
		return mShopList.size();
	}
	/**
	 * 获取列表中的某项
	 * @param giftId
	 * @return
	 */
	public int getShopListItem(int giftId) {
		// The argument is a list position, not a gift ID: onItemClick passes the grid position
		// here. A position outside the list throws IndexOutOfBoundsException.
		return mShopList.get(giftId).intValue();
	}

	/**
	 * 加入一组到列表
	 * @param shopList
	 */
	public void addAllShopList(ArrayList<Integer> shopList) {
		this.mShopList.addAll(shopList);
	}
	/**
	 * 清空列表
	 */
	public void clearShopList() {
		this.mShopList.clear();
	}
	/**
	 * 获取item列表
	 * @return
	 */
	public ArrayList<Integer> getItemList() {
		return itemList;
	}
	/**
	 * 获取item列表个数
	 * @return
	 */
	public int getItemListSize() {
		return itemList.size();
	}
	/**
	 * 获取item列表中的某项
	 * @param select
	 * @return
	 */
	public int getItemListItem(int select) {
		// Takes a position in the item list and returns the item ID stored there. The adapter
		// calls it with the row position.
		return itemList.get(select).intValue();
	}
	/**
	 * 加入一组到列表
	 * @param itemList
	 */
	public void addAllItemList(ArrayList<Integer> itemList) {
		this.itemList.addAll(itemList);
	}
	/**
	 * 加入一个到列表
	 * @param itemid
	 */
	public void addItemList(int itemid) {
		this.itemList.add(itemid);
	}
	/**
	 * 清空列表
	 */
	public void clearItemList() {
		this.itemList.clear();
	}	
	/**
	 * 图片缓存
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1f);
	/**
	 * 获取图片缓存 
	 * @return
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * 清空图片缓存 
	 */
	public void clearImageCache() {
		this.imageCache.clear();
	}

	/**
	 * 回收图片对象
	 */
	public void recycle() {
		try {
			// Walks every key and recycles each bitmap that is still reachable. An entry whose
			// soft reference is null, or already cleared by the collector, is skipped.
			Set<String> sets = imageCache.keySet();
			Iterator<String> iterator = sets.iterator();
			String picName;
			SoftReference<Bitmap> softReference;			
			while (iterator.hasNext()) {
				picName = iterator.next();
				softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			// The map is emptied after recycling, so a later cache lookup misses instead of
			// returning a recycled bitmap.
			clearImageCache();
		} catch (ConcurrentModificationException e) {
		}
	}
	/**
	 * 文件下载
	 */
	private I366FileDownload i366FileDownload = new I366FileDownload();
	/**
	 * 获取文件下载对象
	 * @return
	 */
	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}
	/**
	 * 离开时停止下载操作
	 */
	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}
}
