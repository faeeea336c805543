package com.i366.recharge.data;

/**
 * One prepaid card slot of YcardInfo: serial number, password, face value and card type. Nothing
 * sets them, so a slot is sent empty.
 */
public class YcardItem {
	private String 		number = "";
	private String 		passwd = "";
	private int 		total_cash = 0;
	private String 		card_type = "";
	
	public String getNumber() {
		return number;
	}
	public String getPasswd() {
		return passwd;
	}
	public int getTotal_cash() {
		return total_cash;
	}
	public String getCard_type() {
		return card_type;
	}
}
