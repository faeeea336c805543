/*
 * Holds one response of consultant settings in fixed-capacity buffers: tags, categories with their
 * tag lists, hot words, sort methods, automatic leave messages and impressions. The constructor
 * allocates every buffer from the capacity constants, so all slots exist before any data arrives.
 * Count getters cap each stored count at its capacity, and the string getters use those capped
 * counts to cut the flat byte buffers into fixed-width slots and decode them. The impression
 * getters are the exception: they use the impression count as stored. Integer arrays are returned
 * as the internal arrays at full capacity, so callers should bound their loops by the matching
 * count getter.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetConsultantMiscInfo {
	/**
	 * Capacity constants. Each byte buffer is count × width; for example, tag_name is 200 × 16 =
	 * 3200 bytes, which is 200 slots of 8 two-byte characters.
	 */
	private final int enum_api_consultant_tag_total=200;
	private final int enum_api_consultant_tag_name_len=16;
	private final int enum_api_consultant_category_num=50;
	private final int enum_api_consultant_hotword_num=50;
	private final int enum_api_consultant_category_name_len=16;
	private final int enum_api_consultant_hotword_len=16;
	private final int enum_api_consultant_category_tag_num=50;
	private final int enum_api_consultant_sort_max_num=10;
	private final int enum_api_consultant_sort_name_len=16;
	private final int enum_api_consultant_leave_message_list_size=20;
	private final int enum_api_auto_leave_message_len=64;
	private final int enum_api_consultant_impress_total=50;
	/**
	 * Colour slots are 8 bytes wide and are read one byte per character, unlike the two-byte name
	 * slots.
	 */
	private final int enum_api_consultant_imperss_colour=8;
	
	/**
	 * user_id is only written, through setUser_id. The other scalars here are read back through
	 * getters.
	 */
	private int user_id;
	private char status;
	private int total_num;
	private int consultant_category_num;
	private int hot_word_num;
	private int sort_method_num;
	private int leave_msg_list_size;
	private String update_info_notice;

	/**
	 * These are parallel per-tag arrays: index i in each int array matches slot i of tag_name,
	 * which covers bytes i*16 to i*16+15.
	 */
	private int [] tag_id;
	private int [] tag_display_order;
	private byte [] tag_name;
	private int [] tag_active_flag;
	
	/**
	 * category_id, category_name and tag_num are parallel per-category arrays. tag_id_arr is a 50
	 * × 50 grid stored row by row, one row per category.
	 */
	private int[] category_id;
	private byte[] category_name;
	private int[] tag_num;
	private int[] tag_id_arr;
	
	private byte[] hot_word_arr;
	
	private int[] method_id;
	private byte[] method_name;
	private byte[] leave_msg;
	private int impress_total_num;
	private int[] impress_id;
	private byte[] impress_name;
	private int[] display_type;
	private int[] impress_display_order;
	private byte[] impress_colour;
	public	ST_V_C_ReqGetConsultantMiscInfo()
	{
		user_id=0;
		status=0;
		total_num=0;
		consultant_category_num=0;
		hot_word_num=0;
		sort_method_num=0;
		leave_msg_list_size=0;
		update_info_notice="";
		tag_id=new int[enum_api_consultant_tag_total];
		tag_display_order=new int[enum_api_consultant_tag_total];
		tag_name=new byte[enum_api_consultant_tag_total*enum_api_consultant_tag_name_len];
		tag_active_flag=new int[enum_api_consultant_tag_total];
		category_id=new int[enum_api_consultant_category_num];
		category_name=new byte[enum_api_consultant_category_num*enum_api_consultant_category_name_len];
		tag_num=new int[enum_api_consultant_category_num];
		tag_id_arr=new int[enum_api_consultant_category_num*enum_api_consultant_category_tag_num];
		hot_word_arr=new byte[enum_api_consultant_hotword_num*enum_api_consultant_hotword_len];
		method_id=new int[enum_api_consultant_sort_max_num];
		method_name=new byte[enum_api_consultant_sort_max_num*enum_api_consultant_sort_name_len];
		leave_msg=new byte[enum_api_consultant_leave_message_list_size*enum_api_auto_leave_message_len];
		impress_total_num=0;
		impress_id=new int[enum_api_consultant_impress_total];
		impress_name=new byte[enum_api_consultant_impress_total*enum_api_consultant_tag_name_len];
		display_type=new int[enum_api_consultant_impress_total];
		impress_display_order=new int[enum_api_consultant_impress_total];
		impress_colour=new byte[enum_api_consultant_impress_total*enum_api_consultant_imperss_colour];
	}
	public char getStatus() {
		return status;
	}

	public int getTotal_num() {
		// Caps the count at the buffer capacity so string decoding cannot read past tag_name. A
		// stored value of 250 yields 200; a value of 120 yields 120.
		return total_num<=enum_api_consultant_tag_total?total_num:enum_api_consultant_tag_total;
	}

	public int[] getTag_id() {
		return tag_id;
	}

	public String[] getTag_name() {
		int array_length=getTotal_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_tag_name_len];
		for(int i=0;i<array_length;i++)
		{
			// Each character takes two bytes, high byte first. Slot i, character j uses bytes
			// i*16+2j and i*16+2j+1, so i=2, j=3 reads bytes 38 and 39, and 0x4E, 0x2D combine to
			// 0x4E2D. The & 0xff stops a byte such as 0x80 from sign-extending into a negative
			// value.
			for(int j=0;j<enum_api_consultant_tag_name_len/2;j++)
				char_array[j]=(char)((((tag_name[i*enum_api_consultant_tag_name_len+j*2]&0xff)<<8)+(tag_name[(i*enum_api_consultant_tag_name_len+j*2+1)]&0xff)));
			// Only indices 0 to 7 are written on each pass, so earlier names never leak through
			// the reused array. Indices 8 to 15 stay '\0', and trim() removes them along with any
			// zero padding, since it strips characters at or below space from both ends.
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public int[] getTagDisplay_order() {
		return tag_display_order;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int[] getTag_active_flag() {
		return tag_active_flag;
	}

	public int getConsultant_category_num() {
		// This capped count also sets the row count of getTag_id_arr.
		return consultant_category_num<=enum_api_consultant_category_num?consultant_category_num:enum_api_consultant_category_num;
	}

	public int getHot_word_num() {
		return hot_word_num<=enum_api_consultant_hotword_num?hot_word_num:enum_api_consultant_hotword_num;
	}

	public int getSort_method_num() {
		return sort_method_num<=enum_api_consultant_sort_max_num?sort_method_num:enum_api_consultant_sort_max_num;
	}

	public int[] getCategory_id() {
		return category_id;
	}

	public String[] getCategory_name() {
		int array_length=getConsultant_category_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_category_name_len];
		for(int i=0;i<array_length;i++)
		{
			// Category names use the same layout as tag names: 16-byte slots holding 8 two-byte
			// characters.
			for(int j=0;j<enum_api_consultant_category_name_len/2;j++)
				char_array[j]=(char)((((category_name[i*enum_api_consultant_category_name_len+j*2]&0xff)<<8)+(category_name[(i*enum_api_consultant_category_name_len+j*2+1)]&0xff)));
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public int[] getTag_num() {
		return tag_num;
	}

	public int[][] getTag_id_arr() {
		// Rebuilds the grid from the flat buffer. Category 1, entry 3 comes from flat index 1*50+3
		// = 53. Each row always holds all 50 entries and is not trimmed to tag_num.
		int [][] int_array=new int[getConsultant_category_num()][enum_api_consultant_category_tag_num];
		int array_length=getConsultant_category_num();
		for(int i=0;i<array_length;i++)
		{
			for(int j=0;j<enum_api_consultant_category_tag_num;j++)
				int_array[i][j]=tag_id_arr[i*enum_api_consultant_category_tag_num+j];
		}
		return int_array;
	}

	public String[] getHot_word_arr() {
		int array_length=getHot_word_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_hotword_len];
		for(int i=0;i<array_length;i++)
		{
			// Hot words are decoded the same way, from 16-byte slots of two-byte characters.
			for(int j=0;j<enum_api_consultant_hotword_len/2;j++)
				char_array[j]=(char)((((hot_word_arr[i*enum_api_consultant_hotword_len+j*2]&0xff)<<8)+(hot_word_arr[(i*enum_api_consultant_hotword_len+j*2+1)]&0xff)));
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public int[] getMethod_id() {
		return method_id;
	}

	public String[] getMethod_name() {
		int array_length=getSort_method_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_sort_name_len];
		for(int i=0;i<array_length;i++)
		{
			for(int j=0;j<enum_api_consultant_sort_name_len/2;j++)
				char_array[j]=(char)((((method_name[i*enum_api_consultant_sort_name_len+j*2]&0xff)<<8)+(method_name[(i*enum_api_consultant_sort_name_len+j*2+1)]&0xff)));
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public String getUpdate_info_notice() {
		return update_info_notice;
	}

	public int getLeave_msg_list_size() {
		// Capped at 20 slots, which bounds getLeave_msg.
		return leave_msg_list_size<=enum_api_consultant_leave_message_list_size?leave_msg_list_size:enum_api_consultant_leave_message_list_size;
	}

	public String[] getLeave_msg() {
		int array_length=getLeave_msg_list_size();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_auto_leave_message_len];
		for(int i=0;i<array_length;i++)
		{
			// Leave messages use 64-byte slots, giving 32 characters each. Slot 1, character 0
			// reads bytes 64 and 65.
			for(int j=0;j<enum_api_auto_leave_message_len/2;j++)
				char_array[j]=(char)((((leave_msg[i*enum_api_auto_leave_message_len+j*2]&0xff)<<8)+(leave_msg[(i*enum_api_auto_leave_message_len+j*2+1)]&0xff)));
			
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public int getImpress_total_num() {
		// Returned as stored, without the cap the other count getters apply. It sets the length of
		// both getImpress_name and getImpress_colour.
		return impress_total_num;
	}

	public int[] getImpress_id() {
		return impress_id;
	}

	public String[] getImpress_name() {
		int array_length=getImpress_total_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_tag_name_len];
		for(int i=0;i<array_length;i++)
		{
			// Impression names reuse the 16-byte tag-name width.
			for(int j=0;j<enum_api_consultant_tag_name_len/2;j++)
				char_array[j]=(char)((((impress_name[i*enum_api_consultant_tag_name_len+j*2]&0xff)<<8)+(impress_name[(i*enum_api_consultant_tag_name_len+j*2+1)]&0xff)));
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}

	public int[] getImpressDisplay_order() {
		return impress_display_order;
	}

	public int[] getDisplay_type() {
		return display_type;
	}

	public String[] getImpress_colour() {
		int array_length=getImpress_total_num();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_consultant_imperss_colour];
		for(int i=0;i<array_length;i++)
		{
			// Each byte becomes one character from 0 to 255. Slot 3 covers bytes 24 to 31.
			for(int j=0;j<enum_api_consultant_imperss_colour;j++)
				char_array[j]=(char)(impress_colour[(i*enum_api_consultant_imperss_colour+j)]&0xff);
			string_array[i]=new String(char_array).trim();
		}
		return string_array;
	}
}
