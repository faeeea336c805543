package com.i366.unpackdata;

/**
* 
* 描述：更新广播登录秘钥。 返回状态 status    : unsigned char类型,1个字节,0: 成功;  
* 
* */ 
public class ST_V_C_ReqRenewBCLoginKey {
	
	//返回状态 status    : unsigned char类型,1个字节,0: 成功;  
	private char status 					= 0x0;
	//广播登录秘钥
	private String broadcast_login_key		="";
	
	/**
	 * A Java char holds the one-byte unsigned status as 0..255 without sign extension.
	 */
	public char getStatus() {
		return status;
	}
	public String getBroadcast_login_key() {
		return broadcast_login_key;
	}
	

}
