/*
 * Holds one page of up to 100 visitor records as parallel int arrays plus flat byte buffers with a
 * fixed-width slot for each record. getIgetnum caps the record count at 100, and every decoding
 * getter loops only to that capped count, so reads stay inside the buffers. The text getters
 * rebuild each slot as two bytes per char, high byte first, and trim the result, while
 * getArrVipTypes copies raw bytes. The int-array getters return the internal arrays themselves, so
 * a caller's writes change this object.
 */
package com.i366.unpackdata;

public class ST_V_C_VistorInfoList
{
	/**
	 * Capacity in records; the widths below are bytes per record, so a 50-byte nickname slot holds
	 * 25 chars.
	 */
	private final int enum_api_vistor_num = 100;
	private final int enum_api_nickname_len = 50;
	private final int enum_api_picname_len = 80;
	private final int enum_api_city_len = 50;
	private final int enum_api_vip_types_len = 64;
	private int usid = 0;
	private int igetnum = 0;
	private int istartnum = 0;
	private char iStatus = 0;
	private int[] lv = new int[enum_api_vistor_num];
	private int[] usids = new int[enum_api_vistor_num];
	private int[] sex = new int[enum_api_vistor_num];
	private int[] vistime = new int[enum_api_vistor_num];
	private int[] vipTypesLen = new int[enum_api_vistor_num];
	private byte[] nickname = new byte[enum_api_vistor_num * enum_api_nickname_len];
	private byte[] picname = new byte[enum_api_vistor_num * enum_api_picname_len];
	private int[] age = new int[enum_api_vistor_num];
	private byte[] city = new byte[enum_api_vistor_num * enum_api_city_len];
	private byte[] arrVipTypes = new byte[enum_api_vistor_num * enum_api_vip_types_len];
	/**
	 * @return igetnum
	 */
	public int getIgetnum()
	{
		// A count above capacity is clamped, so 150 reads as 100. A negative count passes through
		// unchanged, and the String array allocation in the text getters then throws
		// NegativeArraySizeException.
		return igetnum<=enum_api_vistor_num?igetnum:enum_api_vistor_num;
	}
	/**
	 * @param igetnum 要设置的 igetnum
	 */
	public void setIgetnum(int igetnum)
	{
		this.igetnum = igetnum;
	}
	/**
	 * @return istartnum
	 */
	public int getIstartnum()
	{
		return istartnum;
	}
	/**
	 * @param istartnum 要设置的 istartnum
	 */
	public void setIstartnum(int istartnum)
	{
		this.istartnum = istartnum;
	}
	/**
	 * @return iStatus
	 */
	public char getiStatus()
	{
		return iStatus;
	}
	/**
	 * @return usids
	 */
	public int[] getUsids()
	{
		return usids;
	}
	/**
	 * @return sex
	 */
	public int[] getSex()
	{
		return sex;
	}
	/**
	 * @return vistime
	 */
	public int[] getVistime()
	{
		return vistime;
	}
	/**
	 * @return age
	 */
	public int[] getAge()
	{
		return age;
	}
	/**
	 * @return nickname
	 */
	public String[] getNickname()
	{
		String[] string = new String[getIgetnum()];
		char[] data = new char[enum_api_nickname_len];
		for(int i=0;i<getIgetnum();i++)
		{
			// Record 2, char 0 reads bytes 100 and 101, so the bytes 0x00 and 0x41 give 'A'.
			for(int j=0;j<enum_api_nickname_len/2;j++)
				data[j] = (char) (((nickname[j*2+i*enum_api_nickname_len]&0xFF)<<8)+(nickname[j*2+1+i*enum_api_nickname_len]&0xFF));
			string[i] = (new String(data)).trim();
		}
		return string;
	}
	/**
	 * @return picname
	 */
	public String[] getPicname()
	{
		String[] string = new String[getIgetnum()];
		char[] data = new char[enum_api_picname_len];
		for(int i=0;i<getIgetnum();i++)
		{
			for(int j=0;j<enum_api_picname_len/2;j++)
				data[j] = (char) (((picname[j*2+i*enum_api_picname_len]&0xFF)<<8)+(picname[j*2+1+i*enum_api_picname_len]&0xFF));
			string[i] = (new String(data)).trim();
		}
		return string;	
	}
	
	/**
	 * @return city
	 */
	public String[] getCity()
	{
		String[] string = new String[getIgetnum()];
		char[] data = new char[enum_api_city_len];
		for(int i=0;i<getIgetnum();i++)
		{
			for(int j=0;j<enum_api_city_len/2;j++)
				data[j] = (char) (((city[j*2+i*enum_api_city_len]&0xFF)<<8)+(city[j*2+1+i*enum_api_city_len]&0xFF));
			// Trimmed like nickname and picname, so the zero padding is dropped.
			string[i] = (new String(data)).trim();
		}
		return string;
	}
	public ST_V_C_VistorInfoList()
	{
	}
	/**
	 * @param usid 要设置的 usid
	 */
	public void setUsid(int usid)
	{
		this.usid = usid;
	}
	public int[] getLv()
	{
		return lv;
	}
	public int[] getVipTypesLen()
	{
		return vipTypesLen;
	}
	public byte [][] getArrVipTypes()
	{
		// Each row gets all 64 bytes of its slot; vipTypesLen is not consulted, so bytes past a
		// record's own length are copied too.
		byte [][] vipTypes = new byte[getIgetnum()][enum_api_vip_types_len];
		for(int i=0;i<getIgetnum();i++)
		{
			for(int j=0;j<enum_api_vip_types_len;j++)
				vipTypes[i][j] = this.arrVipTypes[i*enum_api_vip_types_len+j];
		}
		return vipTypes;
	}
}
