/*
 * Exposes a list of up to 50 entries held in parallel arrays, one level and one number per index
 * plus a 32-byte name slot, together with a status char; the class has no setters.
 */
package com.pack.data;

public class ST_V_C_LightLevelList {
	private final int enum_api_light_level_list_num=50;
	private final int enum_api_light_level_nick_name_len=32;
	
	private char status=0;
	private int list_size=0;
	
	private int light_level[]=new int[enum_api_light_level_list_num];
	private int light_number[]=new int[enum_api_light_level_list_num];
	private byte light_nick_name[]=new byte[enum_api_light_level_list_num*enum_api_light_level_nick_name_len];
	public char getStatus() {
		return status;
	}
	public int getList_size() {
		// Clamps the count to the 50-slot capacity, e.g. a list_size of 60 returns 50, so
		// getLight_nick_name never reads past the name buffer.
		return list_size<=enum_api_light_level_list_num?list_size:enum_api_light_level_list_num;
	}
	public int[] getLight_level() {
		return light_level;
	}
	public int[] getLight_number() {
		return light_number;
	}
	
	// Nick names are stored as big-endian UTF-16, a fixed-size slot per entry
	public String[] getLight_nick_name() {
		int size=getList_size();
		String string[]=new String[size];
		char[] data=new char[enum_api_light_level_nick_name_len/2];
		for(int i=0;i<size;i++){
			for(int j=0;j<enum_api_light_level_nick_name_len/2;j++){
					// Each char joins two bytes, high byte first: bytes 0x00 and 0x41 give 0x0041.
					// The 0xff masks stop negative bytes from sign-extending.
					data[j]=(char)( ((light_nick_name[i*enum_api_light_level_nick_name_len+j*2]&0xff)<<8)+(light_nick_name[i*enum_api_light_level_nick_name_len+j*2+1]&0xff) )  ;
			}
			string[i]=new String(data).trim();			
		}
		return string;
	}

}
