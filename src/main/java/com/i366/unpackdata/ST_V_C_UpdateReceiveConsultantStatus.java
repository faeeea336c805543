/*
 * Holds one user's open-flag update, set by the caller, and the status char returned for it.
 */
package com.i366.unpackdata;

public class ST_V_C_UpdateReceiveConsultantStatus {
	private int user_id			=0;			//用户id

	
	private int open_flag			=0;			//开启标志
	
	
	private char status=0;			//返回状态 0:成功，1失败
	
	
	public char getStatus() {
		
		return status;
	}
	
	public void setUser_id(int user_id) {
	
		this.user_id = user_id;
	}


	public void setOpen_flag(int open_flag) {
	
		this.open_flag = open_flag;
	}


}
