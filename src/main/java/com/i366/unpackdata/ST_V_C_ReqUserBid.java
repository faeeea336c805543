/*
 * Bid request: the caller sets user_id and bid_num, then reads status, level, gained score and
 * lost score.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqUserBid {
	
	// 用户的ID
	private int user_id 					= 0;	

	//投标数量
	private int bid_num						= 0;
	
	//返回状态 0: 成功 	其他：错误
	private char status 					= 0x0;
	
	//配货成功后，用户等级
	private int my_level					= 0;
	
	//配货成功后获得的积分
	private int my_score					= 0;
	
	//配货成功后，损失的积分
	private int	my_lost_score				= 0;
	
	/**
	 * Widens the char status to int, so the result is always in 0..65535 and never negative.
	 */
	public int getStatus() {
		return status;
	}

	public int getMy_level() {
		return my_level;
	}

	public int getMy_score() {
		return my_score;
	}

	public int getMy_lost_score() {
		return my_lost_score;
	}

	public void setUser_id(int userId)
	{
		this.user_id = userId;
	}
	
	public void setBid_num(int bidNum){
		bid_num = bidNum;
	}

}
