/*
 * Request to apply a theme by theme_id. getStatus returns the one-byte result, where 0 means
 * success.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqUseTheme {
	
	// 要使用的主题ID
	private int theme_id 			= 0;	
	
	//返回状态 0: 成功
	private char status 			= 0x0;
	
	
	public char getStatus() {
		return status;
	}

	public void setTheme_id(int theme_id) {
		this.theme_id = theme_id;
	}
	
	
	
}
