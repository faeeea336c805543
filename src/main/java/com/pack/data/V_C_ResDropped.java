/*
 * Holds the receiver and sender user ids and their server ids, each read through a getter and
 * starting at 0.
 */
package com.pack.data;

public class V_C_ResDropped {
	private int iRecverid = 0; //接信人id 
	private int iRecverServerid = 0;  //收信人的服务器id
	private int iSenderid = 0;  // 发信人id
	private int iSenderServerid = 0;    // 发送者的的服务器ID
	public int getiRecverid() {
		return iRecverid;
	}
	public int getiRecverServerid() {
		return iRecverServerid;
	}
	public int getiSenderid() {
		return iSenderid;
	}
	public int getiSenderServerid() {
		return iSenderServerid;
	}
	
}
