/*
 * Holds a daily sign-in list reply: today's sign state, the next sign id, and up to 10 entries,
 * each with a base reward and three VIP-level rewards in parallel arrays indexed alike. Only
 * getters are declared.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_DailySignInfoList implements Serializable
{
	private static final long serialVersionUID = 1L;
	//每日签到列表
	private final int  enum_api_daily_sign_list_max_num  = 10;
	
	private char  status                         = 0;
	private char  is_signed_today                = 0; //0-可签到 1-已签到
	private int   next_sign_id                   = 0; //用户m第n次(n>=1) 签到id
	private int   list_size                      = 0;
    
	private int[] sign_id                        = new int[enum_api_daily_sign_list_max_num];
	private int[] reward_value                   = new int[enum_api_daily_sign_list_max_num];
	private int[] green_vip_reward_value         = new int[enum_api_daily_sign_list_max_num];
	private int[] blue_vip_reward_value          = new int[enum_api_daily_sign_list_max_num];
	private int[] red_vip_reward_value           = new int[enum_api_daily_sign_list_max_num];
	
	
	public char getStatus() {
		return status;
	}

	public char getIs_signed_today() {
		return is_signed_today;
	}

	public int getNext_sign_id() {
		return next_sign_id;
	}

	public int getList_size() {
		// Caps the count at 10 so it fits the arrays, so 12 gives 10; there is no lower bound, so
		// a negative value is returned unchanged.
		return list_size <= enum_api_daily_sign_list_max_num ? list_size : enum_api_daily_sign_list_max_num;
	}

	public int[] getSign_id() {
		return sign_id;
	}

	public int[] getReward_value() {
		return reward_value;
	}

	public int[] getGreen_vip_reward_value() {
		return green_vip_reward_value;
	}

	public int[] getBlue_vip_reward_value() {
		return blue_vip_reward_value;
	}

	public int[] getRed_vip_reward_value() {
		return red_vip_reward_value;
	}
	
}
