package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_OrderSucs 
 * @Description: TODO((下单购买时提交服务器,返回订单信息))
 */
public class ST_V_C_OrderSucs {
	/**
	 * usid is set for the request; every other field only has a getter.
	 */
	private int usid=0;
	private char iStatus=0;
	/**
	 * imoney is the whole part of the balance and imoney_dec the fractional part. Both are needed
	 * for the full amount.
	 */
	private int imoney=0;		//用户的乐米个数
	private int ilv=0;			//用户的vip等级
	private int iwealth=0;		//用户的大富大贵
	private int imoney_dec=0;	//乐米小数部分
	private int score_num = 0;	//用户的实时积分
	
	/**
	 * @param usid the usid to set
	 */
	public void setUsid(int usid) {
		this.usid = usid;
	}
	/**
	 * @return the iStatus
	 */
	public char getiStatus() {
		return iStatus;
	}
	/**
	 * @return the ilv
	 */
	public int getIlv() {
		return ilv;
	}
	/**
	 * @return the imoney
	 */
	public int getImoney() {
		return imoney;
	}
	/**
	 * @return the iwealth
	 */
	public int getIwealth() {
		return iwealth;
	}
	/**
	 * @return the imoney_dec
	 */
	public int getImoney_dec() {
		return imoney_dec;
	}
	/**
	 * @return the score_num
	 */
	public int getScore_num() {
		return score_num;
	}
	
	
}
