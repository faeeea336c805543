/*
 * Holds the search screen's state that the activity, logic and adapter share. This covers a map
 * from user ID to Search_Info, the list of IDs being shown, a buffer of IDs waiting to replace it,
 * the count of rows to show, and a bitmap cache with its download object. The activity moves
 * buffered IDs into the shown list and sets the count, and the adapter reads by position and then
 * by ID.
 */
package com.i366.com.search;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 匹配结果列表的数据
 * 
 */
public class I366Search_Result_Data {

	/** 下拉刷新列表匹配结果数据，如玩家头像，玩家名称信息等 */
	private LinkedHashMap<Integer,Search_Info> userData_LinkeMap = new LinkedHashMap<Integer, Search_Info>(10,1);

	/** List列表显示的数据所存放的集合 **/
	private ArrayList<Integer> search_result_List = new ArrayList<Integer>(1);// list列表的匹配结果好友
	/** 缓存玩家ID **/
	private ArrayList<Integer> search_result_ID_List = new ArrayList<Integer>(1);

	/** 缓存图片 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			10, 1);
	/** 线程下载 */
	private I366FileDownload i366FileDownload;

	/** 单位：个　查询到最后要显示的个数 */
	private int search_result_size = 0;

	/**
	 * The download object is created once here and handed to the adapter's loader.
	 */
	public I366Search_Result_Data() {
		i366FileDownload = new I366FileDownload();
	}

	/**
	 * On a miss, a new empty Search_Info is stored under the ID, so later calls return that same
	 * object.
	 */
	public Search_Info getUserData(int UserId) {
		Search_Info data=userData_LinkeMap.get(UserId);
		if(data==null){
			data=new Search_Info();
			putUserData(UserId, data);
		}
		return data;
	}

	public void putUserData(int UserId,Search_Info data) {
		userData_LinkeMap.put(UserId,data);
	}

	public void clearUserData() {
		userData_LinkeMap.clear();
	}

	public ArrayList<Integer> getSearch_Result_List() {
		return search_result_List;
	}

	public Integer getSearch_Result_List(int index) {
		return search_result_List.get(index);
	}

	public Integer getSearch_Result_List_Size() {
		return search_result_List.size();
	}

	/**
	 * An ID already in the list is not added again.
	 */
	public void addSearch_Result_List(Integer UserId) {
		if (!search_result_List.contains(UserId)) {
			search_result_List.add(UserId);
		}
	}

	/**
	 * Each ID that occurs more than once is collected once per matching pair. Each collected entry
	 * then removes one matching element from the passed list, which is changed in place. Example:
	 * [5,7,5] collects 5 twice and leaves [7].
	 */
	public boolean addAllSearch_Result_List(ArrayList<Integer> list) {
		ArrayList<Integer> userIdlist = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {// 找出列表中重复出现的ID
			int userid = list.get(i);
			for (int j = 0; j < list.size(); j++) {
				if (i != j) {
					if (userid == list.get(j)) {
						userIdlist.add(userid);
					}
				}
			}
		}
		for (int i = 0; i < userIdlist.size(); i++) {
			list.remove(userIdlist.get(i));
		}
		// The shown list is cleared before the filtered IDs are appended, so it ends up holding
		// only them.
		clearSearch_Result_List();
		return search_result_List.addAll(list);
	}

	public void clearSearch_Result_List() {
		search_result_List.clear();
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache() {
		imageCache.clear();
	}

	public int getSearch_Result_size() {
		return search_result_size;
	}

	public void setSearch_Result_size(int search_result_size) {
		this.search_result_size = search_result_size;
	}

	public void recycle() {
		// Recycles every bitmap still held by its soft reference, then empties the cache. If a
		// ConcurrentModificationException interrupts the loop, it is caught and the cache is left
		// as it was.
		try {
			Set<String> set = imageCache.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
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

	public ArrayList<Integer> getSearch_Result_ID_List() {
		return search_result_ID_List;
	}

	/**
	 * An ID already buffered is not added again.
	 */
	public void addSearch_Result_ID_List(Integer UserId) {
		if (!search_result_ID_List.contains(UserId)) {
			search_result_ID_List.add(UserId);
		}
	}

	public int getSearch_Result_ID_size() {
		return search_result_ID_List.size();
	}

	public void clearSearch_Result_ID_List() {
		search_result_ID_List.clear();
	}

	public Integer getSearch_Result_ID_List(int index) {
		return search_result_ID_List.get(index);
	}

	public Integer getSearch_Result_ID_List_Size() {
		return search_result_ID_List.size();
	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	/**
	 * Called from the activity's onDestroy.
	 */
	public void onStopI366FileDownload() {
		i366FileDownload.OnStop();
	}
}
