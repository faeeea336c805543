package com.i366.com.hotline.leavemessage;

/**
 * One row of a consultant's message board: either a date header (only date set) or a message
 * (date empty) with its sender and its row in the counselor_msg table.
 */
public class LeaveMsgData {

	/** The day shown by a header row; empty for a message. */
	private String date = "";
	private long rowId;
	private int userId;
	private String userName = "";
	private int userSex;
	private String userPic = "";
	private String msgInfo = "";
	private int msgType;
	/** Send time in seconds. */
	private long msgTime;
	/** 1 while unread. */
	private int msgRead;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getMsgRead() {
		return msgRead;
	}

	public void setMsgRead(int msgRead) {
		this.msgRead = msgRead;
	}
}
