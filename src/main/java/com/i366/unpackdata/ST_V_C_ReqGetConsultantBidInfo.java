/*
 * Request and reply for a user's bid on a consultant: the caller sets consultant_id, then reads
 * the status, the echoed consultant id, the user's own bid, and the maximum and minimum bid
 * scores.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetConsultantBidInfo {
	private int consultant_id=0;// 明文作为请求包的被查顾问ID,不加密
	
	private  char status=0;// 0->申请成功，-1->操作失败
	private  int server_consultant_id=0;// 不加密,以明文返回被查顾问ID
	private  int user_bid_score=0;// 用户对顾问的竞标积分
	private  int max_bid_score=0;// 最大竞标积分
	private  int min_bid_score=0;// 可以竞标的最小积分
	
	public char getStatus()
	{
		return status;
	}
	public int getServer_consultant_id()
	{
		return server_consultant_id;
	}
	public int getUser_bid_score()
	{
		return user_bid_score;
	}
	public int getMax_bid_score()
	{
		return max_bid_score;
	}
	public int getMin_bid_score()
	{
		return min_bid_score;
	}
	public void setConsultant_id(int consultant_id)
	{
		this.consultant_id = consultant_id;
	}
}
