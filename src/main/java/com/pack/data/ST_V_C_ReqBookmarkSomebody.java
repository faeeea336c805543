/*
 * Holds a request and reply for following or unfollowing a user. It has plain getters and setters
 * for the requesting user, the target user, the add or delete flag and the char result status.
 */
package com.pack.data;

public class ST_V_C_ReqBookmarkSomebody
{

	private int user_id = 0;				// 发起bookmark 操作的用户
	private int target_uid = 0; 			// 目标用户 （非 0）
	private int add_del_flag = 0; 		// 0：表示关注 1：表示取消关注

	private char status = 0; 				// 0表示关注成功；1表示取消关注成功； 2失败


	public int getUser_id()
	{
		return user_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public int getTarget_uid()
	{
		return target_uid;
	}

	public void setTarget_uid(int target_uid)
	{
		this.target_uid = target_uid;
	}

	public int getAdd_del_flag()
	{
		return add_del_flag;
	}

	public void setAdd_del_flag(int add_del_flag)
	{
		this.add_del_flag = add_del_flag;
	}

	public char getStatus()
	{
		return status;
	}

	public void setStatus(char status)
	{
		this.status = status;
	}

}
