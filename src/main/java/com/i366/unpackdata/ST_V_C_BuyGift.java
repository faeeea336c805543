/*
 * Request and result for buying gifts. iGiftid and iGiftNum are parallel arrays indexed together,
 * and ikindnum gives the number of gift kinds. The reply carries money, money change, user level,
 * score and a cumulative purchase count.
 */
package com.i366.unpackdata;

/**购买礼物返回**/
public class ST_V_C_BuyGift {
	private int iUsid = 0;
	private int ikindnum = 0;
	/**
	 * Both arrays default to 200 slots. Index i in iGiftid pairs with index i in iGiftNum.
	 */
	private int[] iGiftid = new int[200];//礼物id
	private int[] iGiftNum = new int[200];//礼物数量
	private int iSession = 0;
	private char iStatus = 0;
	private int iMoney = 0;
	//购买礼物时返回用户的等级
	public int getIuserlv() {
		return iuserlv;
	}
	public int getiMoney_dec() {
		return iMoney_dec;
	}
	//购买礼物时候返回用户积分
	public int getIscore_num() {
		return iscore_num;
	}
	//购买礼物返回累计次数
	public int getIgift_sum() {
		return igift_sum;
	}
	private int iuserlv = 0;
	private int iMoney_dec = 0;
	private int iscore_num = 0;
	private int igift_sum = 0;

	
	public int getiSession() {
		return iSession;
	}
	public void setiSession(int iSession) {
		this.iSession = iSession;
	}
	public char getiStatus() {
		return iStatus;
	}
	public int getiMoney() {
		return iMoney;
	}
	public void setiUsid(int iUsid) {
		this.iUsid = iUsid;
	}
	public void setIkindnum(int ikindnum) {
		this.ikindnum = ikindnum;
	}
	/**
	 * The setter stores the caller's array reference, replacing the default array, so later
	 * changes by the caller show through here.
	 */
	public void setiGiftid(int[] iGiftid) {
		this.iGiftid = iGiftid;
	}
	public void setiGiftNum(int[] iGiftNum) {
		this.iGiftNum = iGiftNum;
	}
	
	

}
