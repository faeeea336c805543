/*
 * Holds an owner id set through setOwnerid, and a status, a time and an upload count read through
 * getters.
 */
package com.i366.unpackdata;

/* V_C_GetPhoneBookInfo */
public class ST_V_C_GetPhoneBookInfo {
     
	private int     ownerid                 =   0; //用户ID
	
	private char	status				=	0; // 上传之前是否上传过，检测服务器通讯录内容  0=空  1=有
	private int		itime				=	0; // 上一次上传通讯录的时间
	private int		uploadnum			=	0; // 上一次成功上传的记录数
	
	/**
	 * Widens the char status to int, so callers get its code as a number.
	 */
	public int getStatus() {
		return status;
	}
	
	public int getItime() {
		return itime;
	}
	
	public int getUploadnum() {
		return uploadnum;
	}	

	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
}
