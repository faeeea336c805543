/*
 * Pairs a settable country code with a readable status that starts at 0.
 */
package com.pack;

/**请求设置国家码结构体*/
class ST_V_C_SetCountryCode {
	private String arrCountryCode = ""; // 国家代码
	private char iStatus = 0;// 返回状态 1表示成功 0表示失败

	public void setArrCountryCode(String arrCountryCode) {
		this.arrCountryCode = arrCountryCode;
	}

	public char getiStatus() {
		return iStatus;
	}

}
