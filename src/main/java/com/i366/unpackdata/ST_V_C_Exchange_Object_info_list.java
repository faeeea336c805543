/*
 * Holds an exchange item list reply for one value type: up to 10 items, each with ids, a value, a
 * required amount and two names, in parallel arrays. getObject_name and getValue_name decode the
 * name blocks with the same clamped count, so their results line up by index with the int arrays.
 * The int getters return the full 10-slot arrays, while getGet_num returns the raw count without
 * clamping.
 */
package com.i366.unpackdata;

public class ST_V_C_Exchange_Object_info_list
{
	private final int enum_api_exchange_object_num_max   = 10  ;  //服务器一次性最多返回的兑换品/gold数
	private final int enum_api_exchange_object_name_len  = 100 ;
    
	private int     value_type                           = 0;
	private char    status                               = 0;
	private int     get_num                              = 0;//当前实际最多兑换品/gold数,单位属性相同

	private int[]   object_id                            = new int[enum_api_exchange_object_num_max];
	private int[]   value_id                             = new int[enum_api_exchange_object_num_max];//单位(货币)ID
	private int[]   object_value                         = new int[enum_api_exchange_object_num_max];
	private int[]   value_num                            = new int[enum_api_exchange_object_num_max];//所需兑换数，所需价格比例

	/**
	 * 10 names of 100 bytes each, two bytes per UTF-16 char with the high byte first.
	 */
	private byte[]  object_name                          = new byte[enum_api_exchange_object_num_max*enum_api_exchange_object_name_len];//商品名
	private byte[]  value_name                           = new byte[enum_api_exchange_object_num_max*enum_api_exchange_object_name_len];//单位名
	
	
	public int getValue_type() {
		return value_type;
	}

	public void setValue_type(int value_type) {
		this.value_type = value_type;
	}

	public char getStatus() {
		return status;
	}

	public int getGet_num() {
		return get_num;
	}

	public int[] getObject_id() {
		return object_id;
	}

	public int[] getValue_id() {
		return value_id;
	}

	
	public int[] getObject_value() {
		return object_value;
	}

	
	public int[] getValue_num() {
		return value_num;
	}

	public String[] getObject_name() {
		
		// Starts at the maximum, which is kept when get_num exceeds 10; otherwise get_num is used,
		// and a negative value becomes 0. For example, 12 gives 10, 4 gives 4 and -2 gives 0.
		int obj_num = 10;
		
		if (get_num <= enum_api_exchange_object_num_max)
		{
			obj_num = get_num;
		}
		
		if (obj_num < 0)
		{
			obj_num = 0;
		}
		
		String[] objectList = new String[obj_num];
		
		// 100 slots, but only the first 50 are written; trim removes the zero tail.
		char[] tmpObject = new char[enum_api_exchange_object_name_len];

		for(int k=0; k < obj_num; k++)
		{
			for( int i=0;i<enum_api_exchange_object_name_len/2;i++)
			{
				tmpObject[i] = (char) (((object_name[k*enum_api_exchange_object_name_len+i*2] & 0xFF) << 8) +((object_name[k*enum_api_exchange_object_name_len+i*2 + 1] & 0xFF)));
			}
			//拼接每个商品名
			String object = new String(tmpObject).trim();

			objectList[k] = object;
		}
		
		return objectList;
	}

	


	
	public String[] getValue_name() {
		
		// This local name shadows the value_num field; it is clamped the same way as in
		// getObject_name.
		int value_num = 10;
		
		if (get_num <= enum_api_exchange_object_num_max)
		{
			value_num = get_num;
		}
		
		if (value_num < 0)
		{
			value_num = 0;
		}
		
		String[] valueList = new String[value_num];
		
		char[] tmpValue = new char[enum_api_exchange_object_name_len];

		for(int k=0; k < value_num; k++)
		{
			for( int i=0;i<enum_api_exchange_object_name_len/2;i++)
			{
				tmpValue[i] = (char) (((value_name[k*enum_api_exchange_object_name_len+i*2] & 0xFF) << 8) +((value_name[k*enum_api_exchange_object_name_len+i*2 + 1] & 0xFF)));
			}
			//拼接每个单位名
			String value = new String(tmpValue).trim();

			valueList[k] = value;
		}
		
		return valueList;
	}
	
	
}
