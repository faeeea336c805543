/*
 * Request to exchange score for ledou. The caller sets user_id and exchange_score_num, then reads
 * status and the user's current ledou and score.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_ReqScoreExLeDou implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiles, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 用户的ID
	private int user_id 			= 0;	

	// 兑换的积分数额
	private int exchange_score_num	= 0;
	
	//返回状态 0: 成功
	private char status 			= 0x0;
	
	//用户当前乐豆数额
	private int user_ledou			= 0;
	
	//用户当前积分
	private int user_score			= 0;

	public char getStatus() {
		return status;
	}
	public int getUser_ledou() {
		return user_ledou;
	}
	public int getUser_score() {
		return user_score;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setExchange_score_num(int exchange_score_num) {
		this.exchange_score_num = exchange_score_num;
	}
	
	
}
