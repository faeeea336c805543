/*
 * Holds the state shared by the recipient picker and its adapter: the ordered list of friend user
 * ids on screen, the selected id, the face id and the chat user id. It also owns the avatar image
 * cache and downloader handed to the adapter's loader. The activity's search changes the list in
 * place, and the adapter reads it by position. recycle and onStopI366FileDownload free the images
 * and stop downloads when the screen stops or is destroyed.
 */
package com.i366.com.face;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Face_Selecte_Send_Person_Data {

	/**
	 * Friend user ids in display order; the activity clears and rebuilds it on each search.
	 */
	private ArrayList<Integer> friendList = new ArrayList<Integer>(10);
	
	/**
	 * Maps picture name to a soft-referenced bitmap filled by the avatar loader; soft references
	 * let the collector reclaim bitmaps under memory pressure.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 5);
	private I366FileDownload i366FileDownload = new I366FileDownload();
	
	private int selectedUserId = 0;		//被选择的好友id
	private int faceId = 0;				//发送的表情id
	/**
	 * Chat user id; 0 when the screen was not opened from a chat.
	 */
	private int userId = 0;			
	
	/**
	 * 进入搜索聊天界面时，聊天好友的id（0时表示不是从聊天界面过来的）
	 * @param userId
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getChatUserId() {
		return userId;
	}
	public int getFaceId() {
		return faceId;
	}
	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}

	public int getSelectedUserId() {
		return selectedUserId;
	}
	public void setSelectedUserId(int selectedUserId) {
		this.selectedUserId = selectedUserId;
	}
	
	
	public ArrayList<Integer> getFriendList() {
		return friendList;
	}
	
	public void clearFriendList(){
		friendList.clear();
	}
	public boolean containsFriendList(int userId){
		return friendList.contains(userId);
	}
	public int getFriendListSize(){
		return friendList.size();
	}
	public int getFriendListItem(int pos){
		return friendList.get(pos);
	}
	
	/**
	 * Inserts at an index with no duplicate check; callers remove the id first.
	 */
	public void addFriendList(int pos, int userId){
		friendList.add(pos, userId);
	}
	
	/**
	 * Appends only when the id is absent, so an id added by more than one step is kept once.
	 */
	public void addFriendList(int userId){
		if(!containsFriendList(userId)){
			friendList.add(userId);
		}
	}
	
	
	/**
	 * Appends every id with no duplicate check.
	 */
	public void addAllFriendList(ArrayList<Integer> friendList){
		this.friendList.addAll(friendList);
	}
	
	/**
	 * Because the parameter is an Integer, this calls ArrayList.remove(Object) and removes the
	 * first equal value rather than an index: [7, 3, 9] with 3 gives [7, 9].
	 */
	public void removeFriendList(Integer userId){
		friendList.remove(userId);
	}
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}
	public void clearImageCache() {
		imageCache.clear();
	}
	
	/**
	 * Recycles each bitmap its soft reference still holds, then empties the cache; if the map
	 * changes during the walk the exception is swallowed and the cache is not cleared.
	 */
	public void recycle(){
		try {
			Set<String> set = imageCache.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String picName = it.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if (softReference != null) {
					Bitmap bitmap = softReference.get();
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
			clearImageCache();
		} catch (ConcurrentModificationException e) {}
	}
	
	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}
	
	public void onStopI366FileDownload(){
		i366FileDownload.OnStop();
	}
}
