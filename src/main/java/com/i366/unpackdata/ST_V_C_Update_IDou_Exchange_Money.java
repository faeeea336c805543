/*
 * Updates one exchange request: its id and amount, plus the payee's name, bank, card number and
 * phone, all set by the caller. Only the status char can be read back.
 */
package com.i366.unpackdata;

public class ST_V_C_Update_IDou_Exchange_Money {
	private int exchange_id			=0;			//兑换请求id
	

	/**
	 * A plain int with no unit or range check here; it holds whatever value the caller passes.
	 */
	private int exchange_money			=0;			//兑换金额
	


	private String user_name				="";			//账户姓名
	

	private String bank_card_name				="";			//对应的银行
	


	private String bank_card_number				="";			//银行卡号
	

	private String phone_num				="";			//手机号

	private char status=0;			//返回状态 0:成功，1失败
	



	public char getStatus() {
		
		return status;
	}



	public void setExchange_id(int exchange_id) {
	
		this.exchange_id = exchange_id;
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

}
