/*
 * Holds a page of emoticon-package listings, up to 30 per page, as parallel arrays indexed by list
 * position. The request side is class id, start index and fetch count, set through setters.
 * getList_size caps the stored list size at 30, and the three string getters use that capped size.
 * Names are decoded as two-byte characters, while picture names and download URLs are decoded as
 * one-byte characters. The URLs are then URL-decoded as UTF-8.
 */
package com.i366.unpackdata;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ST_V_C_ReqGetEmoticonMall {


	private final int enum_api_emoticon_pag_list_max_num=30;
	private final int enum_api_emoticon_package_name_len=16;
	private final int enum_api_picname_len=80;
	private final int enum_api_arrurl_len=512;
   
	public  static final int  Dynamic_Diamond=1;
	/**
	 * These are request values written through setters.
	 */
	private int class_id;
	private int start_idx;
	private int get_num;
	
	private char status;
	private int total_num;
	private int list_size;
	/**
	 * Each int array holds one entry per list position, up to 30, and is returned as the internal
	 * array at full length.
	 */
	private int []exp_package_id;
	private int []exp_package_inc_num;
	private int []exp_package_type;
	private int []exp_package_price;
	private int []exp_package_valid_time;
	private int []new_exp_pag_flag;
	private int []exp_package_belong_class_id;
	private int []exp_package_real_size;
	private int []exp_package_green_diamond_flag;
	private int []exp_package_blue_diamond_flag;
	private int []exp_package_red_diamond_flag;
	private int []exp_own_package_flag;
	private int []exp_download_version;
	private byte []exp_package_name;
	private byte []exp_package_pic_name;
	private byte []exp_package_download_url;

	public	ST_V_C_ReqGetEmoticonMall()
	{class_id=0;
	start_idx=0;
	get_num=0;
	
	status=0;
	total_num=0;
	list_size=0;
	exp_package_id=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_inc_num=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_type=new int[enum_api_emoticon_pag_list_max_num];
    exp_package_price=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_valid_time=new int[enum_api_emoticon_pag_list_max_num];
	new_exp_pag_flag=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_belong_class_id=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_real_size=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_green_diamond_flag=new  int[enum_api_emoticon_pag_list_max_num];
	exp_package_blue_diamond_flag=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_red_diamond_flag=new int[enum_api_emoticon_pag_list_max_num];
	exp_own_package_flag=new int[enum_api_emoticon_pag_list_max_num];
	exp_download_version=new int[enum_api_emoticon_pag_list_max_num];
	exp_package_name=new byte[enum_api_emoticon_pag_list_max_num*enum_api_emoticon_package_name_len];
	exp_package_pic_name=new byte[enum_api_emoticon_pag_list_max_num*enum_api_picname_len];
	exp_package_download_url=new byte[enum_api_emoticon_pag_list_max_num*enum_api_arrurl_len];
	}
	public int getClass_id() {
		return class_id;
	}
	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}
	public int getStart_idx() {
		return start_idx;
	}
	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}
	
	public char getStatus() {
		return status;
	}
	public int getTotal_num() {
		// Returned as stored and not capped; only list_size limits the string getters.
		return total_num;
	}
	public int getList_size() {
		// Caps the size at array capacity: 45 yields 30, and 12 stays 12.
		return list_size <= enum_api_emoticon_pag_list_max_num? list_size: enum_api_emoticon_pag_list_max_num;
	}
	public int[] getExp_package_id() {
		return exp_package_id;
	}
	public int[] getExp_package_inc_num() {
		return exp_package_inc_num;
	}
	public int[] getExp_package_type() {
		return exp_package_type;
	}
	public int[] getExp_package_price() {
		return exp_package_price;
	}
	public int[] getExp_package_valid_time() {
		return exp_package_valid_time;
	}
	public int[] getNew_exp_pag_flag() {
		return new_exp_pag_flag;
	}
	public int[] getExp_package_belong_class_id() {
		return exp_package_belong_class_id;
	}
	
	public int[] getExp_package_real_size() {
		return exp_package_real_size;
	}
	public int[] getExp_package_green_diamond_flag() {
		return exp_package_green_diamond_flag;
	}
	public int[] getExp_package_blue_diamond_flag() {
		return exp_package_blue_diamond_flag;
	}
	public int[] getExp_package_red_diamond_flag() {
		return exp_package_red_diamond_flag;
	}
	public int[] getExp_download_version() {
		return exp_download_version;
	}
	public String[] getExp_package_name() {
		int list_size = getList_size();
		String[] result = new String[list_size];
		char[] char_array=new char[enum_api_emoticon_package_name_len];
		for(int i = 0; i < list_size; i++)
		{
            for(int j = 0; j < enum_api_emoticon_package_name_len / 2; j++)
            {
				// Slot i, character j combines bytes i*16+2j (high) and i*16+2j+1 (low). The &
				// 0xff prevents negative bytes from corrupting the sum.
				char_array[j] = (char)(((exp_package_name[i * enum_api_emoticon_package_name_len + j * 2] & 0xff)<<8)
		                   +((exp_package_name[(i * enum_api_emoticon_package_name_len + j * 2 + 1)] & 0xff)));
            }
            
			result[i] = new String(char_array).trim();
		}
		return result;
	}
	public String[] getExp_package_pic_name() {
		int list_size = getList_size();
		String[] result = new String[list_size];
		char[] char_array=new char[enum_api_picname_len];
		for(int i = 0; i < list_size; i++)
		{
			// One byte per character over 80-byte slots. Slot 1 covers bytes 80 to 159, and trim()
			// drops the zero padding.
			for(int j = 0; j < enum_api_picname_len; j++)
				char_array[j] = (char)(exp_package_pic_name[i * enum_api_picname_len + j] & 0xff);
		
				
			result[i] = new String(char_array).trim();
		}
		return result;
	}
	public String[] getExp_package_download_url() {
		int list_size = getList_size();
		String[] result = new String[list_size];
		char[] char_array=new char[enum_api_arrurl_len];
		for(int i = 0; i < list_size; i++)
		{
			// Each URL slot is 512 one-byte characters. Slot 2 starts at byte 1024.
			for(int j = 0; j < enum_api_arrurl_len; j++)
				char_array[j] = (char)(exp_package_download_url[i * enum_api_arrurl_len + j] & 0xff);
			String mm = new String(char_array).trim();
			try {
				// Replaces %XX escapes with the bytes they encode, read as UTF-8, and turns '+'
				// into a space.
				mm=URLDecoder.decode(mm, "UTF-8");

			} catch (UnsupportedEncodingException e) {
				// If UTF-8 is reported unsupported, the raw trimmed text is used undecoded.
				mm=new String(char_array).trim();
			}
			
			
			result[i] = mm;
		}
		return result;
	}
	public void setGet_num(int get_num) {
		this.get_num = get_num;
	}
	public int[] getExp_own_package_flag() {
		return exp_own_package_flag;
	}
	
}
