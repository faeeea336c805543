/*
 * Holds one user's location result: a status, a visibility setting, and longitude and latitude
 * each split into an integer int and a fractional int, all read through getters. setUserid is the
 * only setter and stores the user id.
 */
package com.i366.unpackdata;

/* V_C_GetMyLbsInfo */
public class ST_V_C_GetMyLbsInfo {
     
	private int     userid                 =   0; //用户ID
	
	private char   status                 =   0; //状态类型   1表示正常，其他表示失败
	private char   lbs_status             =   0; //隐身状态   1表示对所有人可见 2表示对好友可见，3表示对所有人隐身
	private int    lng_int                =   0; //经度整数部分。base10000。
	private int    lng_dec                =   0; //经度小数部分。分母为60*60*60*10000。
	private int    lat_int                =   0; //纬度整数部分。base10000。
	private int    lat_dec                =   0; //纬度小数部分。分母为60*60*60*10000。
	
	public char getStatus() {
		return status;
	}

	public char getLbs_status() {
		return lbs_status;
	}

	public int getLng_int() {
		return lng_int;
	}

	public int getLng_dec() {
		return lng_dec;
	}

	public int getLat_int() {
		return lat_int;
	}

	public int getLat_dec() {
		return lat_dec;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
