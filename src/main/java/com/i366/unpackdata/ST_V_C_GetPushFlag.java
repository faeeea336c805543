/*
 * Holds a user id set through setUid, and a status and a push flag read through getters, both as
 * char.
 */
package com.i366.unpackdata;

/* V_C_GetPushFlag */
public class ST_V_C_GetPushFlag {
     
	private int     uid                 =   0; //用户ID
	
	private char	status				=	0; //状态
	private char	pushFlag			=	0; //得到的推送标志
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public char getStatus() {
		return status;
	}

	public char getPushFlag() {
		return pushFlag;
	}	
}
