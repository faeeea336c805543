/*
 * Holds the car-module state shared by the group, the adapters and the logic class: the ids of
 * owned cars, the shop car ids, the id of the car in use, and a bitmap cache keyed by file path.
 * The lists are plain ArrayLists with no locking. recycle frees the cached bitmaps when the group
 * is destroyed.
 */
package com.i366.com.car;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Car_Group_Data {

	/**我的汽车列表*/
	private ArrayList<Integer> myCarList = new ArrayList<Integer>(10);
	/**商城的车辆列表*/
	private ArrayList<Integer> shopCarList = new ArrayList<Integer>(10);
	/**缓存图片*/
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,5f);
	/**记录我的汽车的ID*/
	private int MyCarId = 0;
	
	/**
	 * 返回MyCarId的ID
	 * @param index
	 * @return
	 */
	public int getMyCarListItem(int index) {
		// Throws IndexOutOfBoundsException if index is not below getMyCarListSize().
		return myCarList.get(index);
	}
	/**
	 * 记录汽车文件
	 * @param CarId
	 */
	public void addMyCarList(int CarId) {
		//防止重复添加
		if(!myCarList.contains(CarId)){
			// Duplicates are skipped, but contains scans the whole list; addAllMyCarList has no
			// such check, so ids added through it may repeat.
			myCarList.add(CarId);
		}
	}
	/**
	 * 全部添入myCarList
	 * @param myCarList
	 */
	public void addAllMyCarList(ArrayList<Integer> myCarList) {
		this.myCarList.addAll(myCarList);
	}
	/**
	 * 返回myCarList的长度
	 * @return
	 */
	public int getMyCarListSize() {
		return myCarList.size();
	}
	/**
	 * 清除myCarList
	 */
	public void clearMyCarList(){
		myCarList.clear();
	}
	
	/**
	 * 判断myCarList中时候包括carId的元素
	 * @param carId
	 * @return
	 */
	public boolean containsMyCarList(int carId){
		return myCarList.contains(carId);
	}
	
	/**
	 * 返回我的汽车的ID
	 * @return the myCarId
	 */
	public int getMyCarId() {
		return MyCarId;
	}
	
	/**
	 * 设置我的汽车的ID
	 * @param myCarId the myCarId to set
	 */
	public void setMyCarId(int myCarId) {
		// Stays 0 until reqGetMyCarInfo sees a car flagged as in use or updateCarUse changes it.
		MyCarId = myCarId;
	}
	/**
	 * 返回商城车辆列表的长度
	 * @return
	 */
	public int getShopCarListSize() {
		return shopCarList.size();
	}
	/**
	 * 返回shopCarList在指定位置的车辆ID
	 * @param index
	 * @return
	 */
	public int getShopCarListItem(int index) {
		return shopCarList.get(index);
	}
	/**
	 * 向商城车辆列表中加入车辆ID
	 * @param CarId
	 */
	public void addShopCarList(int CarId) {
		
		// No duplicate check, unlike addMyCarList.
		shopCarList.add(CarId);
	}
	/**
	 * 清除shopCarList
	 */
	public void clearShopCarList(){
		shopCarList.clear();
	}
	/**
	 * 移除shopCarList的carId元素
	 * @param carId
	 */
	public void removeShopCarListItem(Integer carId){
		// The parameter is Integer, so remove(Object) deletes the first equal value rather than
		// the element at that index: [7, 3] with carId 3 becomes [7].
		shopCarList.remove(carId);
	}
	
	/**
	 * 返回缓存图片信息
	 * @return
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		// Returns the live map; the adapter puts entries into it directly.
		return imageCache;
	}
	
	/**
	 * 清除缓存中的图片信息
	 */
	public void clearImageCache(){
		imageCache.clear();
	}
	
	/**
	 * 回收该模块的数据
	 */
	public void recycle(){
		//回收
		boolean isOK = false;
		// Recycles every cached bitmap still reachable; if the map changes during iteration, the
		// ConcurrentModificationException is caught and the cache is left uncleared.
		try {
			Set<String> set = imageCache.keySet();
			String picName;
			for(Iterator<String> it = set.iterator();it.hasNext();){
				picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if(bitmap != null){
					bitmap.recycle();
				}
			}
			isOK = true;
		} catch (ConcurrentModificationException e) {
			isOK = false;
		}finally{
			// The map is emptied only after a complete pass, so entries skipped by an aborted pass
			// stay in the cache.
			if(isOK){
				//清空图片
				clearImageCache();
			}
		}
	}
	
}
