/*
 * Holds the state shared by the shop and my-face screens: two lists of face ids, a string-keyed
 * cache of soft-referenced bitmaps, a fixed pool of three threads, and a user id. The getters
 * return the live collections rather than copies, so a change made by one screen is seen by the
 * other and by the image loaders. At teardown the owner calls recycle and then
 * onStopExecutorService.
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

public class I366Face_Group_Data {

	/** 我的表情列表 */
	private ArrayList<Integer> myFaceList;
	/** 表情商城列表 */
	private ArrayList<Integer> shopFaceList;
	
	private LinkedHashMap<String , SoftReference<Bitmap>> imageCache;
	private ExecutorService executorService;
	
	private int UserId;
	
	public I366Face_Group_Data(){
		myFaceList = new ArrayList<Integer>(10);
		shopFaceList = new ArrayList<Integer>(10);
		// A plain insertion-ordered LinkedHashMap with no eviction, so entries stay until
		// clearImageCache or recycle runs.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5 , 5.0f);
		// Three worker threads serve every loader given this executor.
		executorService = Executors.newFixedThreadPool(3);
		UserId = 0;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return UserId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		UserId = userId;
	}
	
	public ArrayList<Integer> getMyFaceList() {
		return myFaceList;
	}

	/** 获取 对应位置 表情id */
	public int getMyFaceListItem(int position){
		// Auto-unboxes the stored Integer, and a position outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return myFaceList.get(position);
	}
	
	public int getMyFaceListSize(){
		return myFaceList.size();
	}
	
	public void addMyFaceList(int argMyFaceId){
		myFaceList.add(argMyFaceId);
	}
	
	public void addAllMyFaceList(ArrayList<Integer> argMyFaceList){
		// Entries are appended without removing duplicates, which is why callers clear the list
		// before refilling it.
		myFaceList.addAll(argMyFaceList);
	}
	
	public void clearMyFaceList() {
		this.myFaceList.clear();
	}
	
	/** 是否包含 某个表情 */
	public boolean containsMyFaceList(int faceId){
		// faceId is boxed, so the lookup compares by value.
		return myFaceList.contains(faceId);
	}

	public ArrayList<Integer> getShopFaceList() {
		return shopFaceList;
	}

	public void clearShopFaceList(){
		shopFaceList.clear();
	}
	
	public int getShopFaceListItem(int position){
		return shopFaceList.get(position);
	}
	
	public int getShopFaceListSize(){
		return shopFaceList.size();
	}
	
	public void addAllShopFaceList(ArrayList<Integer> argShopFaceList){
		shopFaceList.addAll(argShopFaceList);
	}

	public void addShopFaceList(int argFaceId){
		shopFaceList.add(argFaceId);
	}
	
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void clearImageCache(){
		imageCache.clear();
	}
	
	/**
	 * Recycles every bitmap whose soft reference has not yet been cleared, then empties the map.
	 * If the map changes during the walk, the remaining entries are skipped and the map is left as
	 * it is.
	 */
	public void recycle(){
		try{
			Bitmap bitmap;
			SoftReference<Bitmap> softReference;
			Set<String> set = imageCache.keySet();
			Iterator<String> iterator = set.iterator();
			while(iterator.hasNext()){
				String sk = iterator.next();
				softReference = imageCache.get(sk);
				if(softReference != null){
					bitmap = softReference.get();
					if(bitmap != null){
						bitmap.recycle();
					}
				}
			}
			clearImageCache();
		}catch (ConcurrentModificationException e) {
			// 缓存被并发修改时放弃本次回收
		}
	}
	
	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void onStopExecutorService(){
		// shutdownNow interrupts running tasks and drops queued ones, and the pool cannot take new
		// work afterwards.
		executorService.shutdownNow();
	}
}
