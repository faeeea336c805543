/*
 * Describes a top-up request, with user id, version id and an amount kept as a String, and its
 * reply of status, order number and payment link, which start as empty strings rather than null.
 */
package com.i366.unpackdata;

public class ST_V_C_GetCharge {
	
	//传递给服务器
	private int iUserid = 0;			// 用户id
	private int iversionid = 0;			// 版本id
	private String iRechargemoney = "";	// 购买多少人民币

	//服务器反回
	private char iStatus = 0;			// 0成功
	private String iTradeId = "";		// 订单号
	private String iUrl = "";			// 支付链接
	
	public ST_V_C_GetCharge() {
		
	}

	public void setiUserid(int iUserid) {
		this.iUserid = iUserid;
	}

	public void setIversionid(int iversionid) {
		this.iversionid = iversionid;
	}

	public char getiStatus() {
		return iStatus;
	}

	public String getiTradeId() {
		return iTradeId;
	}

	public String getiUrl() {
		return iUrl;
	}

	public void setiRechargemoney(String iRechargemoney) {
		this.iRechargemoney = iRechargemoney;
	}
	
	

}
