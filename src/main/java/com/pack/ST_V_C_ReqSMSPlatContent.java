/*
 * Request holder for an SMS platform exchange: only the type is settable. Content, status and SMS
 * number can only be read and start as empty, 0 and empty.
 */
package com.pack;

/**请求云平台下发短信内容结构体*/
class ST_V_C_ReqSMSPlatContent {
	private int iType = 0; // 结构体：0：手机与云平台绑定
	private String arrContent = ""; // 验证码
	private char iStatus = 0; // 获取状态 1 表示开始获取，0表示结束获取
	private String arrSmsNum = ""; // 云平台的短信接收号码

	public void setiType(int iType) {
		this.iType = iType;
	}

	public String getArrContent() {
		return arrContent;
	}

	public char getiStatus() {
		return iStatus;
	}

	public String getArrSmsNum() {
		return arrSmsNum;
	}

}
