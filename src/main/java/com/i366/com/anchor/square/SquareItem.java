package com.i366.com.anchor.square;

/**
 * The form of one exchange of beans for money. exchange_id 0 means no application
 * exists yet.
 */
public class SquareItem {
	private int exchange_id=0;
	private int money=0;
	private String bank_name="";
	private String bank_number="";
	private String user_name="";
	private String phone="";
	
	public int getExchange_id() {
		return exchange_id;
	}
	public void setExchange_id(int exchange_id) {
		this.exchange_id = exchange_id;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_number() {
		return bank_number;
	}
	public void setBank_number(String bank_number) {
		this.bank_number = bank_number;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
