/*
 * Carries a user id set by the caller and a status char read back afterwards.
 */
package com.i366.unpackdata;

public class ST_V_C_SendForceBindMsgOk {
	private int user_id = 0;
	
	private char  istatus = 0;

	public char getIstatus() {
	
		return istatus;
	}

	public void setUser_id(int user_id) {
	
		this.user_id = user_id;
	}
}
