/*
 * Holds a page of phone numbers bound to users, stored in 40-byte slots of a flat buffer beside a
 * parallel array of user IDs, plus status and count fields.
 */
package com.i366.unpackdata;

public class V_C_BindPhoneInfoList
{
	private int usid = 0;/*uisid0*/ 
	private int igetnum = 0;/*获取的list数目*/ 
	private int istartnum = 0;/*起始编号*/ 
	private char iStatus = 0;/*0 获取成功 1 电话不合法 2 没有绑定用户*/ 
	private byte[] arrPhone = new byte[100*40];
	private int[] Phoneusid = new int[100];
	private int icount = 0;/*待扫描的数量*/ 
	private int checknum = 0;
	public V_C_BindPhoneInfoList()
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
		// Caps decoding at 100 records. A count of 3 fills entries 0 to 2 and leaves the other 97
		// null, and a negative count decodes nothing.
		int itemp = 100;
		if(igetnum<=100)
			itemp = igetnum;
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
	public int[] getPhoneusid()
	{
		return Phoneusid;
	}
	public void setUsid(int usid)
	{
		this.usid = usid;
	}
	public int getChecknum()
	{
		return checknum;
	}
	public int getIcount()
	{
		return icount;
	}

}
