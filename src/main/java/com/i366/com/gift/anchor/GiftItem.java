/*
 * One gift record, built by AnchorGiftPackage from one entry of a reply and shown as one list row.
 */
package com.i366.com.gift.anchor;

/**
 * 礼物记录
 */
public class GiftItem {
	private int sender_id;						//送礼人id
	/**
	 * Passed with the app's system time to DateLogic to produce the row's time text.
	 */
	private long send_time;					//赠送时间
	private int send_gift_num;				//送礼数量
	private String sender_name;			//送礼人昵称
	private String gift_name;	  			//礼物名称
	/**
	 * Used as both the image key and the URI when the adapter loads the picture.
	 */
	private String gift_pic_name;			//礼物图片名称
	
	/**
	 * Strings start empty rather than null, so an unset field can still be displayed and
	 * concatenated without null checks.
	 */
	public GiftItem(){
		sender_id = 0;
		send_time = 0;
		send_gift_num = 0;
		sender_name = "";
		gift_name = "";
		gift_pic_name = "";
	}
	
	public int getSender_id() {
		return sender_id;
	}
	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}
	public long getSend_time() {
		return send_time;
	}
	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}
	public int getSend_gift_num() {
		return send_gift_num;
	}
	public void setSend_gift_num(int send_gift_num) {
		this.send_gift_num = send_gift_num;
	}
	public String getSender_name() {
		return sender_name;
	}
	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
	public String getGift_name() {
		return gift_name;
	}
	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}
	public String getGift_pic_name() {
		return gift_pic_name;
	}
	public void setGift_pic_name(String gift_pic_name) {
		this.gift_pic_name = gift_pic_name;
	}
	
	
}
