/*
 * Holds the notice list, newest first, with date separator entries mixed in. addNoticeMsg keeps
 * index 0 as a separator for the newest message's date and puts each new message at index 1
 * directly under it. The adapter and activity both read entries by position through getMsgData.
 */
package com.i366.com.live.startnotice;

import android.content.Context;

import java.util.ArrayList;

import org.i366.logic.I366Logic_Date;

/**
 * 
 * 开播通知消息管理器
 */
public class Notice_Message_Manager {
	private ArrayList<Notice_Message_Data> msgList;
	private I366Logic_Date logic_Date;
	
	public Notice_Message_Manager(Context mContext){
		// Initial capacity only; the list grows as notices arrive.
		msgList = new ArrayList<Notice_Message_Data>(1);
		logic_Date = new I366Logic_Date(mContext);
	}
	
	protected int getMsgListSize(){
		return msgList.size();
	}
	
	protected void addMsgData(int index,Notice_Message_Data msgData){
		msgList.add(index, msgData);
	}
	
	protected void addMsgData(Notice_Message_Data msgData){
		msgList.add(msgData);
	}	
	
	public void addNoticeMsg(Notice_Message_Data message){
		Notice_Message_Data sepData = null;
		// Entries 0 to 2 of the converted date are the only ones compared, so two messages share a
		// separator when those three match.
		int[] date = logic_Date.getiDate(message.getMsgTime() * 1000);
		if(getMsgListSize() == 0){
			sepData = new Notice_Message_Data();
			sepData.setSeparator(true);
			sepData.setSeparatorStr(logic_Date.getDateString(date[0], date[1], date[2], false));
			sepData.setMsgTime(message.getMsgTime());
			addMsgData(0, sepData);
		}else{
			// Index 0 is always a separator when the list is non-empty, and its time comes from
			// the message that created it. A new message on a different date therefore gets a new
			// separator at the top.
			int[] date2 = logic_Date.getiDate(getMsgData(0).getMsgTime() * 1000);
			if(date[0] != date2[0] || date[1] != date2[1] || date[2] != date2[2]){
				sepData = new Notice_Message_Data();
				sepData.setSeparator(true);
				sepData.setSeparatorStr(logic_Date.getDateString(date[0], date[1], date[2], false));
				sepData.setMsgTime(message.getMsgTime());
				addMsgData(0, sepData);
			}
		}
		// Index 1 is right under the top separator in both branches. Example: [sepA, m1] plus
		// same-date m2 gives [sepA, m2, m1]; a different-date m3 then gives [sepB, m3, sepA, m2,
		// m1].
		addMsgData(1, message);
	}

	protected Notice_Message_Data getMsgData(int index){
		// An out-of-range index returns a fresh blank entry instead of throwing, so stale
		// positions after clearMsgList stay harmless.
		if(index>=0 && index<getMsgListSize()){
			return msgList.get(index);
		}else{
			return new Notice_Message_Data();
		}
	}	
	
	/**
	 * 清除当前登录用户所以开播通知
	 */
	public void clearMsgList(){
		msgList.clear();
	}	
}
