/*
 * Plain holder for one gift: id, price in cents, name and picture name. The constructor starts
 * every field at zero or the empty string, so a getter returns null only after a setter was given
 * null.
 */
package com.i366.com.gift;

/**
 * One gift of the gift menu.
 */
public class GiftItem {
	private int gift_id;					//gift id
	private int gift_price;					//price in cents
	private String gift_name;	  			//gift name
	private String gift_pic_name;			//gift picture name
	
	public GiftItem(){
		gift_id = 0;
		gift_price = 0;
		gift_name = "";
		gift_pic_name = "";
	}
	
	public int getGift_id() {
		return gift_id;
	}
	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}
	public int getGift_price() {
		return gift_price;
	}
	public void setGift_price(int gift_price) {
		this.gift_price = gift_price;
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
