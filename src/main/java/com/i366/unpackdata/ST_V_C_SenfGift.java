/*
 * Carries the result of sending a gift: sender and receiver ids, the receiver's name and sex, and
 * the gift id, count and name. It also holds a status char, a separate int state, the sender's
 * level, a photo name, wealth and remaining idou. It is Serializable with serialVersionUID 1.
 */
package com.i366.unpackdata;

import java.io.Serializable;

//发送礼物返回消息
public class ST_V_C_SenfGift implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	
	//发送端id
	private int iSendid=0;
	
	
	//接收端id
	private int iRecvid=0;		
	
	private String str_RecvName=""				;
	
	private int iRecvSex=0;
	
	
	private int iGiftid=0;			//礼物id
	
	private int iGiftNum=0;					//礼物数量

	private String str_GiftName=""; 

	/**
	 * iStatus is a char while state is an int; the two are stored and read independently, through
	 * getiStatus and getState.
	 */
	private char iStatus=0;			//返回状态

	
	private int isendlv=0;
	private String str_PhotoName = ""; 
	/**
	 * iwealth and sender_left_idou have getters but no setters, so they read 0 unless they are
	 * assigned some other way.
	 */
	private int iwealth=0;
	private int state=0;
	private int sender_left_idou=0;	



	public char getiStatus() {
	
		return iStatus;
	}
	
	

	
	
	public void setiSendid(int iSendid) {
	
		this.iSendid = iSendid;
	}


	public void setiRecvid(int iRecvid) {
	
		this.iRecvid = iRecvid;
	}
	
	

	
	public void setiGiftid(int iGiftid) {
	
		this.iGiftid = iGiftid;
	}


	public void setiGiftNum(int iGiftNum) {
	
		this.iGiftNum = iGiftNum;
	}

	public void setStr_GiftName(String str_GiftName) {
	
		this.str_GiftName = str_GiftName;
	}

	
	/**
	 * Trims leading and trailing whitespace on each read, so "  Rose " comes back as "Rose". If
	 * str_GiftName was set to null, this call throws NullPointerException, unlike the plain
	 * getters.
	 */
	public String getStr_GiftName() {
	
		return str_GiftName.trim();
	}



	public int getiSendid() {
		return iSendid;
	}





	public int getiRecvid() {
		return iRecvid;
	}





	public int getiGiftid() {
		return iGiftid;
	}





	public int getiGiftNum() {
		return iGiftNum;
	}





	public String getStr_RecvName() {
		return str_RecvName;
	}





	public void setStr_RecvName(String str_RecvName) {
		this.str_RecvName = str_RecvName;
	}





	public int getiRecvSex() {
		return iRecvSex;
	}





	public void setiRecvSex(int iRecvSex) {
		this.iRecvSex = iRecvSex;
	}




	public String getStr_PhotoName() {
		return str_PhotoName;
	}




	public void setStr_PhotoName(String str_PhotoName) {
		this.str_PhotoName = str_PhotoName;
	}




	public void setIsendlv(int isendlv) {
		this.isendlv = isendlv;
	}




	public int getIsendlv() {
		return isendlv;
	}




	public int getIwealth() {
		return iwealth;
	}




	public void setState(int state) {
		this.state = state;
	}




	public int getState() {
		return state;
	}




	public int getSender_left_idou() {
		return sender_left_idou;
	}

	
	
	
	
	
	
	
}
