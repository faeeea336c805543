/*
 * Carries a request for new picture names (type, product ID and count wanted) and its reply: the
 * picture server's IP and port, how many names are available, and up to 10 names in 80-byte slots.
 */
package com.i366.unpackdata;

public class V_C_ReqGetNewPicName
{
	private int type = 0;/*获取头像类型，如女神管家*/ 
	private int iProductid = 0;/*产品ID*/ 
	private int igetnum = 0;/*获取数量*/ 
	private int iFileserverPort = 0;/*服务器的端口号 */
	private String arrFileserverIp = "";/*图片服务器IP*/ 
	private int picnum = 0;/*可获取的图片数量*/ 
	private byte[] arrPicName = new byte[10*80];/*图片名*/
	/**
	 * 构造函数
	 * */
	public V_C_ReqGetNewPicName()
	{
	}
	
	/**
	 * 获取图片服务器端口
	 * @return	图片服务器端口
	 * */
	public int getiFileserverPort() 
	{
		return iFileserverPort;
	}
	/**
	 * 获取图片服务器IP
	 * @return	图片服务器IP
	 * */
	public String getArrFileserverIp() 
	{
		return arrFileserverIp;
	}
	/**
	 * 获取可获取的图片数量
	 * @return	图片数量
	 * */
	public int getPicnum() 
	{
		return picnum;
	}
	/**
	 * 获取图片名，最多10个
	 */
	public String[] getArrPicName() 
	{
		// A picnum of 12 gives 10 names and 0 gives an empty array; a negative picnum makes the
		// allocation below throw NegativeArraySizeException.
		int len = 10;
		if(picnum <=10)
			len = picnum;
		String[] myPicName = new String[len];
		char[] data = new char[80/2];	
		for(int i=0;i<len;i++)
		{
			for(int j=0;j<40;j++)
			{
				data[j] = (char) (((arrPicName[j*2+i*80]&0xFF)<<8)+(arrPicName[j*2+1+i*80]&0xFF));
			}
			String string = new String(data);
			string = string.trim();
			myPicName[i] = string +".jpg";
		}
		return myPicName;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public void setiProductid(int iProductid) 
	{
		this.iProductid = iProductid;
	}

	public void setIgetnum(int igetnum) 
	{
		this.igetnum = igetnum;
	}
}
