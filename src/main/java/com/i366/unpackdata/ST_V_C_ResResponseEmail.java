/*
 * Email response request. Setters fill recipient, email id, email type, response type and content,
 * and getters read back recipient, response type and the one-byte send status.
 */
package com.i366.unpackdata;

public class ST_V_C_ResResponseEmail {
	
	//接收用户id
	private int iRecvId		=	0;
	//邮件id
	private int iEmailId	=	0;
	//邮件类型
	private int iEmailType	=	0;
	//回应类型
	private int iResponseType=	0;
	//内容
	private String arrContent	=	"";
	//是否发送成功
	private char iStatus	=	0x0;
	
	/**
	 * Recipient and response type have both a setter and a getter, so the caller can read back
	 * exactly what it set.
	 */
	public void setiRecvId(int iRecvId) {this.iRecvId = iRecvId;}
	public void setiEmailId(int iEmailId) {this.iEmailId = iEmailId;}
	public void setiEmailType(int iEmailType) {this.iEmailType = iEmailType;}
	public void setiResponseType(int iResponseType) {this.iResponseType = iResponseType;}
	public void setArrContent(String arrContent) {this.arrContent = arrContent;}
	public int getiRecvId() {return iRecvId;}
	public int getiResponseType() {return iResponseType;}
	public char getiStatus() {return iStatus;}

}
