/*
 * Carries a prepaid card charge: card and product details go in as strings through setters, and
 * the result status, failure text and charged amount come out through getters.
 */
package com.i366.unpackdata;

public class ST_V_C_YeePayChargeResult
{
	private String cardtype  = "";/*卡类型:1 首冲送 2 女神特卖*/ 
	private String cardnum = "";/*充值卡卡号*/ 
	private String cardpwd = "";/*充值卡密码*/ 
	private String cardmoney  = "";/*充值卡面额*/ 
	private String productname  = "";/*充值商品名称*/ 
	private String chargemoney  = "";/*充值商品的面额*/ 
	private String iorderid  = "";/*充值商品的订单的ID*/ 
	/**
	 * A char code, so test it against numbers such as 0 rather than the character '0'.
	 */
	private char iStatus = 0;/*充值结果 0:充值成功 1: 参数错误 2卡密错误,余额不足或者充值失败 3,超过了限定值充值失败4：卡重复 5,系统繁忙 6,其他错误*/ 
	private String reason  = "";/*充值失败描述,告诉玩家原因*/ 
	/**
	 * Unlike the string amounts above, this is an int and has only a getter here.
	 */
	private int imoney = 0;/*充值的金额*/

	public char getiStatus()
	{
		return iStatus;
	}


	public String getReason()
	{
		return reason;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}

	public void setCardmoney(String cardmoney) {
		this.cardmoney = cardmoney;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setChargemoney(String chargemoney) {
		this.chargemoney = chargemoney;
	}

	public void setIorderid(String iorderid) {
		this.iorderid = iorderid;
	}

	public int getImoney() {
		return imoney;
	}
}
