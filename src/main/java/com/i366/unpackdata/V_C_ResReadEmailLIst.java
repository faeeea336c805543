package com.i366.unpackdata;

public class V_C_ResReadEmailLIst 
{
	/**
	 * Bytes per mail for the text and the formatted content, so each decodes to 1024 chars. The
	 * name slot is 50 bytes (25 chars), and each file name slot is 80 bytes (40 chars).
	 */
	private final int enum_txt_len = 1024*2;
	
	private int iEmailNum = 0;/*邮件返回数量*/ 
	private int[] iEmailId = new int[4];/*邮件ID*/ 
	private int[] iSendId = new int[4];/*发送者ID*/ 
	private int[] iType = new int[4];/*邮件类型*/ 
	private int[] iSendTime = new int[4];/*邮件发送时间*/ 
	private byte[] arrtxt = new byte[enum_txt_len*4];/*邮件内容*/ 
	private byte[] arrPicName = new byte[80*4];/*图片列表*/ 
	private byte[] arrSendName = new byte[25*2*4];/*发件者昵称*/ 
	private int[] iSendSex = new int[4];/*发件者性别*/ 
	private byte[] arrVoiceName = new byte[80*4];/*语音文件名*/ 
	private byte[] iHeadPicName = new byte[80*4];/*照片文件名*/ 
	private int[] iGiftid = new int[4];/*礼物id*/ 
	private int[] iSendLv = new int[4];/*发送者的等级*/ 
	private int[] iRecvlv = new int[4];/*发送邮件时收件者的等级*/ 
	private int[] irecvwealth = new int[4];/*发送邮件时收件者的财富等级*/ 
	private int[] send_gift_num = new int[4];/*发送礼物数量*/
	private byte[] arrFormatContent = new byte[4*enum_txt_len];/*格式内容。*/
	
	public V_C_ResReadEmailLIst()
	{
	}

	public int[] getIrecvwealth() {
		return irecvwealth;
	}

	public int getiEmailNum()
	{
		return iEmailNum;
	}

	public int[] getiEmailId()
	{
		return iEmailId;
	}

	public int[] getiSendId()
	{
		return iSendId;
	}

	public int[] getiSendTime()
	{
		return iSendTime;
	}

	public int[] getiType()
	{
		return iType;
	}

	public int[] getiSendSex()
	{
		return iSendSex;
	}

	public int[] getiGiftid()
	{
		return iGiftid;
	}

	public int[] getiSendLv()
	{
		return iSendLv;
	}

	public int[] getiRecvlv()
	{
		return iRecvlv;
	}

	public String[] getArrtxt() 
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		// Always 4 entries: with an iEmailNum of 2, entries 2 and 3 stay null, and a negative
		// count decodes nothing.
		String[] str = new String[4];
		char[] data = new char[enum_txt_len/2];
		// Mail 1's text starts at byte 2048, so its first char comes from bytes 2048 and 2049.
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<enum_txt_len/2;j++)
				data[j] = (char) (((arrtxt[j*2+i*enum_txt_len]&0xFF)<<8)+(arrtxt[j*2+1+i*enum_txt_len]&0xFF));
			str[i] = new String(data);
		}
		return str;
	}

	public String[] getArrSendName() 
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		String[] str = new String[4];
		// Each sender name is 25 chars, read from a 50-byte slot.
		char[] data = new char[50/2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<50/2;j++)
				data[j] = (char) (((arrSendName[j*2+i*50]&0xFF)<<8)+(arrSendName[j*2+1+i*50]&0xFF));
			str[i] = new String(data);
		}
		return str;
	}

	public String[] getArrPicName() 
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		String[] str = new String[4];
		char[] data = new char[80/2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<80/2;j++)
				data[j] = (char) (((arrPicName[j*2+i*80]&0xFF)<<8)+(arrPicName[j*2+1+i*80]&0xFF));
			str[i] = new String(data);
		}
		return str;
	}

	public String[] getArrVoiceName() 
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		String[] str = new String[4];
		char[] data = new char[80/2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<80/2;j++)
				data[j] = (char) (((arrVoiceName[j*2+i*80]&0xFF)<<8)+(arrVoiceName[j*2+1+i*80]&0xFF));
			str[i] = new String(data);
		}
		return str;
	}

	public String[] getiHeadPicName() 
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		String[] str = new String[4];
		char[] data = new char[80/2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<80/2;j++)
				data[j] = (char) (((iHeadPicName[j*2+i*80]&0xFF)<<8)+(iHeadPicName[j*2+1+i*80]&0xFF));
			str[i] = new String(data);
		}
		return str;	
	}
	
	public String[] getArrFormatContent()
	{
		int num =4;
		if(this.iEmailNum <=4)
			num = this.iEmailNum;
		String[] str = new String[4];
		// The buffer has twice the chars needed: only the first 1024 are filled, and trim()
		// removes that zero tail along with any zero padding from the slot.
		char[] data = new char[enum_txt_len];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<enum_txt_len/2;j++)
				data[j] = (char) (((arrFormatContent[j*2+i*enum_txt_len]&0xFF)<<8)+(arrFormatContent[j*2+1+i*enum_txt_len]&0xFF));
			str[i] = (new String(data)).trim();
		}
		return str;	
	}

	public int[] getSend_gift_num()
	{
		return this.send_gift_num;
	}
}
