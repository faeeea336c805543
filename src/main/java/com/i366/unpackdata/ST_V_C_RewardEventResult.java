/*
 * Carries a prize-draw request and its result. The owner, luck marker and gift IDs are written
 * through setters, while the status and the user's bean count, score level and score total are
 * only read back.
 */
package com.i366.unpackdata;

// 开奖结果
public class ST_V_C_RewardEventResult
{	
	
	private int ownerid;					// 活动拥有者(查询公告接口属性)
	private int luckly_id;					// 最新幸运标识id
	private int prize_gift_id;			// 礼品ID
	private char status;					// 结果  0:成功 1:没有这个日期公告
	private int my_idou;
	private int my_score_lv ;
	private int my_score_sum ;
	
	
	public ST_V_C_RewardEventResult()
	{
		// 初始化数据
		ownerid = 0;
		luckly_id = 0;
		prize_gift_id = 0;
		// Starts at 0, which reads as the documented success value.
		status = 0;	
		my_idou=0;
		my_score_lv =0;
		my_score_sum=0;
	}
	
	
	public char getStatus() {
		return status;
	}
	
	public int getMy_idou() {
		return my_idou;
	}
	// 获取我的积分等级
	public int getMy_score_lv() {
		return my_score_lv;
	}

	// 获取我的积分总数
	public int getMy_score_sum() {
		return my_score_sum;
	}
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	public void setLuckly_id(int luckly_id) {
		this.luckly_id = luckly_id;
	}
	public void setPrize_gift_id(int prize_gift_id) {
		this.prize_gift_id = prize_gift_id;
	}
	
}
