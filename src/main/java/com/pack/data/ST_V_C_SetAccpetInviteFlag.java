package com.pack.data;

/**
 * Sets whether the user accepts video invitations. flag is the request; status is the reply.
 */
public class ST_V_C_SetAccpetInviteFlag
{
	private int flag = 0;
	private char status = 0;

	public char getStatus()
	{
		return status;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

}
