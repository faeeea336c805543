/*
 * Holds the details of a refused or cancelled voice call: a numeric reason code, a reason text,
 * and a call ID and call-server ID for each side, all read and written through plain accessors.
 */
package com.i366.unpackdata;

public class ST_V_C_VioceRefuse
{
	/**
	 * Kept as a char, so callers compare it against numbers such as 0 or 2, not the characters '0'
	 * or '2'.
	 */
	private char refuse_reason = 0;//拒绝或取消的原因，0 表示取消，1 表示不方便，2 表示忙。
	private int own_id = 0;//己方的电话唯一ID
	private int own_server_id = 0;//己方的电话服务器的ID
	private int target_id = 0;//对方的电话唯一ID
	private int target_server_id = 0;//对方的电话服务器的ID
	private String refused_reason_str = "";//拒绝或取消的原因说明，是文本信息。
	
	public char getRefuse_reason()
	{
		return refuse_reason;
	}
	public void setRefuse_reason(char refuseReason)
	{
		refuse_reason = refuseReason;
	}
	public int getOwn_id()
	{
		return own_id;
	}
	public void setOwn_id(int ownId)
	{
		own_id = ownId;
	}
	public int getOwn_server_id()
	{
		return own_server_id;
	}
	public void setOwn_server_id(int ownServerId)
	{
		own_server_id = ownServerId;
	}
	public int getTarget_id()
	{
		return target_id;
	}
	public void setTarget_id(int targetId)
	{
		target_id = targetId;
	}
	public int getTarget_server_id()
	{
		return target_server_id;
	}
	public void setTarget_server_id(int targetServerId)
	{
		target_server_id = targetServerId;
	}
	/**
	 * This class has no setter for the text, and its initial value is the empty string.
	 */
	public String getRefused_reason_str()
	{
		return refused_reason_str;
	}

}
