package com.i366.unpackdata;

/**
 * Pairs a gift lookup request, with user id and gift id set through setters, with its reply of
 * status, price, gift name and picture name, which start as 0 or empty strings.
 */
public class ST_V_C_GetGiftInfo {

	private int iuserid = 0;		// 客户端发送发号唯一id
	private int igiftid = 0;		// 请求的礼物id
	
	private char iStatus = 0;				// 0成功，1失败
	private int igiftprice = 0;				// 乐豆
	private String igiftname = "";		// 礼物名字
	private String igiftpicname = "";	// 礼物图片名字
	
	public ST_V_C_GetGiftInfo() {
	}

	public char getiStatus() {
		return iStatus;
	}

	public int getIgiftprice() {
		return igiftprice;
	}

	public String getIgiftname() {
		return igiftname;
	}

	public String getIgiftpicname() {
		return igiftpicname;
	}

	public void setIuserid(int iuserid) {
		this.iuserid = iuserid;
	}

	public void setIgiftid(int igiftid) {
		this.igiftid = igiftid;
	}
}
