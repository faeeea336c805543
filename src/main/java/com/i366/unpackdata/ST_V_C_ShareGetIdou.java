/*
 * Carries a share-reward request (a user id and phone number, set by the caller) and the stat char
 * it returns.
 */
package com.i366.unpackdata;

public class ST_V_C_ShareGetIdou {
	
	private int uid			=0;			//用户id
	

	private String phoneNum 			="";
	private char stat			=0;			//状态:	1:成功 0：失败
	
	
	public char getStat() {
	
		return stat;
	}


	public void setUid(int uid) {
	
		this.uid = uid;
	}


	public void setPhoneNum(String phoneNum) {
	
		this.phoneNum = phoneNum;
	}
	
}
