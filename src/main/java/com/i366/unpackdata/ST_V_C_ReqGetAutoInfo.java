/*
 * Request and reply for a page of animations in one panel. The caller sets start_idx, get_num and
 * class_id, then reads up to 50 entries whose per-animation numbers sit in parallel int arrays.
 * getList_size clamps the list size to 50 and bounds both String getters. Names are decoded from
 * 16-byte slots as big-endian two-byte chars, and download addresses from 512-byte slots as
 * single-byte chars that are then URL-decoded. The serialVersionUID is fixed, so the serialized
 * form stays compatible across rebuilds as long as the fields are unchanged.
 */
package com.i366.unpackdata;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ST_V_C_ReqGetAutoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int enum_api_auto_info_list_max_num=50;//列表最多50个
	private final int enum_api_auto_name_len=16;//汉字:8个
	private final int enum_api_app_url_len=512;//下载地址长度 512个字节
	
	private int start_idx=0;//起始索引，第一次传0
	private int get_num=0;//请求的数量（不能超过服务器定义的最大值）
	private int class_id=0;//动画板ID，表示当前请求的动画版类型
	
	private char status=0;//请求结果
	private int total_num=0;//动画数
	private int list_size=0;//当前列表的大小（请求数量）
	private int auto_id[]=new int[enum_api_auto_info_list_max_num];//动画id
	private int is_own_flag[]=new int[enum_api_auto_info_list_max_num];//1代表用户拥有 0代表用户没拥有
	private int is_used_now[]=new int[enum_api_auto_info_list_max_num];//表示该动画是否正在使用 0-不使用，1-使用
	private byte auto_name[]=new byte[enum_api_auto_info_list_max_num*enum_api_auto_name_len];//动画名
	private int new_auto_flag[]=new int[enum_api_auto_info_list_max_num];//0非新，1.限时新 2.永久新
	private int auto_class_id[]=new int[enum_api_auto_info_list_max_num];//当前动画所属动画板ID
	private int auto_price[]=new int[enum_api_auto_info_list_max_num];//动画的价格
	private int auto_valid_time[]=new int[enum_api_auto_info_list_max_num];//新动画且限时类型，表示剩余的有效时间 -1代表有效时间无限
	private int auto_expire_time[]=new int[enum_api_auto_info_list_max_num];//新动画且限时类型，表示动画一直保留的最晚失效时间 -1代表失效时间无限
	private int auto_download_version[]=new int[enum_api_auto_info_list_max_num];//动画文件的版本号
	private int auto_green_diamond_flag[]=new int[enum_api_auto_info_list_max_num];//绿钻用户免费标志0不免费 1免费
	private int auto_blue_diamond_flag[]=new int[enum_api_auto_info_list_max_num];//蓝钻用户免费标志0不免费 1免费
	private int auto_red_diamond_flag[]=new int[enum_api_auto_info_list_max_num];//红钻用户免费标志0不免费 1免费
	private byte auto_download_url[]=new byte[enum_api_auto_info_list_max_num*enum_api_app_url_len];//动画下载地址
	
	public int getStart_idx() {
		return start_idx;
	}

	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}

	public char getStatus() 
	{
		return status;
	}
	public int getTotal_num() 
	{
		return total_num;
	}
	public int getList_size() 
	{
		// Clamps to the 50-entry capacity, so a list_size of 60 reads as 50. total_num is returned
		// unclamped.
		return list_size>enum_api_auto_info_list_max_num?enum_api_auto_info_list_max_num:list_size;
	}
	public int[] getAuto_id() 
	{
		// Returns the stored array itself; only its first getList_size() entries line up with the
		// decoded name and address entries.
		return auto_id;
	}
	public int[] getIs_own_flag() 
	{
		return is_own_flag;
	}
	public int[] getIs_used_now() 
	{
		return is_used_now;
	}
	public String[] getAuto_name() 
	{
		char temp[]=new char[enum_api_auto_name_len];
		// Sized to the clamped count, so every entry is filled. The loop calls getList_size again,
		// which only reads fields, so the bound matches this length.
		String replyVal[]=new String[getList_size()];
		for(int i=0;i<getList_size();i++)
		{
			for(int j=0;j<enum_api_auto_name_len/2;j++)
			{
				// Animation i's name starts at byte i*16 and gives 8 chars. The remaining 8 places
				// of temp stay zero and are trimmed off.
				temp[j]=(char) (((auto_name[i*enum_api_auto_name_len+j*2]&0xFF)<<8)+(auto_name[i*enum_api_auto_name_len+j*2+1]&0xFF));
			}
			
			replyVal[i]=new String(temp).trim();
		}
		
		return replyVal;
	}
	public int[] getNew_auto_flag() 
	{
		return new_auto_flag;
	}
	public int[] getAuto_class_id() 
	{
		return auto_class_id;
	}
	public int[] getAuto_price() 
	{
		return auto_price;
	}
	public int[] getAuto_valid_time()
	{
		return auto_valid_time;
	}
	public int[] getAuto_expire_time()
	{
		return auto_expire_time;
	}
	public int[] getAuto_download_version() 
	{
		return auto_download_version;
	}
	public String[] getAuto_download_url() 
	{
		char temp[]=new char[enum_api_app_url_len];
		String replyVal[]=new String[getList_size()];
		for(int i=0;i<getList_size();i++)
		{
			// Each address byte becomes one char in the range 0 to 255, with no two-byte pairing.
			// For example, the 512 bytes of entry 3 start at offset 1536.
			for(int j=0;j<enum_api_app_url_len;j++)
			{
				temp[j]=(char) (auto_download_url[i*enum_api_app_url_len+j]&0xFF);
			}
			
			try {
				// trim drops the zero padding after the address. URLDecoder then turns %XX
				// sequences into UTF-8 text and '+' into a space.
				replyVal[i]=URLDecoder.decode((new String(temp)).trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				replyVal[i]=(new String(temp)).trim();
			}
		}
		
		return replyVal;
	}
	public void setGet_num(int get_num) 
	{
		this.get_num = get_num;
	}
	public void setClass_id(int class_id) 
	{
		this.class_id = class_id;
	}
	public int[] getAuto_green_diamond_flag() 
	{
		return auto_green_diamond_flag;
	}
	public int[] getAuto_blue_diamond_flag() 
	{
		return auto_blue_diamond_flag;
	}
	public int[] getAuto_red_diamond_flag() 
	{
		return auto_red_diamond_flag;
	}
	
}
