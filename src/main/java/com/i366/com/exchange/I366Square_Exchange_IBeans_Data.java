/*
 * Holds one user's exchange record: amounts, times, flags, and bank and contact details. Each
 * field has a plain getter and setter and there is no other logic, so nothing is derived or
 * checked here.
 */
package com.i366.com.exchange;

/** i豆兑换(个人信息).数据 **/
public class I366Square_Exchange_IBeans_Data {
	/**
	 * Numbers start at 0 and strings at "", so getters return null only if a setter was given
	 * null.
	 */
	private int exchange_id = 0; // 申请兑换id
	private int exchange_money = 0; // 申请金额i豆
	private int exchange_time = 0; // 申请时间
	private int end_exchange_time = 0; // 下次申请合法时间戳
	/**
	 * Only 0 and 1 are described for this flag, but its setter stores any int unchanged.
	 */
	private int is_able_update_flag = 0; // 是否处于可修改状态0，不可1，可
	private int exchange_flag = 0; // 兑换标志
	private String user_name = ""; // 正式昵称
	private String bank_card_name = ""; // 开户行
	private String bank_card_number = ""; // 银行卡号
	private String phone_num = ""; // 手机号码
	/**
	 * Setters store every value exactly as given; no field is kept in step with another, so
	 * callers must keep amounts, flags and times consistent themselves.
	 */
	private int active_money = 0; // 代兑换i豆

	public int getExchange_id() {
		return exchange_id;
	}





	public void setExchange_id(int exchange_id) {
		this.exchange_id = exchange_id;
	}





	public int getExchange_money() {
		return exchange_money;
	}





	public void setExchange_money(int exchange_money) {
		this.exchange_money = exchange_money;
	}





	public int getExchange_time() {
		return exchange_time;
	}





	public void setExchange_time(int exchange_time) {
		this.exchange_time = exchange_time;
	}





	public int getEnd_exchange_time() {
		return end_exchange_time;
	}





	public void setEnd_exchange_time(int end_exchange_time) {
		this.end_exchange_time = end_exchange_time;
	}





	public int getIs_able_update_flag() {
		return is_able_update_flag;
	}





	public void setIs_able_update_flag(int is_able_update_flag) {
		this.is_able_update_flag = is_able_update_flag;
	}





	public int getExchange_flag() {
		return exchange_flag;
	}





	public void setExchange_flag(int exchange_flag) {
		this.exchange_flag = exchange_flag;
	}





	public String getUser_name() {
		return user_name;
	}





	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}





	public String getBank_card_name() {
		return bank_card_name;
	}





	public void setBank_card_name(String bank_card_name) {
		this.bank_card_name = bank_card_name;
	}





	public String getBank_card_number() {
		return bank_card_number;
	}





	public void setBank_card_number(String bank_card_number) {
		this.bank_card_number = bank_card_number;
	}





	public String getPhone_num() {
		return phone_num;
	}





	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}





	public int getActive_money() {
		return active_money;
	}





	public void setActive_money(int active_money) {
		this.active_money = active_money;
	}





	
}
