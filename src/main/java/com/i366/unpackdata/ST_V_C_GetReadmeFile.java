/*
 * Carries a status code and a message picture URL for reading back, plus an update time that
 * callers set before use.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取清理保证
 *
 */
public class ST_V_C_GetReadmeFile {
		
	private int		update_time				= 0;				/* 更新时间 */
	private char	iStatus					= 0;				/* 状态 */
	private String		arrUrl					= "";		/* message pic url */

	public char getiStatus() {
		return iStatus;
	}

	public String getArrUrl() {
		return arrUrl;
	}

	public void setUpdate_time(int update_time) {
		this.update_time = update_time;
	}
	
}
