/*
 * Packs one page of a phone book upload into two flat char buffers of 100 slots, 20 chars each,
 * one for numbers and one for names.
 */
package com.i366.unpackdata;

public class V_C_UploadPhoneBook
{
	private int usid = 0;/*用户ID*/ 
	private int ipagsum = 0;/*页总数*/ 
	private int ipagnum = 0;/*页编码从1开始*/ 
	private int icount = 0;/*联系人总数*/ 
	private char[] arrPhone = new char[100*20];/*电话*/ 
	private char[] arrName = new char[100*20];/*联系人名称*/ 
	private char iStatus = 0;

	public char getiStatus()
	{
		return iStatus;
	}

	public void setUsid(int usid)
	{
		this.usid = usid;
	}

	public void setIpagsum(int ipagsum)
	{
		this.ipagsum = ipagsum;
	}

	public void setIpagnum(int ipagnum)
	{
		this.ipagnum = ipagnum;
	}

	public void setIcount(int icount)
	{
		this.icount = icount;
	}

	public void setArrPhone(String[] arrPhone)
	{
		int len = 0;;
		// Call setIcount first, since it bounds this loop. A null entry is replaced with "" in the
		// caller's own array, and a count over 100 throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<icount;i++)
		{
			if(arrPhone[i]==null)
			{
				arrPhone[i] = "";
			}
			if(arrPhone[i].length()>19)
				len = 19;
			else
				len = arrPhone[i].length();
			for(int j=0;j<len;j++)
			{
				this.arrPhone[i*20+j] = arrPhone[i].charAt(j);
			}
		}
	}

	public void setArrName(String[] arrName)
	{
		int len = 0;;
		for(int i=0;i<icount;i++)
		{
			if(arrName[i]==null)
			{
				arrName[i] = "";
			}
			// A 25-char name keeps only its first 19 chars, so the last char of each slot stays 0.
			if(arrName[i].length()>19)
				len = 19;
			else
				len = arrName[i].length();
			for(int j=0;j<len;j++)
			{
				this.arrName[i*20+j] = arrName[i].charAt(j);
			}
		}
	}
	

}
