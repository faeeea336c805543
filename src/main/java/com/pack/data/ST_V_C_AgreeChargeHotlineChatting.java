package com.pack.data;

/**
 * The user agrees to start the charge of a chat (hotline or video).
 */
public class ST_V_C_AgreeChargeHotlineChatting
{
	private int user_id = 0;
	private int service_id = 0;			// chat service id

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public void setService_id(int service_id)
	{
		this.service_id = service_id;
	}

}
