/*
 * Holds one shared, lazily created list of LeaveMsgData entries and a separately set unread count.
 * Callers reach it only through getLeaveMsgDataManager. Reads and removals by index ignore
 * out-of-range positions instead of throwing.
 */
package com.i366.com.hotline.leavemessage;

import java.util.ArrayList;

public class LeaveMsgDataManager {
	
	private ArrayList<LeaveMsgData> list;
	
	/**
	 * 未读信件条数
	 */
	private int noReeadNum = 0;
	
	
	private static LeaveMsgDataManager manager;
	
	private LeaveMsgDataManager() {
		list = new ArrayList<LeaveMsgData>();
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static LeaveMsgDataManager getLeaveMsgDataManager(){
		
		if (manager==null) {
			manager = new LeaveMsgDataManager();
		}
		return manager;
		
	}
	
	public int getMsgSize(){
		
		return list.size();
		
	}
	
	/**
	 * 获取未读信件条数
	 * 
	 * @return
	 */
	public int getNoReeadNum() {
		return noReeadNum;
	}

	
	/**
	 * 设置未读信件条数
	 * 
	 * @param noReeadNum
	 */
	public void setNoReeadNum(int noReeadNum) {
		this.noReeadNum = noReeadNum;
	}

	public void addMsgData(LeaveMsgData lmData) {
		list.add(lmData);
	}
	
	/**
	 * Inserts tempList in order starting at location; location must be from 0 to the current size,
	 * or addAll throws.
	 */
	public void addMsgData(int location,ArrayList<LeaveMsgData> tempList) {
		list.addAll(location, tempList);
	}
	
	/**
	 * An out-of-range position, such as 3 in a list of size 3, returns a fresh empty LeaveMsgData
	 * rather than null.
	 */
	public LeaveMsgData getMsgData(int position) {
		if (position>=0&&position<getMsgSize()) {
			return list.get(position);
		}
		return new LeaveMsgData();
	}
	

	public  void removMsgData(int position) {
		if (position>=0&&position<getMsgSize()) {
			list.remove(position);
		}
	}
	
	public void removMsgData(LeaveMsgData lmData){
		list.remove(lmData);
	}
	
	public void clearMsgData(){
		list.clear();
	}
	
	
}
