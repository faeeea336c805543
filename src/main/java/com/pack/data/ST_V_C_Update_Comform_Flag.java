/*
 * Holds the user id and exchange request id for a confirmation update, both set by setters, plus a
 * status that has only a getter.
 */
package com.pack.data;

public class ST_V_C_Update_Comform_Flag {

	/**
	 * 用户id
	 */
	private int user_id = 0;
	/**
	 * 提款请求id
	 */
	private int exchange_id = 0;
	
	/**
	 * 输出操作执行的结果
	 */
	private char status = '\0';
	public char getStatus() {
		return status;
	}
	
    // 设置用户的id
    public void setUser_id( int user_id ) {
    	this.user_id = user_id;
	}
    // 设置提款请求id
    public void setExchange_id( int exchange_id ) {
    	this.exchange_id = exchange_id;
	}
}
