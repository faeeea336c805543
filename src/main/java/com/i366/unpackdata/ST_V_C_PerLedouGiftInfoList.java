/*
 * Carries one batch of up to 100 gifts from the server, starting at position start_idx, with
 * sent_all_flag marking whether the sending is finished. The int arrays and the two byte buffers
 * are parallel by gift index, and sent_num sets how many entries the name getters decode.
 */
package com.i366.unpackdata;

import java.io.Serializable;

/**
 * @ClassName: ST_V_C_PerLedouGiftInfoList 
 * @Description: TODO(发送“乐豆礼品派送消息 ”返回体)
 */
public class ST_V_C_PerLedouGiftInfoList implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * These sizes fix the layout: 100 gift slots, 30 bytes per name and 80 bytes per picture name,
	 * so the buffers hold 3000 and 8000 bytes.
	 */
	private final int enum_api_chatting_gift_info_max_num=100;
	private final int enum_api_gift_name_len=30;
	private final int enum_api_gift_pic_namelen=80;
	
	private int start_idx = 0;
	private char status = 0;
	private int sent_all_flag=0; //发送礼品是否发送完标志
	private int sent_num=0; //一次发送礼品个数
	
	private int[] gift_id=new int[enum_api_chatting_gift_info_max_num];        // 礼品id 列表
	private int[] gift_price=new int[enum_api_chatting_gift_info_max_num];
	private int[] gift_sum=new int[enum_api_chatting_gift_info_max_num];       // 礼品dou币数量 列表
	private int[] gift_price_cents = new int[enum_api_chatting_gift_info_max_num];//礼物价格（分）列表
	private byte[] gift_name=new byte[enum_api_gift_name_len*enum_api_chatting_gift_info_max_num];
	private byte[] gift_pic_name=new byte[enum_api_gift_pic_namelen*enum_api_chatting_gift_info_max_num];
	
	
	
	/**
	 * @return the start_idx
	 */
	public int getStart_idx() {
		return start_idx;
	}
	/**
	 * @param start_idx the start_idx to set
	 */
	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}
	/**
	 * @return the status
	 */
	public char getStatus() {
		return status;
	}
	/**
	 * @return the sent_all_flag
	 */
	public int getSent_all_flag() {
		return sent_all_flag;
	}
	
	/**
	 * @return the sent_num
	 */
	public int getSent_num() {
		return sent_num;
	}
	/**
	 * @return the gift_id
	 */
	public int[] getGift_id() {
		return gift_id;
	}
	/**
	 * @return the gift_price
	 */
	public int[] getGift_price() {
		return gift_price;
	}
	/**
	 * @return the gift_sum
	 */
	public int[] getGift_sum() {
		return gift_sum;
	}
	/**
	 * @return the gift_name
	 */
	
	public String[] getGift_name() {
		// sent_num is used as is, with no upper bound, so the buffer reads stay in range only
		// while it is at most 100.
		int size=getSent_num();
		String[] result=new String[size];
		char[] temp=new char[enum_api_gift_name_len];
		for(int i=0;i<size;i++){
			for(int j=0;j<enum_api_gift_name_len/2;j++)
			{
				// Each name is 15 UTF-16 chars stored as big-endian byte pairs starting at byte
				// i*30; temp is 30 long, so its last 15 chars stay zero and trim removes them.
				temp[j]=(char)(((gift_name[i*enum_api_gift_name_len+j*2]&0xff)<<8)+(gift_name[i*enum_api_gift_name_len+j*2+1]&0xff));
			}
			result[i]=new String(temp).trim();
		}
		return result;
	}
	/**
	 * @return the gift_pic_name
	 */
	public String[] getGift_pic_name() {
		int size=getSent_num();
		String[] result=new String[size];
		char[] temp=new char[enum_api_gift_pic_namelen];
		for(int i=0;i<size;i++){
			for(int j=0;j<enum_api_gift_pic_namelen;j++)
			{
				// Picture names use one byte per char, not pairs: byte 0xE9 is -23 as a Java byte,
				// the &0xff makes it 233, giving 'é'.
				temp[j]=(char)(((gift_pic_name[i*enum_api_gift_pic_namelen+j]&0xff)));
			}
				// trim strips the zero bytes that pad the 80-byte slot.
				result[i]=new String(temp).trim();
		}
				return result;
	}
	/**
	 * @return the gift_price_cents
	 */
	public int[] getGift_price_cents() {
		return gift_price_cents;
	}
	
	
}
