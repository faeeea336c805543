/*
 * Carries a score exchange: the caller sets the exchange object ID, and the status, user level,
 * spent score and remaining score are read back.
 */
package com.i366.unpackdata;

// 积分兑换结果
public class ST_V_C_Score_Exchange_Result
{
	private int exchange_id;											// 兑换对象标识
	/**
	 * Starts at 0, the success code, so a result that was never filled reads as success.
	 */
	private char status;												// 结果(0 = 成功 1 = 等级不足 2 = 积分消耗不足 3 = 兑换对象不存在 4 = 数据库错误 5 = 每月兑换上限)
	private int user_level;												// 用户等级
	private int user_lost_score;										// 消耗积分
	private int user_score;												// 当前用户积分

	public ST_V_C_Score_Exchange_Result()
	{
		exchange_id = 0;
		status = 0;
		user_level = 0;
		user_lost_score = 0;
		user_score = 0;
	}

	public char getStatus()
	{
		return status;
	}

	// 获取用户等级
	public int getUser_level()
	{
		return user_level;
	}

	// 获取消耗积分
	public int getUser_lost_score()
	{
		return user_lost_score;
	}

	// 获取当前用户积分
	public int getUser_score()
	{
		return user_score;
	}

	public void setExchange_id(int exchange_id)
	{
		this.exchange_id = exchange_id;
	}

}
