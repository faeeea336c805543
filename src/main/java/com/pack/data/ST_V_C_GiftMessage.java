/*
 * Plain holder for a user id, a time, a count and a picture type, filled through setters; it has
 * no getters and is not parcelable.
 */
package com.pack.data;

public class ST_V_C_GiftMessage 
{
	private int iUsid=0;
	private int itime=0;
	private int iGetNum=0;
	private int ipictype=0;
	
	public ST_V_C_GiftMessage()
	{
		iUsid=0;
		itime=0;	
		iGetNum=0;
		ipictype=0;
	}
	
	
	public void setItime(int itime)
	{
		this.itime=itime;
	}
	
	public void setiUsid(int iUsid)
	{
		this.iUsid=iUsid;
	}
	
	public void setiGetNum(int iGetNum)
	{
		this.iGetNum=iGetNum;
	}
	public void setIpictype(int ipictype) {
		this.ipictype = ipictype;
	}

}
