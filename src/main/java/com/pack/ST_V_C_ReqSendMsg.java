/*
 * Send-message request whose id, type, text and URL start at 0, 0, "" and "". Only the type can be
 * set, and only text and URL can be read.
 */
package com.pack;

class ST_V_C_ReqSendMsg {
	private int iMsgId=0;
	private int iMsgType; 
	private String arrMsg; 
	private String arrUrl; 
	public ST_V_C_ReqSendMsg(){
		iMsgId=0;
		iMsgType=0; 
		arrMsg = "";
		arrUrl = "";
	}
	public void setType(int type) {
		iMsgType = type;
	}
	public String getMsg() {
		return arrMsg;
	}
	public String getUrl() {
		return arrUrl;
	}
}
