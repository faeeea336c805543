/*
 * Holds a daily sign-in reward list: status, whether to show a dialog, the next sign id, and three
 * parallel arrays of reward id, value and sign state.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_SevenDayRewardInfoList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private final int enum_api_daily_sign_list_max_num=10;			//最大签到列表条数
	private char status=0;			// 返回状态:0,成功 1,服务器错误

	private char is_show_dialog=0;		//定义类型：0,不显示弹出框 1,显示弹出框
	
	private int next_sign_id=0;			//下一次签到的id

	/**
	 * Only the first list_size entries of each array apply. Every array has exactly 10 slots, so
	 * indexing by a list_size above 10 throws ArrayIndexOutOfBoundsException.
	 */
	private int list_size=0;				//列表大小(前端以此为准处理长度)
	
	private int reward_id[]=new int[enum_api_daily_sign_list_max_num];			//每日签到礼品id
	private int reward_value[]=new int[enum_api_daily_sign_list_max_num];		//每日签到礼品价值
	private int is_signed_type[]=new int[enum_api_daily_sign_list_max_num];	//每日签到状态:定义类型：0,可签到 1,已签到 2,连续签到
	public char getStatus() {
		return status;
	}
	public char getIs_show_dialog() {
		return is_show_dialog;
	}
	public int getNext_sign_id() {
		return next_sign_id;
	}
	public int getList_size() {
		return list_size;
	}
	/**
	 * Returns the field's own array rather than a copy, so writes by the caller change this
	 * object.
	 */
	public int[] getReward_id() {
		return reward_id;
	}
	public int[] getReward_value() {
		return reward_value;
	}
	public int[] getIs_signed_type() {
		return is_signed_type;
	}
}
