/*
 * Pairs a caller-set IMSI with the reply: a lookup status, a user id and a password status value.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取用户基本信息
 *
 */
public class ST_V_C_GetUsinfoByImsi {
	private String		arrImsi					= "";				/* 用户IMSI */
	private char		iStatus					= 0;				/* 获取状态 */
	private int		iUserID					= 0;				/* 用户ID */
	private int     PwdStus                 = 0;  
	public char getiStatus() {
		return iStatus;
	}

	public int getiUserID() {
		return iUserID;
	}

	public void setArrImsi(String arrImsi) {
		this.arrImsi = arrImsi;
	}


	public int getPwdStus() {
		return PwdStus;
	}

}
