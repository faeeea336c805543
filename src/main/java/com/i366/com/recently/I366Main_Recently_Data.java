/*
 * Holds the ordered recent-conversation messages the adapter draws by position;
 * I366Main_Recently_Logic rebuilds it and I366Main_Recently_Dialog removes entries from it.
 */
package com.i366.com.recently;

import java.util.ArrayList;

import org.i366.data.ST_V_C_SMSMessage;

public class I366Main_Recently_Data {

	private ArrayList<ST_V_C_SMSMessage> messageList;
	
	public I366Main_Recently_Data(){
		messageList = new ArrayList<ST_V_C_SMSMessage>(10);
	}

	public ArrayList<ST_V_C_SMSMessage> getMessageList() {
		return messageList;
	}
	
	/**
	 * Removes by index; a position outside the list throws IndexOutOfBoundsException.
	 */
	public void removeMessageList(int position){
		messageList.remove(position);
	}
	
	public boolean addMessageList(ST_V_C_SMSMessage messageList_) {
		return messageList.add(messageList_);
	}
	
	public void clearMessageList() {
		messageList.clear();
	}
	
	public ST_V_C_SMSMessage getMessageListItem(int listIndex) {
		return messageList.get(listIndex);
	}
		
	public int getMessageListSize() {
		return messageList.size();
	}
}
