/*
 * Plain holder for three IDs, target user, receiving server and sender, each with a getter and
 * setter, defaulting to 0 and stored with no checks.
 */
package com.pack.data;

public class ST_V_C_FinishAnswerSubject
{
	private int target_user_id = 0;				   	 //目标用户ID
	private int target_server_id = 0;				//接收服务器ID
	private int sender_id = 0;			      		//发送者ID
	
	public int getTarget_user_id()
	{
		return target_user_id;
	}
	public void setTarget_user_id(int target_user_id)
	{
		this.target_user_id = target_user_id;
	}
	public int getTarget_server_id()
	{
		return target_server_id;
	}
	public void setTarget_server_id(int target_server_id)
	{
		this.target_server_id = target_server_id;
	}
	public int getSender_id()
	{
		return sender_id;
	}
	public void setSender_id(int sender_id)
	{
		this.sender_id = sender_id;
	}
}
