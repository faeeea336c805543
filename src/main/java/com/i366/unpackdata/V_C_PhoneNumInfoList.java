/*
 * Packs phone numbers into 100 fixed 20-char slots for a lookup request.
 */
package com.i366.unpackdata;

public class V_C_PhoneNumInfoList
{
	private int usid = 0;/*用户ID*/ 
	private int iUserNum = 0;/*列表数量*/ 
	private int itype = 0;/*查询类型1 所有电话对应的ID 2 搜索对应的电话*/ 
	private char[] arrPhone = new char[100*20];/*电话列表*/ 
	private char iStatus = 0;/*状态码 :1 电话合法 2 电话过长*/
	public V_C_PhoneNumInfoList()
	{
	}
	public char getiStatus()
	{
		return iStatus;
	}
	public void setUsid(int usid)
	{
		this.usid = usid;
	}
	public void setiUserNum(int iUserNum)
	{
		this.iUserNum = iUserNum;
	}
	public void setItype(int itype)
	{
		this.itype = itype;
	}
	public void setArrPhone(String [] arrPhone)
	{
		int len = 0;
		// Call setiUserNum first, since it bounds this loop. At most 19 chars are copied, so the
		// 20th char of each slot stays 0. A count above 100 runs past the buffer and throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<iUserNum;i++)
		{
			if(arrPhone[i].length() > 19)
				len = 19;
			else
				len = arrPhone[i].length();
			for(int j=0;j<len;j++)
			{
				this.arrPhone[i*20+j] = arrPhone[i].charAt(j);
			}
		}
	}
}
