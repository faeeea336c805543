/*
 * Holds one paged request for a user's emoticon packages, together with the reply fields. The
 * caller sets user_id and start_num. The reply side is status, sent_all_flag, sent_num and
 * thirty-slot parallel arrays indexed by package position, and this class only reads those fields.
 * getSent_num caps the count at 30. Both string getters use that capped count to cut the flat name
 * and URL byte buffers into one string per package, so index i means the same package in every
 * array.
 */
package com.i366.unpackdata;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ST_V_C_ReqPersonalEmoticonInfo {
	
	/**
	 * Upper bound on packages per reply. It sizes every per-package array and is the cap applied
	 * by getSent_num.
	 */
	private final int enum_api_emoticon_pag_list_max_num = 30;
	/**
	 * Bytes per package-name slot; 16 bytes hold 8 two-byte characters.
	 */
	private final int enum_api_emoticon_package_name_len = 16; 
	/**
	 * Bytes per download-URL slot, with one byte per character.
	 */
	private final int enum_api_arrurl_len = 512;
	
	private int user_id = 0;
	private int start_num = 0;
	
	// 服务器响应字段
	private char status = 0x0;
	private int sent_all_flag = 0;
	private int sent_num = 0;
	//exp_package_id	L	发送的表情包id列表
	private int[] exp_package_id = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_inc_num	L	发送的表情包中所有表情的数目
	private int[] exp_package_inc_num = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_type	L	发送的表情包的类型
	private int[] exp_package_type = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_price	L	发送的表情包的价格
	private int[] exp_package_price = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_expire_time	L	发送的表情包的过期时限
	private int[] exp_package_expire_time = new int[enum_api_emoticon_pag_list_max_num];
	//system_db_time	L	服务器响应请求时的时间信息，与expire_time相对应
	private int[] system_db_time = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_real_size	L	表情包的真实大小
	private int[] exp_package_real_size = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_green_diamond_flag	L	表情包是否为绿钻免费
	private int[] exp_package_green_diamond_flag = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_blue_diamond_flag	L	表情包是否为蓝钻免费
	private int[] exp_package_blue_diamond_flag = new int[enum_api_emoticon_pag_list_max_num];
	//exp_package_red_diamond_flag	L	表情包是否为红钻免费	
	private int[] exp_package_red_diamond_flag = new int[enum_api_emoticon_pag_list_max_num];	
	//exp_download_version	L	表情包的最新版本号信息
	private int[] exp_download_version = new int[enum_api_emoticon_pag_list_max_num];	
	//exp_package_valid_time	L	表情包的有效时间	
	private int[] exp_package_valid_time = new int[enum_api_emoticon_pag_list_max_num];	
	//exp_package_name	E	发送的表情包名称数组
	private byte[] exp_package_name = new byte[enum_api_emoticon_package_name_len * enum_api_emoticon_pag_list_max_num];
	//exp_package_download_url	E	表情包的下载链接地址的数组
	private byte[] exp_package_download_url = new byte[enum_api_arrurl_len * enum_api_emoticon_pag_list_max_num];
	
	
	public int getStart_num() {
		return start_num;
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
	public int getSent_num() {
		// Clamps the count to 30 so the string getters never index past the fixed buffers. A reply
		// claiming 45 yields 30, while a negative count passes through unchanged.
		return sent_num <= enum_api_emoticon_pag_list_max_num ? sent_num : enum_api_emoticon_pag_list_max_num;
	}
	/**
	 * The int[] getters return the backing 30-slot arrays, not copies, so callers must bound loops
	 * by getSent_num, and any writes change this object.
	 */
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
	public int[] getExp_package_expire_time() {
		return exp_package_expire_time;
	}
	public int[] getSystem_db_time() {
		return system_db_time;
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
	public int[] getExp_package_valid_time() {
		return exp_package_valid_time;
	}	
	public String[] getExp_package_name() {
		int max_size = getSent_num();
		String[] format_exp_package_name = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_emoticon_package_name_len];
			for(j = 0; j < enum_api_emoticon_package_name_len / 2; j ++){
				// Characters are big-endian byte pairs, each byte masked to 0..255. Package i
				// starts at byte i*16, so for package 2 the bytes 0x00 0x41 at offsets 32 and 33
				// give 'A'.
				name[j] = (char)(((int)(exp_package_name[i * enum_api_emoticon_package_name_len + j * 2] &0xff) << 8 ) + 
						(int)(exp_package_name[i * enum_api_emoticon_package_name_len + j * 2 + 1] &0xff) );
			}
			format_exp_package_name[i] = (new String(name)).trim();
		}
		return format_exp_package_name;
	}
	public String[] getExp_package_download_url() {
		int max_size = getSent_num();
		String[] format_exp_package_download_url = new String[max_size];
		char[] name;
		int i ;
		int j ;
		for(i = 0; i < max_size; i++)
		{
			name = new char[enum_api_arrurl_len];
			for(j = 0; j < enum_api_arrurl_len; j ++){
				// Each byte becomes one char in 0..255, so non-ASCII text must arrive
				// percent-encoded for the UTF-8 decode below to restore it.
				name[j] = (char)((int)(exp_package_download_url[i * enum_api_arrurl_len + j] &0xff));
			}
			try {
				// URLDecoder turns '+' into a space and %XX runs into UTF-8 bytes, so "a%20b"
				// becomes "a b". An IllegalArgumentException from a malformed escape propagates to
				// the caller.
				format_exp_package_download_url[i] = URLDecoder.decode(((new String(name)).trim()), "UTF-8");				 
			} catch (UnsupportedEncodingException e) {
				// Keeps the trimmed raw text if the UTF-8 charset is reported unsupported.
				format_exp_package_download_url[i] = ((new String(name)).trim());
			}
			
		}
		return format_exp_package_download_url;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	
}
