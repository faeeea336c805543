/*
 * Holds a friend group download: the caller sets the user id, start group id and requested count,
 * and the reply fields give the server's start id, totals, ids and packed names. getGroupname
 * decodes the names block into strings whose indexes match getGroupid.
 */
package com.i366.unpackdata;

public class ST_V_C_DownlaodFriendGroup
{
	private int  	userid              			= 0;
	private int  	start_groupid       			= 0;
	private int  	req_group_num       			= 0;
	private char 	status              			= 0;
	private int  	server_start_groupid			= 0;
	private int  	total_group_num     			= 0;
	private int  	server_send_group_num			= 0;
	private int[]	groupid             			= new int[100];
	
	/**
	 * 100 groups of 100 bytes each.
	 */
	private byte[] 	groupname           			= new byte[10000];
	
	public char getStatus() 
	{
		return status;
	}

	public int getServer_start_groupid() 
	{
		return server_start_groupid;
	}

	public int getTotal_group_num() 
	{
		return total_group_num;
	}

	public int getServer_send_group_num() 
	{
		return server_send_group_num;
	}

	public int[] getGroupid() 
	{
		return groupid;
	}
	
	// 每个分组名占100字节，按大端UTF-16解码；返回数组固定100项，未填充项为null
	public String[] getGroupname()
	{
		// Caps the count at 100; a negative count makes the loop skip, so every entry stays null.
		int nums;
		if ( server_send_group_num <= 100 )
			nums = server_send_group_num;
		else
			nums = 100;
		
		char[] tmpName = new char[100];
		String[] strList = new String[100];
		
		for(int k=0; k < nums; k++)	
		{
			for( int i=0;i<50;i++)
				tmpName[i] = (char)(((groupname[k * 100 + i*2] & 0xFF) << 8) 
						+ (groupname[k * 100 + i*2 + 1] & 0xFF) );
			// Cuts the name at the first zero char, so 3 chars followed by zero padding give a
			// length of 3.
			int len = 0;
			while ( len < 50 && tmpName[len] != 0 )
				len++;
			String str = new String(tmpName, 0, len);
			strList[k] = str;
		}
		return strList;
	}
	
	public void setUserid(int userid) 
	{
		this.userid = userid;
	}

	public void setStart_groupid(int start_groupid)
	{
		this.start_groupid = start_groupid;
	}

	public void setReq_group_num(int req_group_num) 
	{
		this.req_group_num = req_group_num;
	}
}
