package com.pack.data;

/**
 * Checks a consultant application's content before it is sent. user_id and nickname are the
 * request; status is the reply.
 */
public class ST_V_C_VerifyApplyCltContent
{
	private int user_id = 0;				// user id
	private String nickname = "";			// room nickname to check
	private char status = 0;				// 0: accepted

	public char getStatus()
	{
		return status;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

}
