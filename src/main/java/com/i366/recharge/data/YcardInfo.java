/*
 * Plain holder, not parcelable, for a card count, a destination host and port, and three fixed
 * card item slots.
 */
package com.i366.recharge.data;

public class YcardInfo {
	private int 			card_size = 0;
	private String 			dstName = "";
	private int    			dstPort = 0;
	/**
	 * The three slots are created up front and have only getters, so callers fill them in place
	 * rather than replacing them.
	 */
	private YcardItem 		mItem_1 = new YcardItem();
	private YcardItem 		mItem_2 = new YcardItem();
	private YcardItem 		mItem_3 = new YcardItem();
	
	public String getDstName() {
		return dstName;
	}
	public void setDstName(String dstName) {
		this.dstName = dstName;
	}
	public int getDstPort() {
		return dstPort;
	}
	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}
	public int getCard_size() {
		return card_size;
	}
	public void setCard_size(int card_size) {
		this.card_size = card_size;
	}
	public YcardItem getmItem_1() {
		return mItem_1;
	}
	public YcardItem getmItem_2() {
		return mItem_2;
	}
	public YcardItem getmItem_3() {
		return mItem_3;
	}
	
	
	
	
	
}
