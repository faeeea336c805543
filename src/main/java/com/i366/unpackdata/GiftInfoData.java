/*
 * Plain holder for one gift: its id, price, names and counts, plus score-gift fields, an opening
 * message and a sale count. Every field starts at 0 or an empty string and is exposed through a
 * get/set pair.
 */
package com.i366.unpackdata;

public class GiftInfoData {
	private int igiftid = 0;
	private int igiftprice = 0;
	private String str_giftname = "";
	private String str_giftpicname = "";
	/**
	 * The counts start at 0, so an unset count cannot be told apart from a real zero.
	 */
	private int inum = 0;
	private int iReceivenum = 0;
	
	/**
	 * Fields prefixed scoregift_ describe the score-gift side of the record and are set
	 * independently of the basic gift fields.
	 */
	private int scoregift_iGift_type = 0;
	private int igiftvalues = 0;
	private int scoregift_opposite_giftid = 0;
	private String scoregift_opposite_giftname = "";
	private int scoregift_opposite_num = 0;
	
	/**
	 * This field is read and written through getScoregift_Gift_open_msg and
	 * setScoregift_Gift_open_msg, not through accessors named after the field.
	 */
	private String gift_open_msg = "";
	
	/**
	 * Unlike most fields here, gift_sale_times uses accessors that match its own name.
	 */
	private int gift_sale_times = 0;

	public int getScoregift_opposite_num() {
		return scoregift_opposite_num;
	}
	public void setScoregift_opposite_num(int scoregift_opposite_num) {
		this.scoregift_opposite_num = scoregift_opposite_num;
	}
	public String getScoregift_Gift_open_msg() {
		return gift_open_msg;
	}
	public void setScoregift_Gift_open_msg(String gift_open_msg) {
		this.gift_open_msg = gift_open_msg;
	}
	public int getIgiftid() {
		return igiftid;
	}
	public void setIgiftid(int igiftid) {
		this.igiftid = igiftid;
	}
	public int getIgiftprice() {
		return igiftprice;
	}
	public void setIgiftprice(int igiftprice) {
		this.igiftprice = igiftprice;
	}
	public String getStr_giftname() {
		return str_giftname;
	}
	public void setStr_giftname(String str_giftname) {
		this.str_giftname = str_giftname;
	}
	public String getStr_giftpicname() {
		return str_giftpicname;
	}
	public void setStr_giftpicname(String str_giftpicname) {
		this.str_giftpicname = str_giftpicname;
	}
	public void setInum(int inum) {
		this.inum = inum;
	}
	public int getInum() {
		return inum;
	}
	public void setiReceivenum(int iReceivenum) {
		this.iReceivenum = iReceivenum;
	}
	public int getiReceivenum() {
		return iReceivenum;
	}
	public int getScoregift_iGift_type() {
		return scoregift_iGift_type;
	}
	public void setScoregift_iGift_type(int scoregift_iGift_type) {
		this.scoregift_iGift_type = scoregift_iGift_type;
	}
	public int getScoregift_opposite_giftid() {
		return scoregift_opposite_giftid;
	}
	public void setScoregift_opposite_giftid(int scoregift_opposite_giftid) {
		this.scoregift_opposite_giftid = scoregift_opposite_giftid;
	}
	public String getScoregift_opposite_giftname() {
		return scoregift_opposite_giftname;
	}
	public void setScoregift_opposite_giftname(String scoregift_opposite_giftname) {
		this.scoregift_opposite_giftname = scoregift_opposite_giftname;
	}
	public void setIgiftvalues(int igiftvalues) {
		this.igiftvalues = igiftvalues;
	}
	public int getIgiftvalues() {
		return igiftvalues;
	}
	public int getGift_sale_times() {
		return gift_sale_times;
	}
	public void setGift_sale_times(int gift_sale_times) {
		this.gift_sale_times = gift_sale_times;
	}


}
