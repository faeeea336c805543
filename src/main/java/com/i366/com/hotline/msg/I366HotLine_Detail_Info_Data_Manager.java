/*
 * Holds the state of one hotline conversation: the message list the adapter reads, a
 * soft-reference bitmap cache, a file downloader, and a two-thread pool. It also holds the avatar
 * file names and the other side's sex, fixed at construction. clearData empties the messages and
 * recycles the cached bitmaps. onStopI366FileDownload stops the downloader and the pool.
 */
package com.i366.com.hotline.msg;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.invite.I366Invite_Data;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class I366HotLine_Detail_Info_Data_Manager {
	private ArrayList<ST_V_C_SMSMessage> msgList;
	private I366_Data i366Data;

	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366FileDownload i366FileDownload;

	private String myAvatarName;// 我自己头像的文件名字
	private String friendAvatarName;// 朋友头像的文件名字
	private ExecutorService executorService;
	private int friendSex;
	
	private boolean isInvite;

	/**
	 * isInvite decides where the user's own avatar name comes from. For an invite it is the
	 * profile picture name; otherwise it is looked up in the hotline data map by the user's own
	 * ID. The other side's name and sex come from data either way.
	 */
	public I366HotLine_Detail_Info_Data_Manager(int _HotlineId, boolean isInvite, I366HotLine_Detail_Info i366HotLine_Detail_Info, I366Invite_Data data) {
		this.isInvite = isInvite;
		this.i366Data = (I366_Data) i366HotLine_Detail_Info.getApplication();
		msgList = new ArrayList<ST_V_C_SMSMessage>(1);

		// The map keeps insertion order, with an initial capacity of 5 and a load factor of 1.0.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, 1.0f);
		
		i366FileDownload = new I366FileDownload();
		// At most two tasks run at once. After shutdownNow in onStopI366FileDownload, the pool
		// rejects new tasks.
		executorService = Executors.newFixedThreadPool(2);
		
		if(isInvite){
			myAvatarName = i366Data.myData.getStr_PicName();
			friendAvatarName = data.getPicName();
			friendSex = data.getiSex();
		}else{
			myAvatarName = i366Data.getI366Main_Hotline_Data().getDataMapItem(i366Data.myData.getiUserID()).getPicName();
			friendAvatarName = data.getPicName();
			friendSex = data.getiSex();
		}
	}
	
	public String getMyAvatarName(){
		return myAvatarName;
	}
	
	public String getFriendAvatarName(){
		return friendAvatarName;
	}
	
	public int getFriendSex(){
		return friendSex;
	}
	
	public boolean isInvite(){
		return isInvite;
	}


	/*****************************************************************/
	/*****************************************************************/
	// msgList的方法
	/*****************************************************************/
	/*****************************************************************/

	ArrayList<ST_V_C_SMSMessage> getMsgList() {
		// Returns the live list, so the adapter and any caller see and change the same data.
		return msgList;
	}

	ST_V_C_SMSMessage getDataFromMsgList(int index) {
		// An out-of-range index gives back a new empty message instead of throwing. For example,
		// index == size returns a fresh object that is not added to the list.
		if (index < 0 || index >= getMsgListSize()) {
			return new ST_V_C_SMSMessage();
		}
		return msgList.get(index);
	}

	void addDataToMsgList(ST_V_C_SMSMessage msgData) {
		msgList.add(msgData);
	}

	int getMsgListSize() {
		return msgList.size();
	}

	void removeDataFromMsgList(int index) {
		// An out-of-range index is ignored rather than throwing.
		if (index < 0 || index >= getMsgListSize()) {
			return;
		}
		msgList.remove(index);
	}

	void removeDataFromMsgList(ST_V_C_SMSMessage smsData) {
		// Removes the first element equal to smsData, if there is one.
		msgList.remove(smsData);
	}

	/*****************************************************************/
	/*****************************************************************/
	// msgList方法结束
	/*****************************************************************/
	/*****************************************************************/

	/*****************************************************************/
	/*****************************************************************/
	// imageCache方法开始
	/*****************************************************************/
	/*****************************************************************/
	LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return this.imageCache;
	}

	/*****************************************************************/
	/*****************************************************************/
	// imageCache方法结束
	/*****************************************************************/
	/*****************************************************************/

	/*****************************************************************/
	/*****************************************************************/
	// 释放数据方法开始
	/*****************************************************************/
	/*****************************************************************/
	private void recycle() {
		// Entries whose soft reference has been cleared are skipped; every bitmap still alive is
		// recycled before the map is emptied.
		Set<String> keys = imageCache.keySet();
		Iterator<String> i = keys.iterator();
		while (i.hasNext()) {
			String key = i.next();
			SoftReference<Bitmap> ref = imageCache.get(key);
			Bitmap bitmap = ref != null ? ref.get() : null;
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		imageCache.clear();
	}

	/**
	 * 清除消息列表数据
	 */
	protected void clearListData() {
		// Clears only the messages and keeps the image cache, unlike clearData.
		msgList.clear();
	}

	/**
	 * 把所有的数据都清除
	 */
	protected void clearData() {
		msgList.clear();
		// The messages are cleared first, then the cached bitmaps are recycled and the cache is
		// emptied.
		recycle();
	}
	/*****************************************************************/
	/*****************************************************************/
	// 释放数据方法结束
	/*****************************************************************/
	/*****************************************************************/

	/*****************************************************************/
	/*****************************************************************/
	// I366FileDownload和线程方法开始
	/*****************************************************************/
	/*****************************************************************/
	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	public void onStopI366FileDownload() {
		// Stops the downloader and then interrupts the pool's running tasks, so later downloads
		// need a new manager.
		i366FileDownload.OnStop();
		executorService.shutdownNow();
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}
	/*****************************************************************/
	/*****************************************************************/
	// 释放I366FileDownload和线程方法结束
	/*****************************************************************/
	/*****************************************************************/
}
