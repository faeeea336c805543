/*
 * Plain holder for one gift record, filled field by field by I366Recently_Receive_Gift_Logic. Each
 * field stays 0 or the empty string until it is set.
 */
package com.i366.com.recently_gift;

public class RecentlyGiftData {
	/**
	 * Set from the reply's iSendid array, so it identifies the sender rather than the receiver.
	 */
	private int userId = 0;
	private long STime = 0;
	private String	str_NickName = "";
	private String str_GiftName = ""; //礼物名称
	private String str_GiftPicName = "";
	private int send_num = 0;//送出多少个礼物
	

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public long getSTime() {
		return STime;
	}
	public void setSTime(long sTime) {
		STime = sTime;
	}
	public String getStr_NickName() {
		return str_NickName;
	}
	public void setStr_NickName(String strNickName) {
		str_NickName = strNickName;
	}
	public String getStr_GiftName() {
		return str_GiftName;
	}
	public void setStr_GiftName(String strGiftName) {
		str_GiftName = strGiftName;
	}
	public String getStr_GiftPicName() {
		return str_GiftPicName;
	}
	public void setStr_GiftPicName(String strGiftPicName) {
		str_GiftPicName = strGiftPicName;
	}
	public int getSend_num() {
		return send_num;
	}
	public void setSend_num(int sendNum) {
		send_num = sendNum;
	}
}
