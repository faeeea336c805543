/*
 * Game subject categories: the caller sets class_type, and status, list_size, up to 30 class IDs
 * and 32-byte title slots are read back. getClass_title decodes list_size slots as big-endian
 * two-byte characters.
 */
package com.pack.data;

public class ST_V_C_GameSubjectClassList
{
	private final int enum_api_game_subject_class_list_num = 30;    //专题分类的最大数量  
	private final int enum_api_game_subject_class_name_len = 32;
	
	private char status = 0;  		                                 //调用结果
	private int  list_size = 0;		                                 //返回专题分类的数量
	private int	 class_type = 0;		                              //客户端下载专题的类型(1表示心理专题，2表示帅哥专题，3表示IQ专题，4表示性格专题)  
	private int[] class_id = new int[enum_api_game_subject_class_list_num];		     //第i个类型的ID
	private byte[] class_title = new byte[enum_api_game_subject_class_list_num * enum_api_game_subject_class_name_len];	      //第i个专题类型的名字（即UNICODE串，最多支持15个汉字长度） 
	
	public char getStatus()
	{
		return status;
	}
	public int getList_size()
	{
		return list_size;
	}
	public int getClass_type()
	{
		return class_type;
	}
	public void setClass_type(int class_type)
	{
		this.class_type = class_type;
	}
	public int[] getClass_id()
	{
		return class_id;
	}
	
	public String[] getClass_title()
	{
		// list_size is not clamped, so it must be between 0 and 30; slot 29, the last, covers
		// bytes 928 to 959.
		int len = getList_size();
		String[] string = new String[len];
		// Here the buffer is exactly 16 chars and every slot fills it, with trim removing trailing
		// NUL or space padding.
		char[] data = new char[enum_api_game_subject_class_name_len / 2];

		for (int i = 0; i < len; i++)
		{
			for (int j = 0; j < enum_api_game_subject_class_name_len / 2; j++)
			{
				data[j] = (char) (((((int) class_title[enum_api_game_subject_class_name_len * i + j * 2]) & (0xFF)) << 8)
						+ ((int) class_title[enum_api_game_subject_class_name_len * i + j * 2 + 1] & (0xFF)));
			}

			string[i] = new String(data);
			string[i] = string[i].trim();
		}

		return string;
	}
	
}
