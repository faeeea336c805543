/*
 * Holds a request and reply for following or unfollowing a consultant. The caller sets the user
 * id, the consultant id and add_del_flag. It reads back a char status and the user and consultant
 * ids that the server echoes, kept in separate fields.
 */
package com.pack.data;

public class ST_V_C_ReqBookmarkConsultant
{
	/** int 				用户id*/
	private int user_id = 0;
	
	/** 主播ID*/
	private int consultant_id = 0;

	/** char 反馈的状态：0成功; 1失败*/
	private char status = 0;

	/** 服务器返回的用户id*/
	private int server_user_id = 0;

	/** 服务器返回的主播id*/
	private int server_consultant_id = 0;

	/** 判断当前关注操作：0表示关注；1表示取消关注*/
	private int add_del_flag = 0;

	public char getStatus()
	{
		return status;
	}

	public int getServer_user_id()
	{
		return server_user_id;
	}

	public int getServer_consultant_id()
	{
		return server_consultant_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
	
	public void setConsultant_id(int consultant_id)
	{
		this.consultant_id = consultant_id;
	}

	public void setAdd_del_flag(int add_del_flag)
	{
		this.add_del_flag = add_del_flag;
	}
}
