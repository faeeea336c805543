/*
 * Holds up to ten exchange offers as parallel arrays, with an ID and a numeric value per offer
 * plus two text buffers. The count getter caps at ten. The two name getters use that capped count
 * to decide how many 50-char strings to decode from their 100-byte slots.
 */
package com.i366.unpackdata;

// 兑换信息列表
public class ST_V_C_Score_Exchange_info_list
{
	private final int enum_api_exchange_object_num_max = 10;	// 最多可以兑换对象数量
	private final int enum_api_exchange_object_name_len = 100;	// 兑换对象名字长度，2个字节一个字符
	private char status;										// 消息状态，(0=一个不用领取,1=还有领取不完的)
	private int get_num;										// 本次获取数量
	private int exchange_id[];									// 兑换对象标识
	private int value_num[];									// V对应数值
	private byte exchange_name[];								// V的显示，配置表那边解析吧
	private byte value_name[];									// V的显示，配置表那边解析吧

	public ST_V_C_Score_Exchange_info_list()
	{
		status = 0;
		get_num = 0;

		exchange_id = new int[enum_api_exchange_object_num_max];
		value_num = new int[enum_api_exchange_object_num_max];
		exchange_name = new byte[enum_api_exchange_object_num_max * enum_api_exchange_object_name_len];
		value_name = new byte[enum_api_exchange_object_num_max * enum_api_exchange_object_name_len];
	}

	public char getStatus()
	{
		return status;
	}

	public int getGet_num()
	{
		// Caps the count at ten so callers and the string getters stay inside the 10-slot arrays;
		// a stored 15 reads as 10.
		return (get_num <= enum_api_exchange_object_num_max) ? get_num : enum_api_exchange_object_num_max;
	}

	public int[] getExchange_id()
	{
		return exchange_id;
	}

	public int[] getValue_num()
	{
		return value_num;
	}

	public String[] getExchange_name()
	{
		char[] str = new char[enum_api_exchange_object_name_len / 2];
		// getGet_num is called again in the loop test and returns the same capped value each time,
		// so the array length and the loop bound match.
		String strName[] = new String[getGet_num()];
		for (int i = 0; i < getGet_num(); i++)
		{
			for (int j = 0; j < (enum_api_exchange_object_name_len / 2); j++)
			{
				// Offer i starts at byte i*100, and char j joins bytes i*100+2j and i*100+2j+1
				// high byte first; trim then removes the padding.
				str[j] = (char)(((exchange_name[i * enum_api_exchange_object_name_len + j * 2] & 0xff) << 8) + (exchange_name[i * enum_api_exchange_object_name_len + j * 2 + 1] & 0xff));
			}
			strName[i] = new String(str).trim();
		}
		return strName;
	}	

	public String[] getValue_name()
	{
		char[] str = new char[enum_api_exchange_object_name_len / 2];
		String strName[] = new String[getGet_num()];
		for (int i = 0; i < getGet_num(); i++)
		{
			for (int j = 0; j < (enum_api_exchange_object_name_len / 2); j++)
			{
				// Value names use the same 100-byte slots, in their own buffer.
				str[j] = (char)(((value_name[i * enum_api_exchange_object_name_len + j * 2] & 0xff) << 8) + (value_name[i * enum_api_exchange_object_name_len + j * 2 + 1] & 0xff));
			}
			strName[i] = new String(str).trim();
		}
		return strName;
	}
}
