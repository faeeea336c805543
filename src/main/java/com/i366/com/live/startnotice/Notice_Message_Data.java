/*
 * One entry in the notice list, which is either a date separator (only isSeparator and
 * separatorStr matter) or a notice with sender, text, send time and room connection details.
 */
package com.i366.com.live.startnotice;

public class Notice_Message_Data {
	/**
	 * When true, the adapter and activity treat this entry as a header row and ignore its room
	 * fields.
	 */
	private boolean isSeparator;//是否为分隔时间
	private String separatorStr;//分隔时间的时间字符串
	
	private int sendUserID;//发送者用户ID
	private String msgStr;//消息内容
	/**
	 * Scaled by 1000 before date conversion everywhere it is read; separators copy the send time
	 * of the message that created them.
	 */
	private long msgTime;//消息发送时间
	
	private int room_id;
	private String bls_server_ip;	
	private int bls_server_port;
	
	/**
	 * All fields get non-null defaults, so the blank entry that getMsgData returns for a bad index
	 * reads as an empty message, not null.
	 */
	public Notice_Message_Data(){
		setSeparator(false);
		setSeparatorStr("");
		setSendUserID(0);
		setMsgStr("");
		setMsgTime(0);
		setRoom_id(0);
		setBls_server_ip("");
		setBls_server_port(0);
	}
	
	public boolean isSeparator() {
		return isSeparator;
	}
	public void setSeparator(boolean isSeparator) {
		this.isSeparator = isSeparator;
	}
	public String getSeparatorStr() {
		return separatorStr;
	}
	public void setSeparatorStr(String separatorStr) {
		this.separatorStr = separatorStr;
	}
	public int getSendUserID() {
		return sendUserID;
	}
	public void setSendUserID(int sendUserID) {
		this.sendUserID = sendUserID;
	}
	public String getMsgStr() {
		return msgStr;
	}
	public void setMsgStr(String msgStr) {
		this.msgStr = msgStr;
	}
	public long getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public String getBls_server_ip() {
		return bls_server_ip;
	}

	public void setBls_server_ip(String bls_server_ip) {
		this.bls_server_ip = bls_server_ip;
	}

	public int getBls_server_port() {
		return bls_server_port;
	}

	public void setBls_server_port(int bls_server_port) {
		this.bls_server_port = bls_server_port;
	}
	

}
