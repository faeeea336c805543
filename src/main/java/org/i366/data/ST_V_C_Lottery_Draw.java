/*
 * Plain holder for one lucky-wheel entry and its prize, with one getter and setter per field and
 * no validation.
 */
package org.i366.data;

public class ST_V_C_Lottery_Draw {

	/**
	 * Every field starts at 0 or an empty string, so an entry read before it is filled reports
	 * zeros and empty names rather than null.
	 */
	private int lucklyid = 0; 	// 幸运转盘项ID
	private int prize_num = 0;  // 奖品数量
	private int prize_type = 0; // 奖品类型
	private int prize_gift_id = 0; // 礼物ID
	private String prize_name = ""; // 名称
	private String prize_pic = ""; // 图片
	
	public int getLucklyid() {
		return lucklyid;
	}
	
	public void setLucklyid(int lucklyid) {
		this.lucklyid = lucklyid;
	}
	
	public int getPrize_num() {
		return prize_num;
	}
	
	public void setPrize_num(int prizeNum) {
		prize_num = prizeNum;
	}
	
	public int getPrize_type() {
		return prize_type;
	}
	
	public void setPrize_type(int prizeType) {
		prize_type = prizeType;
	}
	
	public int getPrize_gift_id() {
		return prize_gift_id;
	}
	
	public void setPrize_gift_id(int prizeGiftId) {
		prize_gift_id = prizeGiftId;
	}
	
	public String getPrize_name() {
		return prize_name;
	}
	
	public void setPrize_name(String prizeName) {
		prize_name = prizeName;
	}
	
	public String getPrize_pic() {
		return prize_pic;
	}
	
	public void setPrize_pic(String prizePic) {
		prize_pic = prizePic;
	}
	
}
