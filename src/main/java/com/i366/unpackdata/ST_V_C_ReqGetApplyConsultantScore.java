/*
 * Request and reply for the score needed to apply as a VP consultant: the caller sets user_id,
 * then reads the status, the echoed user id and the required score.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetApplyConsultantScore {
	private int user_id=0;// 明文作为请求包的用户ID,不加密
	
	private  char status=0;// 0->申请成功，-1->操作失败
	private  int server_user_id=0;// 不加密,以明文返回用户ID
	private  int apply_need_score=0;// 申请VP顾问所需要的积分
	
	public char getStatus()
	{
		return status;
	}
	public int getServer_user_id()
	{
		return server_user_id;
	}
	public int getApply_need_score()
	{
		return apply_need_score;
	}
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
}
