/*
 * Holds one page of the gifts a consultant received: sender ids, send times and gift counts in
 * 100-slot parallel arrays, with sender names, gift names and picture names in fixed-width byte
 * blocks. The caller sets the request side through setUser_id and setStart_num and reads the reply
 * through getters. getSent_num clamps the count, and each string getter decodes that many entries,
 * so the three string arrays line up by index with the int arrays.
 */
package com.i366.unpackdata;

public class ST_V_C_ConsultantReceiveGiftList
{
	//咨询师收到礼物列表应答
	private final int enum_api_chatting_gift_info_max_num     = 100   ; 
	private final int enum_api_nickname_len                   = 50   ;
	private final int enum_api_gift_name_len                  = 30   ;
	private final int enum_api_gift_pic_namelen               = 80   ;
	
	private int   user_id                                     = 0;//用户ID,0时表示自己
	private int	  start_num                                   = 0;
	private char  status                                      = 0;
	private int	  sent_all_flag                               = 0;//0继续
	private int	  sent_num                                    = 0;
	private int[] sender_id                                   = new int[enum_api_chatting_gift_info_max_num];
	private int[] send_time                                   = new int[enum_api_chatting_gift_info_max_num];
	private int[] send_gift_num                               = new int[enum_api_chatting_gift_info_max_num];
	/**
	 * Each sender name takes 50 bytes and each gift name 30, two bytes per UTF-16 char with the
	 * high byte first; picture names take 80 bytes, one char per byte.
	 */
	private byte[] sender_name                                = new byte[enum_api_chatting_gift_info_max_num*enum_api_nickname_len];
	private byte[] gift_name                                  = new byte[enum_api_chatting_gift_info_max_num*enum_api_gift_name_len];
	private byte[] gift_pic_name                              = new byte[enum_api_chatting_gift_info_max_num*enum_api_gift_pic_namelen];
	
	
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setStart_num(int start_num) {
		this.start_num = start_num;
	}
	public char getStatus() {
		return status;
	}
	public int getSent_all_flag() {
		return sent_all_flag;
	}
	/**
	 * A negative count gives 0 and a count over 100 gives 100, so decoding never reads past the
	 * buffers.
	 */
	public int getSent_num() {
		if (sent_num < 0)
			return 0;
		return sent_num <= enum_api_chatting_gift_info_max_num ? sent_num : enum_api_chatting_gift_info_max_num;
	}
	public int[] getSender_id() {
		return sender_id;
	}
	public int[] getSend_time() {
		return send_time;
	}
	public int[] getSend_gift_num() {
		return send_gift_num;
	}
	
	public String[] getSender_name() {
		
		int senderNumLen = getSent_num();
		
		String[] senderNameList = new String[senderNumLen];
		
		// 50 slots, but only the first 25 are filled for each entry; the rest stay zero and trim
		// removes them.
		char[] tmpSenderName = new char[enum_api_nickname_len];

		for(int k=0; k < senderNumLen; k++)
		{
			for( int i=0;i<enum_api_nickname_len/2;i++)
			{
				// Entry k starts at byte k*50, so the sender at k=1 reads bytes 50 to 99.
				tmpSenderName[i] = (char) (((sender_name[k*enum_api_nickname_len+i*2] & 0xFF) << 8) +((sender_name[k*enum_api_nickname_len+i*2 + 1] & 0xFF)));
			}
			//拼接每个送礼者名
			String senderName = new String(tmpSenderName).trim();

			senderNameList[k] = senderName;
		}
		
		return senderNameList;
	}
	
	public String[] getGift_name() {
		
		int giftNameLen = getSent_num();
		
		String[] giftNameList = new String[giftNameLen];
		
        // Reused across entries: slots 0 to 14 are overwritten each time, and slots 15 to 29 stay
        // zero.
        char[]  tmpName  = new char[enum_api_gift_name_len];
		
		for (int k = 0; k < giftNameLen; k++)
		{
			for(int i = 0; i < enum_api_gift_name_len/2; i++)
			{
				tmpName[i] = (char) (((gift_name[k*enum_api_gift_name_len + i*2] & 0xFF) << 8) + (gift_name[k*enum_api_gift_name_len + i*2 + 1] & 0xFF) );
			}
			//拼接每个礼物名
			String giftName = new String(tmpName).trim();

			giftNameList[k] = giftName;
		}
		
		return giftNameList;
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
}
