package com.i366.unpackdata;

/**
 * Holds a charm index reply of up to 100 entries in two parallel arrays, index_level[i] paired
 * with index_num[i], with list_size giving the total count.
 */
public class ST_V_C_GetCharmIndexList {
	
	private final int enum_api_level_count = 100;

	//服务器反回
	private char iStatus = 0;				// 0表示申请成功，1表示出错
	private int list_size = 0;				// 魅力指数列表总数
	private int[] index_level = new int[enum_api_level_count];	// 魅力指数(＞...＞)
	private int[] index_num = new int[enum_api_level_count];	// 指数对应获得数(＞...＞)
	
	public ST_V_C_GetCharmIndexList() {
		
	}

	public char getiStatus() {
		return iStatus;
	}

	public int getList_size() {
		return list_size;
	}

	public int[] getIndex_level() {
		return index_level;
	}

	public int[] getIndex_num() {
		return index_num;
	}
	
	

}
