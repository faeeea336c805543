package com.i366.unpackdata;

/**
 * 查看兑换t薪记录 返回体
 */
public class ST_V_C_Pesonal_IDou_Exchange_Info {
	
	/**
	 * The getter comment lists values 0 to 2.
	 */
	private char status = 0;
	
	private int exchange_id = 0; // 当前申请的ID
	private int exchange_money = 0; //当前t薪值 
	private int exchange_time = 0; // 兑换提交时间
	
	private int end_exchange_time = 0; // 客服处理完状态时间
	/**
	 * Each flag is 0 or 1. A handled request has exchange_flag 1, and conform_flag then gives the
	 * review result.
	 */
	private int is_able_update_flag = 0; // 当前是否可以继续更新0:不可以 1:可以
	private int exchange_flag = 0; // 当前兑换状态 0:未处理(即审核中) 1:已处理( 即已审核)
	private int conform_flag = 0; // 当前审核结果 0:审核未通过 1:已审核通过
	/**
	 * These strings start empty rather than null and are only read through getters.
	 */
	private String user_name = ""; // 当前用户的真是姓名
	private String bank_card_name = ""; // 当前用户银行卡所在银行名字
	private String bank_card_number = ""; // 当前用户银行卡卡号
	private String phone_num = ""; // 当前用户填写的真实手机号码
	
	/*
	 *  user_money;// 用户当前可兑换的t薪值
	 *  active_money;// 用户当前已冻结的t薪值，即不可兑换
	 */
	private int user_money = 0;		
	private int active_money = 0;
	

	/**
	 * @return the status 0成功 1红钻用户，不允许提现
	 * 					  2.该用户非手机号注册用户，无权提现
	 */
	public char getStatus() {
		return status;
	}


	/**
	 * @return the exchange_id
	 */
	public int getExchange_id() {
		return exchange_id;
	}


	/**
	 * @return the exchange_money
	 */
	public int getExchange_money() {
		return exchange_money;
	}


	/**
	 * @return the exchange_time
	 */
	public int getExchange_time() {
		return exchange_time;
	}


	/**
	 * @return the end_exchange_time
	 */
	public int getEnd_exchange_time() {
		return end_exchange_time;
	}


	/**
	 * @return the is_able_update_flag
	 */
	public int getIs_able_update_flag() {
		return is_able_update_flag;
	}


	/**
	 * @return the user_name
	 */
	public String getUser_name() {
		return user_name;
	}


	/**
	 * @return the bank_card_name
	 */
	public String getBank_card_name() {
		return bank_card_name;
	}


	/**
	 * @return the bank_card_number
	 */
	public String getBank_card_number() {
		return bank_card_number;
	}


	/**
	 * @return the phone_num
	 */
	public String getPhone_num() {
		return phone_num;
	}


	/**
	 * @return the exchange_flag
	 */
	public int getExchange_flag() {
		return exchange_flag;
	}


	/**
	 * @return the conform_flag
	 */
	public int getConform_flag() {
		return conform_flag;
	}


	/**
	 * @return the user_money
	 */
	public int getUser_money() {
		return user_money;
	}


	/**
	 * @return the active_money
	 */
	public int getActive_money() {
		return active_money;
	}

	
}
