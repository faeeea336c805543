package com.i366.unpackdata;

/**
 * Holds the outcome of a top-up, with status char, order number and amount credited, each exposed
 * by a getter only.
 */
public class ST_V_C_GetChargeResult {
	
	private char iStatus = 0;			// 0成功
	private String iTradeId = "";		// 订单号
	private int iMoney = 0;				// 兑换的乐豆
	
	public ST_V_C_GetChargeResult() {
		
	}

	public char getiStatus() {
		return iStatus;
	}

	public String getiTradeId() {
		return iTradeId;
	}

	public int getiMoney() {
		return iMoney;
	}

}
