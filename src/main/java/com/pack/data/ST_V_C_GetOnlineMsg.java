/*
 * Read-only online message record: all seven fields have getters but no setters, so within this
 * class they keep their defaults of 0 and the empty string.
 */
package com.pack.data;

public class ST_V_C_GetOnlineMsg
{
	private char ownersex = 0;
	private int ownerid = 0;
	private String owner_name = "";
	private String owner_pic = "";
	private String msg = "";
	private String message2 = "";
	private int notify_msg_type = 0;
	public char getOwnersex()
	{
		return ownersex;
	}
	public int getOwnerid()
	{
		return ownerid;
	}
	public String getOwner_name()
	{
		return owner_name;
	}
	public String getOwner_pic()
	{
		return owner_pic;
	}
	public String getMsg()
	{
		return msg;
	}
	public String getMessage2()
	{
		return message2;
	}
	public int getNotify_msg_type()
	{
		return notify_msg_type;
	}
}
