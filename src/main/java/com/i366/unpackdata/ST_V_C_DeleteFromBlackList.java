/*
 * Carries a blacklist removal request: a user id and an id list with its count set separately,
 * plus a status char read back afterward.
 */
package com.i366.unpackdata;

public class ST_V_C_DeleteFromBlackList
{

	private int userid = 0;
	private int blacklistnum = 0;
	private int[] blacklist = new int[200];
	private char status = 0;
	
	public char getStatus(){
		return status;
	}
	
	public void setUserid(int userid){
		this.userid = userid;
	}
	
	public void setBlacklistnum(int blacklistnum){
		this.blacklistnum = blacklistnum;
	}
	
	public void setBlacklist(int[] blacklist){
		this.blacklist = blacklist;
	}
	
}
