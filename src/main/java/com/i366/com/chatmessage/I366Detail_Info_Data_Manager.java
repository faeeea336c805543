/*
 * Keeps the detail screen's data. That is a local list of chat messages copied from the app-wide
 * ChatMessageListManager, a bitmap cache, a download helper and a two-thread pool. Removing a
 * message from the local list also removes entries with the same id from the shared manager.
 * onStopI366FileDownload stops downloads and shuts the pool down, and recycle frees the cached
 * bitmaps.
 */
package com.i366.com.chatmessage;

import android.graphics.Bitmap;

import com.i366.file.I366FileDownload;
import com.i366.manager.msg_list.ChatMessageListManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

/**
 * 
 * @描述: 图片和语音数据的管理
 * 
 */
public class I366Detail_Info_Data_Manager {

	private I366_Data i366Data;
	private ChatMessageListManager msgListManager;

	private ArrayList<ST_V_C_SMSMessage> msgList = new ArrayList<ST_V_C_SMSMessage>(
			1);

	private I366FileDownload i366FileDownload;
	
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;

	private ExecutorService executorService;
	public I366Detail_Info_Data_Manager(I366Detail_Info detail_Info) {
		// The Application object must be an I366_Data for this cast to succeed.
		i366Data = (I366_Data) detail_Info.getApplication();

		msgListManager = i366Data.getChatMessageManager();

		i366FileDownload = new I366FileDownload();
		
		// Two worker threads are handed out through getExecutorService; after
		// onStopI366FileDownload the pool accepts no further tasks.
		executorService = Executors.newFixedThreadPool(2);
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
				5, 1.f);
	}

	
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}


	public ArrayList<ST_V_C_SMSMessage> getMsgList() {
		return msgList;
	}

	public int getMsgListSize() {
		return msgList.size();
	}

	public void clearMsgList() {
		msgList.clear();
	}

	public void addDataToMsgList(ST_V_C_SMSMessage st_V_C_SMSMessage) {
		msgList.add(st_V_C_SMSMessage);
	}

	/**
	 * An out-of-range position returns a fresh empty message, not null, and that object is not in
	 * the list.
	 */
	public ST_V_C_SMSMessage getDataFromoMsgList(int position) {

		if (position >= 0 && position < getMsgListSize()) {

			return msgList.get(position);
		} else {
			return new ST_V_C_SMSMessage();
		}

	}

	public void addAllDataToMsgList() {

		// Appends without clearing first, so calling twice without clearMsgList duplicates every
		// message.
		msgList.addAll(msgListManager.getChatMsgList());
	}

	public void removeDataFromMsgList(int position) {

		if (position >= 0 && position < getMsgListSize()) {

			ST_V_C_SMSMessage st_V_C_SMSMessage = msgList.remove(position);

			// After the local removal, the shared manager's list is walked and entries with the
			// removed message's id are removed there too.
			for (int i = 0; i < msgListManager.getChatMsgListSize(); i++) {
				
				if (st_V_C_SMSMessage.get_ID() == msgListManager.getChatMsgDataFromList(i).get_ID()) {

					msgListManager.removeChatMsgData(i);
				}
			}
		}
	}

	public void recycle()
	{
		// Each bitmap still reachable is recycled and cleared references are skipped; the map is
		// then emptied.
		Set<String> set = imageCache.keySet();
		Iterator<String> it = set.iterator();
		while(it.hasNext())
		{
			
			String picName = it.next();
			SoftReference<Bitmap> bitmap = imageCache.get(picName);
			
			Bitmap bmp = bitmap != null ? bitmap.get() : null;
			if(bmp != null)
			{
				bmp.recycle();
			}
		}
		imageCache.clear();
	}

	public I366FileDownload getI366FileDownload() {
		return i366FileDownload;
	}

	public void onStopI366FileDownload()
	{
		i366FileDownload.OnStop();
		executorService.shutdownNow();
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}
	
}
