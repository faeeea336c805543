/*
 * Holds one server reply listing recent gift messages as parallel int arrays and fixed-width byte
 * buffers, all sized for 50 entries and indexed by message number. iMsgNum says how many entries
 * are filled, and the three string getters decode only those entries into trimmed strings.
 */
package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_MyRecentlyGiftList
 * @Description: (MainActivity-系统推送最近一个月消息时返回体)
 */
public class ST_V_C_MyRecentlyGiftList {
	final private int iSize=50;
	private char iStatus=0;
	private int iMsgNum=0;
	private int[] iSendid=new int[iSize];
	private int[] iGiftid=new int[iSize];
	private int[] STime=new int[iSize];//距离此刻过去的秒数(要把0x7FFFFFFF转换为一小时前，24小时前，3天前，一周前，一个月前)
	private int[] send_num=new int[iSize];// 礼品数量,礼品的价格乘以这个数量就是该招呼消费的乐豆
	
	/**
	 * Each buffer holds one fixed-width record per message: 50 bytes per sender name, 30 per gift
	 * name and 80 per picture name.
	 */
	private byte[] isendname=new byte[50*50];
	private byte[] giftname=new byte[30*50];
	private byte[] giftpic=new byte[80*50];
	/**
	 * @return the iStatus
	 */
	public char getiStatus() {
		return iStatus;
	}
	/**
	 * @return the iMsgNum
	 */
	public int getiMsgNum() {
		return iMsgNum;
	}
	/**
	 * @return the iSendid
	 */
	public int[] getiSendid() {
		return iSendid;
	}
	/**
	 * @return the iGiftid
	 */
	public int[] getiGiftid() {
		return iGiftid;
	}
	/**
	 * @return the sTime
	 */
	public int[] getSTime() {
		return STime;
	}
	/**
	 * @return the send_num
	 */
	public int[] getSend_num() {
		return send_num;
	}
	/**
	 * @return the isendname
	 */
	public String[] getIsendname() {
		int size=50;
		// Caps the row count at the 50 rows the buffers hold; iMsgNum 60 gives 50, iMsgNum 3 gives
		// 3.
		if(iMsgNum<=50)
		{
			size=iMsgNum;
		}
		
		String[] temp=new String[size];
		char[] temp2=new char[50];
		for(int i=0;i<size;i++)
		{
			for(int j=0;j<25;j++)
			{
				// Joins two bytes big-endian into one UTF-16 char: 0x00 then 0x41 gives 0x0041,
				// 'A'; the &0xff stops bytes above 0x7F from sign-extending.
				temp2[j]=(char)(((isendname[i*50+j*2]&0xff)<<8)+(isendname[i*50+j*2+1]&0xff));
			}
			// Only the first 25 of the 50 chars are ever written, and trim drops the zero chars
			// left after them along with any zero padding.
			temp[i]=new String(temp2).trim();
		}
		return temp;
	}
	/**
	 * @return the giftname
	 */
	public String[] getGiftname() {
		int size=50;
		if(iMsgNum<=50)
		{
			size=iMsgNum;
		}
		
		String[] temp=new String[size];
		char[] temp2=new char[30];
		for(int i=0;i<size;i++)
		{
			for(int j=0;j<15;j++)
			{
				temp2[j]=(char)(((giftname[i*30+j*2]&0xff)<<8)+(giftname[i*30+j*2+1]&0xff));

			}
			temp[i]=new String(temp2).trim();
		}
		return temp;
	}
	/**
	 * @return the giftpic
	 */
	public String[] getGiftpic() {
		int size=50;
		if(iMsgNum<=50)
		{
			size=iMsgNum;
		}
		
		String[] temp=new String[size];
		char[] temp2=new char[80];
		for(int i=0;i<size;i++)
		{
			for(int j=0;j<40;j++)
			{
				temp2[j]=(char)(((giftpic[i*80+j*2]&0xff)<<8)+(giftpic[i*80+j*2+1]&0xff));

			}
			temp[i]=new String(temp2).trim();
		}
		
		return temp;
	}
	
	
	
}
