/*
 * Holds a theme-list request and its reply. Setters record the start index, count, class filter
 * and width. The reply side has parallel per-theme int arrays and fixed-width byte buffers for
 * names, sizes, picture names and download URLs, each with capacity 50. The string getters size
 * their results with getList_size. Names and sizes decode two bytes per character, picture names
 * decode one byte per character, and URLs are decoded one byte per character and then
 * percent-decoded as UTF-8.
 */
package com.i366.unpackdata;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ST_V_C_ReqGetThemeInfo {
	
	private final int enum_api_theme_info_list_max_num=50; //主题的最多数量
	private final int enum_api_theme_name_len=16; //主题名字的长度
	private final int enum_api_picname_len=80;   //主题标题图片的长度
	private final int enum_api_arrurl_len=512;   //下载地址的长度
	private int width = 0;
	
	/**
	 * Request parameters; they are only written through the setters further down.
	 */
	private int start_idx = 0;   //将要获取主题列表的开始下标 (从0开始)
	private int get_num = 0; //将要获取主题的数量
	private int class_id = 0;	//主题类型ID（0表示所有主题）
	private char status;  //状态码 0表示拉去成功
	private int total_num; //主题的总数量
	private int list_size; //主题列表的长度
	
	private int[] theme_id =new int[enum_api_theme_info_list_max_num]; //主题的ID
	private int[] new_theme_flag =new int[enum_api_theme_info_list_max_num];//新主题标记
	private int[] theme_class_id =new int[enum_api_theme_info_list_max_num];  //主题的分类ID
	private int[] theme_download_version =new int[enum_api_theme_info_list_max_num];  //主题的版本
	/**
	 * The size text uses the 16-byte name stride and is decoded like a name, two bytes per
	 * character.
	 */
	private byte[] theme_real_size =new byte[enum_api_theme_info_list_max_num * enum_api_theme_name_len]; //主题大小
	private byte[] theme_name =new byte[enum_api_theme_info_list_max_num * enum_api_theme_name_len]; //主题的名字
	private byte[] theme_pic_name =new byte[enum_api_theme_info_list_max_num * enum_api_picname_len]; //主题的图片名字
	private byte[] theme_download_url =new byte[enum_api_theme_info_list_max_num * enum_api_arrurl_len]; //主题的下载URL
	
	public int getStart_idx(){
		return start_idx;
	}
	
	public void setStart_idx(int start_idx){
		this.start_idx = start_idx;
	}
	
	public int getStatus() {
		return status;
	}
	public int getTotal_num() {
		return total_num;
	}
	
	/**
	 * Returned as stored, with no cap against the capacity of 50.
	 */
	public int getList_size() {
		return list_size;
	}
	
	public int[] getTheme_id() {
		return theme_id;
		
	}

	public String[] getTheme_name() {
		int num = getList_size();
		String[] buf = new String[num];
		char[] c = new char[enum_api_theme_name_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_theme_name_len/2; ++j){
				c[j] = (char)(((theme_name[i*enum_api_theme_name_len + j*2 ] &0xff)<<8) + (theme_name[i*enum_api_theme_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public String[] getTheme_pic_name() {
		int num = getList_size();
		String[] buf = new String[num];
		char[] c = new char[enum_api_picname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_picname_len; ++j){
				c[j] = (char)(theme_pic_name[i*enum_api_picname_len + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}
	
	public int[] getNew_theme_flag()
	{
		return new_theme_flag;
	}
	
	public int[] getTheme_class_id(){
		return theme_class_id;
	}
	/**
	 * Decoded like getTheme_name: 8 big-endian characters from each 16-byte slot.
	 */
	public String[] getTheme_real_size() {
		int num = getList_size();
		String[] buf = new String[num];
		char[] c = new char[enum_api_theme_name_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_theme_name_len/2; ++j){
				c[j] = (char)(((theme_real_size[i*enum_api_theme_name_len + j*2 ] &0xff)<<8) + (theme_real_size[i*enum_api_theme_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}	
	
	public int[] getTheme_download_version() {
		return theme_download_version;
	}
	
	/**
	 * Each 512-byte slot becomes a string of single-byte characters, which URLDecoder then
	 * decodes.
	 */
	public String[] getTheme_download_url() {
		int num = getList_size();
		String[] buf = new String[num];
		char[] c = new char[enum_api_arrurl_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_arrurl_len; ++j){
				c[j] = (char)(theme_download_url[i*enum_api_arrurl_len + j] &0xff);
			}
			try {
				// URLDecoder turns %XX sequences into UTF-8 bytes and '+' into a space; for
				// example, "a%20b+c" becomes "a b c". A malformed escape raises
				// IllegalArgumentException, which is not caught here.
				buf[i] = URLDecoder.decode(new String(c).trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// "UTF-8" is a charset every Java runtime must support; if the exception does
				// occur, the raw trimmed text is used instead.
				buf[i] = new String(c).trim();
			}
		}
		return buf;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	public void setGet_num(int get_num){
		this.get_num = get_num;
	}
	
	public void setClass_id(int class_id){
		this.class_id = class_id;
	}


}
