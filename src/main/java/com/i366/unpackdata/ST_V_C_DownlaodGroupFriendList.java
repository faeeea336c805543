/*
 * Holds a download of the friends in one group: the caller sets the user id, group id, start
 * friend id and requested count, and the reply gives totals, the send count, ids and packed
 * display names. getServer_send_friend_num and getDisplay_name both cap the count at 200.
 */
package com.i366.unpackdata;

public class ST_V_C_DownlaodGroupFriendList
{
	private int		userid                 		= 0;	
	private int  	groupid                		= 0;
	private int  	start_friend_id        		= 0;
	private int  	req_friend_num         		= 0;
	private char 	status                 		= 0;
	private int  	total_friend_in_group  		= 0;
	private int  	server_start_friend_id 		= 0;
	private int  	server_send_friend_num 		= 0;
	private int  	server_send_group_id   		= 0;
	private int[]	friend_id              		= new int[200];
	
	/**
	 * 200 names of 100 bytes each, every name 50 UTF-16 chars with the high byte first.
	 */
	private byte[] 	display_name                = new byte[20000];
	
	public char getStatus() 
	{
		return status;
	}

	public int getTotal_friend_in_group() 
	{
		return total_friend_in_group;
	}

	public int getServer_start_friend_id() 
	{
		return server_start_friend_id;
	}

	public int getServer_send_friend_num() 
	{
		// There is no lower bound here, so a negative count is returned unchanged.
		return server_send_friend_num <= 200 ? server_send_friend_num : 200;
	}
	
	public void setUserid(int userid) 
	{
		this.userid = userid;
	}
	
	public void setGroupid(int groupid) 
	{
		this.groupid = groupid;
	}

	public void setStart_friend_id(int start_friend_id)
	{
		this.start_friend_id = start_friend_id;
	}

	public void setReq_friend_num(int req_friend_num) 
	{
		this.req_friend_num = req_friend_num;
	}

	public int getServer_send_group_id() { return server_send_group_id; }
	
	/*获取昵称*/
	public String[] getDisplay_name()
	{
		int nums;
		if ( server_send_friend_num <= 200 )
			nums = server_send_friend_num;
		else
			nums = 200;
		
		// Only the first 50 slots are written; trim removes the zeros after them.
		char[] tmpName = new char[100];
		// Math.max keeps the array size at 0 when the count is negative, and the loop then does
		// not run.
		String[] strList = new String[Math.max(nums, 0)];
		
		for(int k=0; k < nums; k++)	
		{
			for( int i=0;i<50;i++)
				tmpName[i] = (char)(((display_name[k * 100 + i*2] & 0xFF) << 8) 
						+ (display_name[k * 100 + i*2 + 1] & 0xFF) );
			String str = new String(tmpName).trim();
			strList[k] = str;
		}
		return strList;
	}
	
	/*获取好友ID*/
	public int[] getFriend_id() 
	{
		return friend_id;
	}
}
