/*
 * Holds a first-in, first-out queue of outgoing byte arrays, each tagged with whether it must
 * survive a reconnect. Every method locks the list, so sending and producing threads can add, take
 * and prune items at the same time.
 */
package com.i366.net;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class TcpSendInfo{

	/**********************变量申明**********************/
	private LinkedList<TcpSendItem> mDataList;
	
	
	/*
	 * tcp发送信息封装
	 */
	class TcpSendItem{
		
		byte[] data;
		/**
		 * Items marked true are the only ones removeRestartDataList keeps.
		 */
		boolean isRestart;
	}
	
	/**********************初始化**********************/
	public TcpSendInfo(){
		
		mDataList = new LinkedList<TcpSendItem>();
	}
	
	public TcpSendItem getFirstDataListItem() {
		
		synchronized (mDataList) {
			
			try {
				if (mDataList.size() <= 0)
					return null;
				// Takes the head; an item with null data would be dropped and reported as null,
				// though addDataListItem never queues one.
				TcpSendItem item = mDataList.remove();
				if (item.data != null) {
					return item;
				} else {
					return null;
				}
			} catch (NoSuchElementException e) {
				return null;
			}
		}
	}
	
	public boolean addDataListItem(byte[] data, boolean isRestart) {
		
		synchronized (mDataList) {
			
			boolean addOk = false;
			// Null data is rejected and reported as false rather than queued.
			if (data != null) {
				TcpSendItem item = new TcpSendItem();
				item.data = data;
				item.isRestart = isRestart;
				addOk = mDataList.add(item);
			}
			return addOk;
		}
	}
	
	public int getDataListSize() {
		
		synchronized (mDataList) {
			
			return mDataList.size();
		}
	}
	
	//清除当前所有消息
	public void clearAllDataList() {
		
		synchronized (mDataList) {
			mDataList.clear();
		}
	}
	
	//只保留重连后仍需发送的消息
	public void removeRestartDataList() {
		
		synchronized (mDataList) {
			
			// Kept items are copied in order into a fresh list and put back after the clear, so
			// order holds; for example [A kept, B dropped, C kept] becomes [A, C].
			LinkedList<TcpSendItem> mList = new LinkedList<TcpSendInfo.TcpSendItem>();
			for (int i = 0; i < mDataList.size(); i++) {
				
				TcpSendItem item = mDataList.get(i);
				if (item.isRestart) {
					mList.add(item);
				}
			}
			
			//清除列表
			mDataList.clear();
			//将剩下来的需要发送消息加入列表
			mDataList.addAll(mList);
		}
	}
}
