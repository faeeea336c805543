/*
 * Read-only view of a gift message. It exposes sender and receiver sex, ids, send time, title,
 * message text, nicknames and picture names, each through a getter, and the class has no setters.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqPuGiftMsg {
	
	private char SendSex = 0;
	private char RecvSex = 0;
	private int isendid = 0;
	private int irecvid = 0;
	/**
	 * Has no initializer, so it starts at the int default of 0, like the ids.
	 */
	private int Sendtime;
	private String title ="";
	private String arrMsg ="";
	private String SNickName ="";
	private String RNickName ="";
	private String SPicName ="";
	private String RPicName ="";
	public String getArrMsg() {
		return arrMsg;
	}
	public char getSendSex() {
		return SendSex;
	}
	public char getRecvSex() {
		return RecvSex;
	}
	public int getIsendid() {
		return isendid;
	}
	public int getIrecvid() {
		return irecvid;
	}
	public int getSendtime() {
		return Sendtime;
	}
	public String getTitle() {
		return title;
	}
	public String getSNickName() {
		return SNickName;
	}
	public String getRNickName() {
		return RNickName;
	}
	public String getSPicName() {
		return SPicName;
	}
	public String getRPicName() {
		return RPicName;
	}
	
	
}
