/*
 * Holds a push-flag update for one user, set through setters, and the status char returned for it.
 */
package com.i366.unpackdata;

public class ST_V_C_SetPushFlag {
	
	private int uid			=0;			//用户id
	

	private char pushFlag			=0;			//推送标志
	

	private char status=0;			//返回状态 0:成功，1失败
	

	public char getStatus() {
	
		return status;
	}


	public void setUid(int uid) {
	
		this.uid = uid;
	}


	public void setPushFlag(char pushFlag) {
	
		this.pushFlag = pushFlag;
	}
	
}
