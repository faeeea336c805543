/*
 * Holds a paged friend list request and reply: the caller sets the start index and count, and the
 * total, status and up to 200 user ids are read back.
 */
package com.i366.unpackdata;

public class ST_V_C_FriendList
{
	private int	 iStart		= 0;
	private int	 iGetNum 	= 0;
	
	private int	 iTotal		= 0;
	private char iStatus	= 0;
	private int	[] arrUsidList	= new int[200];
	
	public void setiStart(int iStart) {
		this.iStart = iStart;
	}
	
	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}
	
	public int getiStart() {
		return iStart;
	}
	
	public int getiGetNum() {
		return iGetNum;
	}
	
	public int getiTotal() {
		return iTotal;
	}
	
	public char getiStatus() {
		return iStatus;
	}
	
	public int[] getArrUsidList() {
		return arrUsidList;
	}
}
