/*
 * Holds a page of the user's phone book as two flat byte buffers, one for numbers and one for
 * names, each with a 40-byte slot per entry. Both getters decode up to 100 entries in the same
 * way.
 */
package com.i366.unpackdata;

public class V_C_GetMyPhoneBookList
{
	private int usid = 0;/*用户ID*/ 
	private int igetnum = 0;/*获取的电话数量*/ 
	private int istartnum = 0;/*起始行*/ 
	private char iStatus = 0;/*0 获取成功 1 黑莓用户 2 其他错误*/ 
	private byte[] arrPhone = new byte[100*40];/*电话*/ 
	private byte[] arrName = new byte[100*40];/*名称*/
	public V_C_GetMyPhoneBookList()
	{
	}
	public int getIgetnum()
	{
		return igetnum;
	}
	public void setIgetnum(int igetnum)
	{
		this.igetnum = igetnum;
	}
	public int getIstartnum()
	{
		return istartnum;
	}
	public void setIstartnum(int istartnum)
	{
		this.istartnum = istartnum;
	}
	public char getiStatus()
	{
		return iStatus;
	}
	public String[] getArrPhone()
	{
		int itemp = 100;
		if(igetnum<=100)
			itemp = igetnum;
		// The returned array always has 100 entries; those at or past the capped count stay null.
		String[] string = new String[100];
		char[] data = new char[20*2];
		
		for(int i=0;i<itemp;i++)
		{
			for(int j=0;j<20;j++)
			{
				data[j] = (char) (((arrPhone[j*2+i*20*2]&0xFF)<<8)+(arrPhone[j*2+1+i*20*2]&0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}
	public String[] getArrName()
	{
		int itemp = 100;
		if(igetnum<=100)
			itemp = igetnum;
		String[] string = new String[100];
		char[] data = new char[20*2];
		
		for(int i=0;i<itemp;i++)
		{
			for(int j=0;j<20;j++)
			{
				data[j] = (char) (((arrName[j*2+i*20*2]&0xFF)<<8)+(arrName[j*2+1+i*20*2]&0xFF));
			}
			string[i] = new String(data);
		}
		return string;
	}
	public void setUsid(int usid)
	{
		this.usid = usid;
	}

}
