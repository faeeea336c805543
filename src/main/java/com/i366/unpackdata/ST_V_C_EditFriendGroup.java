/*
 * Builds a friend group edit: lists of group ids to delete and to update, each with its count set
 * separately, and the update names packed into one char buffer.
 */
package com.i366.unpackdata;

public class ST_V_C_EditFriendGroup
{
	private char status;
	private int  userid                    = 0;      
	private int  delete_groupnum           = 0;       
	private int[]delete_groupid            = new int[20];       
	private int  update_groupnum           = 0;            
	private int[]groupid                   = new int[20];            
	/**
	 * 20 groups of 20 chars each.
	 */
	private char[]   groupname             = new char[400]; 
	
	public char getStatus() 
	{
		return status;
	}
	
	public void setUserid(int userid) 
	{
		this.userid = userid;
	}

	public void setDelete_groupnum(int delete_groupnum) 
	{
		this.delete_groupnum = delete_groupnum;
	}

	public void setDelete_groupid(int[] delete_groupid) 
	{
		this.delete_groupid = delete_groupid;
	}

	public void setUpdate_groupnum(int update_groupnum) 
	{
		this.update_groupnum = update_groupnum;
	}

	public void setGroupid(int[] groupid)
	{
		this.groupid = groupid;
	}

	// 每个分组名占20个字符，最多写入19个
	public void setGroupname(String[] groupname)
	{
		int len = 0;
		// setUpdate_groupnum must run first because it sets how many names are copied. The array
		// passed in needs at least that many entries, and a count over 20 runs past the 400-char
		// buffer and throws.
		for ( int k = 0; k < update_groupnum; k++ )
		{
			// A 25-char name keeps only its first 19 chars.
			len = ( groupname[k].length() > 19 ) ? 19 : groupname[k].length();
			for( int i=0;i<len; i++ )
				this.groupname[k*20+i] = groupname[k].charAt(i);
		}
	}
}
