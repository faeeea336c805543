/*
 * Reply listing up to 10 animation-panel classes, each with an id, a 16-byte name slot and an
 * 80-byte icon-name slot. getClass_sum clamps the count to 10. Both String getters use it to size
 * their result and bound their loop, decoding each slot as big-endian two-byte chars and trimming
 * the zero chars left over.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetAutoClass {
	private final int enum_api_auto_class_max_num=10;//动画面板最多10个
	private final int enum_api_auto_class_name_len=16;//8个汉字
	private final int enum_api_picname_len=80;//图标名长度40个汉字
	
	
	private char status=0;//api执行结果
	private int class_sum=0;//返回的动画面板数
	private int class_id[]=new int[enum_api_auto_class_max_num];//动画面板id
	private byte class_name[]=new byte[enum_api_auto_class_max_num*enum_api_auto_class_name_len];//动画面板名
	private byte class_pic_name[]=new byte[enum_api_auto_class_max_num*enum_api_picname_len];//动画面板图标名
	
	public char getStatus() 
	{
		return status;
	}

	public int getClass_sum() 
	{
		// A class_sum of 12 reads as 10, which keeps slot offsets such as i*80 inside the byte
		// arrays.
		return class_sum>enum_api_auto_class_max_num?enum_api_auto_class_max_num:class_sum;
	}

	public int[] getClass_id() 
	{
		return class_id;
	}

	public String[] getClass_name() 
	{
		char[] temp=new char[enum_api_auto_class_name_len];
		String[] replyVal=new String[getClass_sum()];
		
		for(int i=0;i<getClass_sum();i++)
		{
			for(int j=0;j<enum_api_auto_class_name_len/2;j++)
			{
				// Class i's name starts at byte i*16 and yields 8 chars. temp has 16 places, so
				// the last 8 stay zero and trim removes them.
				temp[j]=(char) (((class_name[i*enum_api_auto_class_name_len+j*2]&0xFF)<<8)+(class_name[i*enum_api_auto_class_name_len+j*2+1]&0xFF));
			}
			
			replyVal[i]=new String(temp).trim();
		}
		
		return replyVal;
	}

	public String[] getClass_pic_name()
	{
		char[] temp=new char[enum_api_picname_len];
		String[] replyVal=new String[getClass_sum()];
		for(int i=0;i<getClass_sum();i++)
		{
			for(int j=0;j<enum_api_picname_len/2;j++)
			{
				// Class i's icon name starts at byte i*80 and yields 40 chars into an 80-char
				// buffer; the upper half stays zero.
				temp[j]=(char) (((class_pic_name[i*enum_api_picname_len+j*2]&0xFF)<<8)+(class_pic_name[i*enum_api_picname_len+j*2+1]&0xFF));
			}
			
			replyVal[i]=new String(temp).trim();
		}
		
		return replyVal;
	}
}
