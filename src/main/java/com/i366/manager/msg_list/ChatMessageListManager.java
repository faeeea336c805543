package com.i366.manager.msg_list;

import java.util.ArrayList;

import org.i366.data.ST_V_C_SMSMessage;

/**
 * The messages of the chat screen that is open, oldest first, as read from the database and
 * added while chatting.
 */
public class ChatMessageListManager {

	private ArrayList<ST_V_C_SMSMessage> chatMsgList = new ArrayList<ST_V_C_SMSMessage>(1);

	/**
	 * The live list; the chat screen reads and changes it in place.
	 */
	public ArrayList<ST_V_C_SMSMessage> getChatMsgList() {
		return chatMsgList;
	}

	public int getChatMsgListSize() {
		return chatMsgList.size();
	}

	/**
	 * Never returns null: a position outside the list yields a new empty message.
	 */
	public ST_V_C_SMSMessage getChatMsgDataFromList(int position) {
		if (position >= 0 && position < chatMsgList.size()) {
			return chatMsgList.get(position);
		}
		return new ST_V_C_SMSMessage();
	}

	/** Appends after the newest message. */
	public void addChatMsgData(ST_V_C_SMSMessage msgData) {
		chatMsgList.add(msgData);
	}

	/** Inserts at position, 0 being the oldest (the "more history" row goes there). */
	public void addChatMsgData(int position, ST_V_C_SMSMessage msgData) {
		chatMsgList.add(position, msgData);
	}

	/** A position outside the list does nothing. */
	public void removeChatMsgData(int position) {
		if (position >= 0 && position < chatMsgList.size()) {
			chatMsgList.remove(position);
		}
	}

	public void clearChatMsgDataList() {
		chatMsgList.clear();
	}
}
