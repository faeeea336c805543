/*
 * Identifies one exchange record for a user through setters, and exposes only the resulting status
 * char.
 */
package com.i366.unpackdata;

public class ST_V_C_Update_Comform_Flag {
	private int user_id		=0;			//用户id

	private int exchange_id		=0;

	private char status=0;			//返回状态 0:成功，1失败
	

	public char getStatus() {
	
		return status;
	}


	public void setUser_id(int user_id) {
	
		this.user_id = user_id;
	}


	public void setExchange_id(int exchange_id) {
	
		this.exchange_id = exchange_id;
	}


}
