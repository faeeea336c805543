/*
 * Holds up to 10 theme classes as an id array plus fixed-width name and picture buffers.
 * getClass_sum caps the stored count at 10, and both string getters use that capped count. Names
 * decode two bytes per character with the high byte first, and picture names decode one byte per
 * character.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetThemeClass{
	private final int enum_api_theme_class_max_num=10; //最多主题分类的数量
	private final int enum_api_theme_class_name_len=16; //主题分类名字的长度
	private final int enum_api_picname_len=80;   //主题分类的图片长度
	private char status;  //状态码 0表示成功
	private int class_sum;  //列表的长度
	private int[] class_id=new int[enum_api_theme_class_max_num]; //主题的分类id
	private byte[] class_name=new byte[enum_api_theme_class_max_num * enum_api_theme_class_name_len];  //主题分类的名字
	private byte[] class_pic_name=new byte[enum_api_theme_class_max_num * enum_api_picname_len]; //主题分类的图片
	
	public char getStatus() {
		return status;
	}
	
	public int getClass_sum(){
		// A stored 12 yields 10, matching the array capacity.
		return class_sum<=10 ? class_sum : 10;
	}
	
	public int[] getClass_id(){
		return class_id;
	}
	public String[] getClass_name(){
		int num = getClass_sum();
		String[] buf = new String[num];
		char[] c = new char[enum_api_theme_class_name_len];
		for(int i=0; i<num; ++i){
			// A 16-byte name slot gives 8 characters; the other 8 positions of the char buffer
			// stay '\0' and are trimmed away.
			for(int j=0; j<enum_api_theme_class_name_len/2; ++j){
				c[j] = (char)(((class_name[i*enum_api_theme_class_name_len + j*2 ] &0xff)<<8) + (class_name[i*enum_api_theme_class_name_len + j*2 + 1] &0xff));
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}

	public String[] getClass_pic_name(){
		int num = getClass_sum();
		String[] buf = new String[num];
		char[] c = new char[enum_api_picname_len];
		for(int i=0; i<num; ++i){
			for(int j=0; j<enum_api_picname_len; ++j){
				// Each byte is masked to 0..255 and becomes one character.
				c[j] = (char)(class_pic_name[i*enum_api_picname_len + j] &0xff);
			}
			buf[i] = new String(c).trim();
		}
		return buf;
	}

}
