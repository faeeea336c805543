/*
 * Describes a request and reply for a user's VIP records. The reply gives up to 64 entries held in
 * parallel int arrays, where index i describes the same VIP type across all five arrays.
 */
package com.i366.unpackdata;

/**
 * 功能: 获取用户的Vip信息
 * 
 *         
 */
public class ST_V_C_GetVipUserInfo {

	// 列表最大数量
	private final int	enum_api_vip_user_info_list_max	= 64;

	// 请求数据
	private int			user_id							= 0;
	// 收到的回复------------------------------------
	private char		status							= 0;			// 状态返回 0 正常返回
	private int			number							= 0;			// 数量
	private int[]		activated						= new int[enum_api_vip_user_info_list_max];			// 该用户对应类型的用户是否激活
	private int[]		itype							= new int[enum_api_vip_user_info_list_max];			// 用户Vip类型
	private int[]		level							= new int[enum_api_vip_user_info_list_max];			// 用户等级
	private int[]		start_date						= new int[enum_api_vip_user_info_list_max];			// 用户开通日期
	private int[]		expire_date						= new int[enum_api_vip_user_info_list_max];			// 用户过期日期

	public char getStatus() {
		return status;
	}

	public int getNumber() {
		// Limits the count to 64 so that callers iterating the arrays stay in bounds. For example,
		// a count of 70 returns 64.
		return number > enum_api_vip_user_info_list_max ? enum_api_vip_user_info_list_max : number;
	}

	public int[] getActivated() {
		return activated;
	}

	public int[] getItype() {
		return itype;
	}

	public int[] getLevel() {
		return level;
	}

	public int[] getStart_date() {
		return start_date;
	}

	public int[] getExpire_date() {
		return expire_date;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
