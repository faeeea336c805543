/*
 * Holds a list of gift broadcast entries. Parallel per-entry int arrays describe the giver,
 * receiver and gift, and fixed-width byte buffers hold the broadcast text, nicknames, gift names,
 * units and picture names. getTotal_num caps the entry count at 50, and every string getter uses
 * it to size its result. Text fields decode two bytes per character with the high byte first; gift
 * picture names decode one byte per character. Each decoded string is trimmed.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_ReqGetRollingStringText implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private final int enum_api_rolling_str_num = 50;  //礼物广播的数量
	private final int enum_api_nickname_len = 50; //用户昵称的长度
	private final int enum_api_rolling_str_len = 150;  //广播内容的长度
	private final int enum_api_gift_pic_namelen = 80;  //礼物图片的长度
	private final int enum_api_gift_name_len = 30; //礼物名字的长度
	private final int enum_api_gift_unit_name_len = 8; //单位名字的长度
	private int user_id=0 ;                         //用户ID
	private int state=0 ;							// 0=初始状态 1=收到该协议当前用户所在频道变化了
	private char status ;						//状态码 0： 表示成功,1 表示查找失败, 2 表示频道错误
	private int total_num ; //应通报的数量
	
	/**
	 * Each entry takes 150 bytes, the same stride as enum_api_rolling_str_len, which
	 * getRolling_str uses for its offsets.
	 */
	private byte []rolling_str =new byte[150 * enum_api_rolling_str_num]; //通报的内容
	
	
	/**
	 * These int arrays and the byte buffers below are indexed by the same entry position, with 50
	 * entries each.
	 */
	private int []src_id =new int[50]; //赠送者ID
	private int []src_identity =new int[50]; //赠送者身份
	private int []src_green_vip =new int[50];   //赠送者绿色VIP
	private int []src_blue_vip =new int[50];    //赠送者蓝色VIP
	private int []src_red_vip =new int[50];    //赠送者红色VIP
	
	private int []dst_id =new int[50];          //接受者ID
	private int []dst_identity =new int[50];    //接受者身份
	private int []dst_green_vip =new int[50];   //接受者绿色VIP
	private int []dst_blue_vip =new int[50];    //接受者蓝色VIP
	private int []dst_red_vip =new int[50];    //接受者红色VIP
	
	private int []gift_id =new int[50];      //礼物ID
	private int []gift_price = new int[50];  //礼物价格
	private int []gift_num = new int[50];   //礼物数量
	
	private byte []gift_pic =new byte[enum_api_gift_pic_namelen * 50];   //礼物图片名称
	
	private byte []src_name =new byte[enum_api_nickname_len * 50];  //赠送者昵称
	private byte []dst_name =new byte[enum_api_nickname_len * 50];  //接受者昵称
	private byte []gift_name =new byte[enum_api_gift_name_len * 50]; //礼物名字
	private byte []gift_unit =new byte[enum_api_gift_unit_name_len * 50]; //礼物单位	
	private int []src_level =new int[50]; //赠送者等级
	private int []dst_level =new int[50]; //接受者等级
	
	
	/**
	 * The char status code is returned widened to int.
	 */
	public int getStatus() {
		return status;
	}
	
	public int getTotal_num() {
		// Caps the entry count at the 50 available slots; a stored 60 yields 50.
		return total_num<=50 ? total_num : 50;
	}
	
	/**
	 * Each 150-byte entry becomes 75 characters, and the unfilled tail of the char buffer stays
	 * '\0' until trim() removes it.
	 */
	public String[] getRolling_str() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_rolling_str_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_rolling_str_len/2; ++j){
				// For entry 1 with j=2, it reads bytes 154 and 155 and combines them as (high <<
				// 8) + low.
				c[j] = (char)(((rolling_str[i*enum_api_rolling_str_len + j*2 ] &0xff)<<8) + (rolling_str[i*enum_api_rolling_str_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	public int[] getSrc_id() {
		return src_id;
	}
	
	public int[] getSrc_identity() {
		return src_identity;
	}
	
	public int[] getSrc_green_vip() {
		return src_green_vip;
	}
	
	public int[] getSrc_blue_vip() {
		return src_blue_vip;
	}
	
	public int[] getSrc_red_vip() {
		return src_red_vip;
	}
	
	public int[]getDst_id() {
		return dst_id;
	}
	
	public int[] getDst_identity() {
		return dst_identity;
	}
	
	public int[] getDst_green_vip() {
		return dst_green_vip;
	}
	
	public int[] getDst_blue_vip() {
		return dst_blue_vip;
	}
	
	public int[] getDst_red_vip() {
		return dst_red_vip;
	}
	
	public int[] getGift_id() {
		return gift_id;
	}
	
	/**
	 * Picture names use one byte per character across 80-byte slots.
	 */
	public String[] getGift_pic() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_gift_pic_namelen];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_gift_pic_namelen; ++j){
				c[j] = (char)(gift_pic[i*enum_api_gift_pic_namelen + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * A 50-byte nickname slot decodes to at most 25 characters.
	 */
	public String[] getSrc_name() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_nickname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_nickname_len/2; ++j){
				c[j] = (char)(((src_name[i*enum_api_nickname_len + j*2 ] &0xff)<<8) + (src_name[i*enum_api_nickname_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public String[] getDst_name() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_nickname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_nickname_len/2; ++j){
				c[j] = (char)(((dst_name[i*enum_api_nickname_len + j*2 ] &0xff)<<8) + (dst_name[i*enum_api_nickname_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * A 30-byte gift name slot decodes to at most 15 characters.
	 */
	public String[] getGift_name() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_gift_name_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_gift_name_len/2; ++j){
				c[j] = (char)(((gift_name[i*enum_api_gift_name_len + j*2 ] &0xff)<<8) + (gift_name[i*enum_api_gift_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * An 8-byte unit slot decodes to at most 4 characters.
	 */
	public String[] getGift_unit() {
		int num = getTotal_num();
		String[] buf = new String[num];
		char[] c = new char[enum_api_gift_unit_name_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_gift_unit_name_len/2; ++j){
				c[j] = (char)(((gift_unit[i*enum_api_gift_unit_name_len + j*2 ] &0xff)<<8) + (gift_unit[i*enum_api_gift_unit_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	/**
	 * The int arrays are returned live with length 50; only the first getTotal_num entries match
	 * the decoded strings.
	 */
	public int[]getGift_price() {
		return gift_price;
	}
	
	public int[]getGift_num() {
		return gift_num;
	}
	
	public int[]getSrc_level() {
		return src_level;
	}
	
	public int[]getDst_level() {
		return dst_level;
	}
}
