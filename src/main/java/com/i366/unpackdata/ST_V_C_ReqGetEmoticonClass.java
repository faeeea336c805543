/*
 * Holds a response listing up to five emoticon classes as parallel id and name buffers.
 * getExp_class_name decodes each 16-byte name slot as 8 two-byte characters, for as many slots as
 * the capped class count allows.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetEmoticonClass {
	private final int enum_api_emoticon_class_max_num=5;
	private final int enum_api_emoticon_class_name_len=16;
	private char status;
	private int class_sum;
	private int []exp_class_id;
	private byte []exp_class_name;
	
	public	ST_V_C_ReqGetEmoticonClass()
	{status=0;
	class_sum=0;
	exp_class_id=new int [enum_api_emoticon_class_max_num];
	exp_class_name=new byte [enum_api_emoticon_class_max_num*enum_api_emoticon_class_name_len];
	}
	public char getStatus() {
		return status;
	}
	public int getClass_sum() {
        // Caps the count at 5, so a stored 7 yields 5 and name decoding stays inside the buffer.
        return class_sum<=enum_api_emoticon_class_max_num?class_sum:enum_api_emoticon_class_max_num;
	}
	public int[] getExp_class_id() {
		return exp_class_id;
	}
	public String[] getExp_class_name() {
		int array_length=getClass_sum();
		String[] string_array=new String[array_length];
		char[] char_array=new char[enum_api_emoticon_class_name_len];
		for(int i=0;i<array_length;i++)
		{	
			// High byte first: slot 1, character 2 combines bytes 20 and 21. The unwritten indices
			// 8 to 15 remain '\0' and are removed by trim().
			for(int j=0;j<enum_api_emoticon_class_name_len/2;j++)
				char_array[j]=(char)(((exp_class_name[i*enum_api_emoticon_class_name_len+j*2]&0xff)<<8)+(exp_class_name[(i*enum_api_emoticon_class_name_len+j*2+1)]&0xff));
			string_array[i]=new String(char_array).trim();
		}
		
		return string_array;
	}
}
