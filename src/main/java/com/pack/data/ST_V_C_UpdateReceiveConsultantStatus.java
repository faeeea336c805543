/*
 * Holds the user id and open flag for switching consultant availability, both set by setters, plus
 * a result status that has only a getter.
 */
package com.pack.data;

public class ST_V_C_UpdateReceiveConsultantStatus {

	/**
	 * 用户id
	 */
	private int user_id = 0;
	/**
	 * 是否开启状态
	 */
	private int open_flag = 0;
	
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
    // 设置是否开启的状态
    public void setOpen_flag( int open_flag ) {
    	this.open_flag = open_flag;
	}
}
