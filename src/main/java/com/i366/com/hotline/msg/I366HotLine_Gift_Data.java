/*
 * Keeps two lists of gift ids: one for the current user and one for the chat partner shown in the
 * chat screen. It also carries an image cache and a downloader that the caller supplies and that
 * are only handed back out. The list getters return the live lists, so changes made through them
 * change this object directly.
 */
package com.i366.com.hotline.msg;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class I366HotLine_Gift_Data {
	/**
	 * 缓存图片的map
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;
	/**
	 * Stores the supplied cache and downloader as given; this class never fills or clears them.
	 */
	public I366HotLine_Gift_Data(LinkedHashMap<String, SoftReference<Bitmap>> imageCache,I366FileDownload i366FileDownload) {
		this.imageCache = imageCache;
		this.i366FileDownload = i366FileDownload;
	}
	/**
	 * 聊天界面正在聊天对象的礼物列表
	 */
	private ArrayList<Integer> chattingGiftInfoList = new ArrayList<Integer>(10);
	/**
	 * 我的礼品列表
	 */
	private ArrayList<Integer> myGiftInfoList = new ArrayList<Integer>(10);
	
	public ArrayList<Integer> getMyGiftInfoList() {
		return myGiftInfoList;
	}
	/**	 我的礼品数量	 */
	public int getMyGiftInfoListSize(){
		return myGiftInfoList.size();
	}
	/**	 获取我的礼品信息	 */
	public int getMyGiftInfoListItem(int i){
		// i must be from 0 to size minus one, or ArrayList throws; the stored Integer is unboxed
		// to int.
		return myGiftInfoList.get(i);
	}
	/**
	 * Returns true if any entry equals GiftInfoID, including an entry added more than once.
	 */
	public boolean containsMyGiftInfoListItem(int GiftInfoID){
		return myGiftInfoList.contains(GiftInfoID);
	}
	public boolean removeMyGiftInfoListItem(Integer GiftInfoItem){
		// The parameter is an Integer, so remove(Object) runs and deletes the first entry equal to
		// the value, not the entry at that index.
		return myGiftInfoList.remove(GiftInfoItem);
	}
	//添加我的礼品
	public boolean addMyGiftInfoListItem(int GiftID){
		return myGiftInfoList.add(GiftID);
	}
	
	//清空我的礼品
	public void clearMyGiftInfoList(){
		myGiftInfoList.clear();
	}
	
	public ArrayList<Integer> getChattingGiftInfoList() {
		return chattingGiftInfoList;
	}
	/**
	 * 聊天界面正在聊天对象的礼物数量
	 * @return
	 */
	public int getChattingGiftInfoListSize(){
		return chattingGiftInfoList.size();
	}

	public int getChattingGiftInfoListItem(int i){
		return chattingGiftInfoList.get(i);
	}

	public boolean addChattingGiftInfoListItem(int GiftID){
		return chattingGiftInfoList.add(GiftID);
	}
	
	
	/**	 清空聊天界面正在聊天对象的礼物列表	 */
	public void clearChattingGiftInfoList(){
		chattingGiftInfoList.clear();
	}

	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}


	
	
}
