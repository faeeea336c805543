/*
 * Holds a share completion record: a user id, a byte buffer of share types with a separate length,
 * and a status that has only a getter.
 */
package com.i366.unpackdata;

public class ST_V_C_CompleteShareToWeibo 
{
	public static final int enum_api_mb_types_sina       = 1; 
	public static final int enum_api_mb_types_tencent    = 2;
	
	private final int enum_api_mb_types_len              = 64  ;
	
	private int   userid                                 = 0;   //用户id
	private char  status                                 = 0;  //状态
	private int   mb_types_len                           = 0;  //长度
	private byte[] mb_types                              = new byte[enum_api_mb_types_len];

	public char getStatus() {
		return status;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setMb_types_len(int mb_types_len) {
		this.mb_types_len = mb_types_len;
	}
	/**
	 * Replaces the 64-byte default buffer outright, so the new length need not be 64 or match the
	 * value given to setMb_types_len.
	 */
	public void setMb_types(byte[] mb_types) {
		this.mb_types = mb_types;
	}
	
}
