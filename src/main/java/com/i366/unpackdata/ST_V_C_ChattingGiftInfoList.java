/*
 * Holds one page of a chat gift list reply: up to 100 gifts stored in parallel per-gift arrays,
 * plus fixed-width byte blocks for names and picture names. getSent_num bounds the entry count,
 * and the two string getters use it to decode only that many entries. The int array getters return
 * the full 100-slot arrays, so callers should read only the first getSent_num slots.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_ChattingGiftInfoList  implements Serializable
{
	//用户获取聊天礼物列表应答包
	private static final long serialVersionUID = 1L;
	
	private final int  enum_api_chatting_gift_info_max_num     = 100   ; 
	private final int  enum_api_gift_name_len                  = 30  ;
	private final int  enum_api_gift_pic_namelen               = 80   ;
	private int    	   start_idx                               = 0;//收到请求序号0开始
	private char   	   status                                  = 0;
	private int    	   sent_all_flag                           = 0;
	private int    	   sent_num                                = 0;
	private int[]  	   gift_id                                 = new int[enum_api_chatting_gift_info_max_num];
	private int[]  	   gift_price                              = new int[enum_api_chatting_gift_info_max_num];
	/** 赠送的糖果数,0就显示价格 */
	private int[] 	   gift_values								= new int[enum_api_chatting_gift_info_max_num];
	/** 价格，如3.26，则该变量存为326*/
	private int[]  	   gift_price_cents                        = new int[enum_api_chatting_gift_info_max_num];
	/**
	 * Each gift name takes 30 bytes, decoded as 15 UTF-16 chars with the high byte first; each
	 * picture name below takes 80 bytes, one char per byte.
	 */
	private byte[] 	   gift_name                               = new byte[enum_api_chatting_gift_info_max_num * enum_api_gift_name_len];
	private byte[]	   gift_pic_name                           = new byte[enum_api_chatting_gift_info_max_num * enum_api_gift_pic_namelen];  
	
	public int getStart_idx() {
		return start_idx;
	}
	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}
	public char getStatus() {
		return status;
	}
	public int getSent_all_flag() {
		return sent_all_flag;
	}
	/**
	 * Clamps the raw count into 0..100, so 150 gives 100 and -1 gives 0; the result can then size
	 * arrays and index the 100-slot buffers.
	 */
	public int getSent_num() {
		if (sent_num < 0)
			return 0;
		return sent_num <= enum_api_chatting_gift_info_max_num ? sent_num : enum_api_chatting_gift_info_max_num;
	}
	public int[] getGift_id() {
		return gift_id;
	}
	public int[] getGift_price() {
		return gift_price;
	}
	
	public int[] getGift_values() {
		return gift_values;
	}
	
	public String[] getGift_name() {
		
		int nameLen = getSent_num();
		
		String[] strList = new String[nameLen];
		
		// Only the first 15 slots are written for each name, so the last 15 stay zero, and trim
		// drops them along with any trailing zero padding.
		char[]  tmpName  = new char[enum_api_gift_name_len];
		
		for (int k = 0; k < nameLen; k++)
		{
			for(int i = 0; i < enum_api_gift_name_len/2; i++)
			{
				// The high byte comes first, so bytes 0x12 then 0x34 form char 0x1234.
				tmpName[i] = (char) (((gift_name[k*enum_api_gift_name_len + i*2] & 0xFF) << 8) + (gift_name[k*enum_api_gift_name_len + i*2 + 1] & 0xFF) );
			}
			
			String str = new String(tmpName).trim();
			
			strList[k] = str;
		}
		
		return strList;
	}
	
	public String[] getGift_pic_name() {
		
		int picNameLen = getSent_num();
		
		String[] picList = new String[picNameLen];
		
		char[]  tmpPic = new char[enum_api_gift_pic_namelen];
		
		for(int k=0; k < picNameLen; k++)
		{
			for( int i=0;i<enum_api_gift_pic_namelen;i++)
				tmpPic[i] = (char)(gift_pic_name[k*enum_api_gift_pic_namelen+i] & 0xFF);
			String str = new String(tmpPic).trim();
			picList[k] = str;
		}
		
		return picList;
	}
	public int[] getGift_price_cents() {
		return gift_price_cents;
	}
	

}
