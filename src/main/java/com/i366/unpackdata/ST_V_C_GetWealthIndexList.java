/*
 * Holds a status, a list size and two parallel 100-slot arrays pairing each level with an index
 * value; list_size is returned without any cap.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取财富指数 列表
 *  
 */
public class ST_V_C_GetWealthIndexList {
	
	private final int	enum_api_level_count		= 100;
	
	private char	iStatus			= 0;				/* 获取状态 */
	private int 	list_size		= 0; 
	private int 	index_level[]	= new int[enum_api_level_count];
	private int 	index_num[]		= new int[enum_api_level_count];
	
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
