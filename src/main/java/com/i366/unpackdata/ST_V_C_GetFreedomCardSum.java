package com.i366.unpackdata;

/**
 * Holds a free card count reply in four parallel arrays of five slots, where slot i of each array
 * describes the same card entry. list_size says how many leading slots are in use, and the user id
 * is the only request field.
 */
public class ST_V_C_GetFreedomCardSum {

	
	private final int enum_api_consultant_free_card_list_num = 5;//最大数量
	
	//传递给服务器
	private int user_id = 0; 			// 自己ID
	
	//服务器反还
	private char istatus = 0;			// 0成功，1失败
	private int list_size = 0;			// 下面列表使用的个数
	/**
	 * Sized with the literal 5, the same value as enum_api_consultant_free_card_list_num.
	 */
	private int[] free_card_type = new int[5];
	private int[] free_card_mean = new int[5];
	private int[] free_card_sum = new int[5];
	private int[] need_ledou_flag = new int[5];
	
	public ST_V_C_GetFreedomCardSum() {
	}

	public char getIstatus() {
		return istatus;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getList_size() {
		return list_size;
	}

	public int[] getFree_card_type() {
		return free_card_type;
	}

	public int[] getFree_card_mean() {
		return free_card_mean;
	}

	public int[] getFree_card_sum() {
		return free_card_sum;
	}

	public int[] getNeed_ledou_flag() {
		return need_ledou_flag;
	}
	
	
	
	

}
