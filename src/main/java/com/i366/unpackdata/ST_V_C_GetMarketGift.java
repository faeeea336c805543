package com.i366.unpackdata;

/**
 * Builds a gift market request from the caller's id and the number of gifts wanted, both set
 * through setters only.
 */
public class ST_V_C_GetMarketGift {

	private int iUsid = 0;		// 自己的客户端ID
	private int iGiftNum = 0;	// 请求数量

	public ST_V_C_GetMarketGift() {
	}

	public void setiUsid(int iUsid) {
		this.iUsid = iUsid;
	}

	public void setiGiftNum(int iGiftNum) {
		this.iGiftNum = iGiftNum;
	}
}
