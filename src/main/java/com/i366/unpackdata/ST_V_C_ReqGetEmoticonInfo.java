/*
 * Pairs request values (package id, start index, fetch count) set through setters with a response
 * of up to 100 emoticons. Each emoticon has an id, a 16-byte name of two-byte characters and an
 * 80-byte picture name of one-byte characters. Both string getters size their output from the
 * capped emoticon count.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetEmoticonInfo {
	private final int enum_api_emoticon_list_max_num=100;
	private final int enum_api_emoticon_package_name_len=16;
	private final int enum_api_picname_len=80;
	/**
	 * These are request values; only the setters write them.
	 */
	private int exp_package_id;
	private int start_idx;
	private int get_num;
	private char status;
	private int emoticon_sum;
	private int []emoticon_id;
	private byte []emoticon_name;
    private byte []emoticon_pic_name;
    public	ST_V_C_ReqGetEmoticonInfo()
    {exp_package_id=0;
    start_idx=0;
    get_num=0;
    status=0;
	emoticon_sum=0;
    emoticon_id=new int [enum_api_emoticon_list_max_num];
    emoticon_name=new byte [enum_api_emoticon_list_max_num*enum_api_emoticon_package_name_len];
    emoticon_pic_name=new byte [enum_api_emoticon_list_max_num*enum_api_picname_len];
    }
	public int getStart_idx() {
		return start_idx;
	}

	public void setStart_idx(int start_idx) {
		this.start_idx = start_idx;
	}

	public int getGet_num() {
		return get_num;
	}

	public void setGet_num(int get_num) {
		this.get_num = get_num;
	}

	public char getStatus() {
		return status;
	}
	public int getEmoticon_sum() {
		// Capped at 100 entries, which bounds both string getters.
		return emoticon_sum<=enum_api_emoticon_list_max_num?emoticon_sum:enum_api_emoticon_list_max_num;
	}
	public int[] getEmoticon_id() {
		return emoticon_id;
	}
	public String[] getEmoticon_name() {
		int array_length=getEmoticon_sum();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_emoticon_package_name_len];
		for(int i=0;i<array_length;i++)
		{	
			for(int j=0;j<enum_api_emoticon_package_name_len/2;j++)
			{
				// Two bytes per character, high byte first. Slot 4, character 1 reads bytes 66 and
				// 67.
				char_array[j]=(char)(((emoticon_name[i*enum_api_emoticon_package_name_len+j*2]&0xff)<<8)+(emoticon_name[(i*enum_api_emoticon_package_name_len+j*2+1)]&0xff));
				     
			}
				
			string_array[i]=new String(char_array).trim();
		}
		
		return string_array;
	}
	public String[] getEmoticon_pic_name() {
		int array_length=getEmoticon_sum();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_picname_len];
		for(int i=0;i<array_length;i++)
		{	
			// One byte per character across the full 80-byte slot. Slot 2 covers bytes 160 to 239.
			for(int j=0;j<enum_api_picname_len;j++)
				char_array[j]=(char)(emoticon_pic_name[i*enum_api_picname_len+j]&0xff);
			string_array[i]=new String(char_array).trim();
		}
		
		return string_array;
	}
	public void setExp_package_id(int exp_package_id) {
		this.exp_package_id = exp_package_id;
	}

}
