/*
 * Carries a gift transfer for one user. The caller sets the gift id, count and type, and reads
 * back the status, money, user level, wealth and the amount actually deducted.
 */
package com.i366.unpackdata;

public class ST_V_C_TransGift {
	
	private int iUsid		=0;			//用户id

	private int iGiftid=0;			//礼品id
	
	private int iGiftNum	=0;			//礼品数量

	private char iStatus	= 0;			//状态
	
	private int iMoney  = 0  ;
	

    private int iuserlv = 0 ;
	
	private int iwealth = 0 ;
	
	/**
	 * Read separately from iMoney; the class keeps no relation between the two values.
	 */
	private int iMoney_dec	= 0 ;   		// 实际减去的钱
	private int iGiftType	= 0 ;    		// 礼物类型： 0 普通礼物 1 402活动专用礼物  
	

	public char getiStatus() {
	
		return iStatus;
	}

	
	
	public int getiMoney() {
	
		return iMoney;
	}



	public void setiUsid(int iUsid) {
	
		this.iUsid = iUsid;
	}


	public void setiGiftid(int iGiftid) {
	
		this.iGiftid = iGiftid;
	}


	public void setiGiftNum(int iGiftNum) {
	
		this.iGiftNum = iGiftNum;
	}


	public void setiGiftType(int iGiftType) {
	
		this.iGiftType = iGiftType;
	}



	public int getIuserlv() {
		return iuserlv;
	}



	public int getIwealth() {
		return iwealth;
	}



	public int getiMoney_dec() {
		return iMoney_dec;
	}
	
	
	
}
