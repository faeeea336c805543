/*
 * Holds a report against a target user: the target id, a data server id and a char reason id, all
 * set by the caller. It also holds a data owner id, which has a getter but no setter here.
 */
package com.pack.data;

public class ST_V_C_REJECT_DATA
{
	private int target_user_id = 0;// 举报的目标用户id
	private int v_data_svr_id = 0;
	private char reject_reasonID = 0;
	private int data_owner = 0;// 真实主播账号id

	public int getTarget_user_id()
	{
		return target_user_id;
	}

	public void setTarget_user_id(int target_user_id)
	{
		this.target_user_id = target_user_id;
	}

	public char getReject_reasonID()
	{
		return reject_reasonID;
	}

	public void setReject_reasonID(char reject_reasonID)
	{
		this.reject_reasonID = reject_reasonID;
	}

	public int getData_owner()
	{
		return data_owner;
	}

	public void setV_data_svr_id(int v_data_svr_id)
	{
		this.v_data_svr_id = v_data_svr_id;
	}

}
