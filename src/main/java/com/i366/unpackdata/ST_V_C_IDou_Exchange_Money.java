/*
 * Takes an exchange amount and account details (holder name, card name, card number and phone
 * number) through setters, and exposes status and exchange_id through getters; those two start at
 * zero and no method here assigns them.
 */
package com.i366.unpackdata;

public class ST_V_C_IDou_Exchange_Money {
	
	private int exchange_money = 0 ;
	private String user_name = "" ;
	private String bank_card_name = "" ;
	private String bank_card_number = "" ;
	private String phone_num = "" ;
	private char status = 0 ;
	private int exchange_id = 0 ;
	
	public char getStatus() {
		return status;
	}
	public void setExchange_money(int exchange_money) {
		this.exchange_money = exchange_money;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setBank_card_name(String bank_card_name) {
		this.bank_card_name = bank_card_name;
	}
	public void setBank_card_number(String bank_card_number) {
		this.bank_card_number = bank_card_number;
	}
	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
	public int getExchange_id() {
		return exchange_id;
	}

}
