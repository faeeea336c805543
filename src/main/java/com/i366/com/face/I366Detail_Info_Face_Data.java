/*
 * Holds face data shared by the face screens. It keeps an image cache and an executor supplied by
 * the caller and hands them on to loaders such as Face_Grid_Adapter's. It also holds three lists
 * (pack ids, owner emoji entries and system resource ids) and a storage path. The list getters
 * return the live lists, so a caller that modifies a returned list changes this shared state.
 */
package com.i366.com.face;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public class I366Detail_Info_Face_Data {
	
	/** cache data */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private ExecutorService executorService;

	/** 表情包ID */
	private ArrayList<Integer>facePagIdList=new ArrayList<Integer>(10);
	/** 表情包主人列表 */
	private ArrayList<EmojiData>faceUrlList=new ArrayList<EmojiData>(10);
	/** 表情包系统列表*/
	private ArrayList<Integer>faceRIdList=new ArrayList<Integer>(10);
	/** 动态表情保存路径*/
	private String emojiPath;
	
	/**
	 * The cache and executor are stored as given. emojiPath starts as an empty string rather than
	 * null.
	 */
	public I366Detail_Info_Face_Data( LinkedHashMap<String, SoftReference<Bitmap>> imageCache,ExecutorService executorService) {
		this.imageCache=imageCache;
		this.executorService=executorService;
		emojiPath="";
	}
	
	/**
	 * Clears only the three lists; the cache and executor belong to the caller and are left as
	 * they are.
	 */
	public void onDestroy(){
		clearFacePagIdList();
		clearFaceUrlList();
		clearFaceRIdList();
	}

	public ArrayList<Integer> getFaceRIdList(){
		return faceRIdList;
	}
	
	/**
	 * The index must lie in 0 to size-1, otherwise ArrayList throws IndexOutOfBoundsException; the
	 * same holds for the other Item getters.
	 */
	public int getFaceRIdListItem(int index){
		return faceRIdList.get(index);
	}
	
	public int getFaceRIdListSize(){
		return faceRIdList.size();
	}
	
	/**
	 * Appends without removing duplicates; call clearFaceRIdList first to replace the contents.
	 */
	public void addAllFaceRIdList(ArrayList<Integer> list){
		faceRIdList.addAll(list);
	}
	
	public void clearFaceRIdList(){
		faceRIdList.clear();
	}
	
	public ArrayList<EmojiData> getFaceUrlList(){
		return faceUrlList;
	}
	
	public void clearFaceUrlList(){
		faceUrlList.clear();
	}
	
	public void addFaceUrlList(EmojiData bd){
		faceUrlList.add(bd);
	}
	
	public EmojiData getFaceUrlListItem(int index){
		return faceUrlList.get(index);
	}
	
	public int getFaceUrlListSize(){
		return faceUrlList.size();
	}
	
	public ArrayList<Integer> getFacePagIdList(){
		return facePagIdList;
	}

	public int getFacePagIdListItem(int index){
		return facePagIdList.get(index);
	}
	
	public int getFacePagIdListSize(){
		return facePagIdList.size();
	}
	
	public void addFacePagIdList(int pagId){
		facePagIdList.add(pagId);
	}

	/**
	 * Appends like addAllFaceRIdList; existing ids stay in place.
	 */
	public void addAllFacePagIdList(ArrayList<Integer> list){
		facePagIdList.addAll(list);
	}
	
	public void clearFacePagIdList(){
		facePagIdList.clear();
	}
	
	public String getEmojiPath() {
		return emojiPath;
	}

	public void setEmojiPath(String emojiPath) {
		this.emojiPath = emojiPath;
	}

	/**
	 * return cache
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	/**
	 * return executorService
	 */
	public ExecutorService getExecutorService() {
		return executorService;
	}
	
}
