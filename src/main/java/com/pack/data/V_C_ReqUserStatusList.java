/*
 * Collects the settings of a request for the statuses of a list of users: up to 200 ids with a
 * count, flags for extra data such as bound phone, picture name and mood text, and a client value
 * the comments say comes back unchanged. The class has setters only; the four constants mark
 * request categories from 10 to 40.
 */
package com.pack.data;

public class V_C_ReqUserStatusList {
	public static final int friend_status=10;
	public static final int consultant_status=20;
	public static final int find_friends_status=30;
	public static final int nearby_user_status=40;
	
	/**
	 * Starts as a 200-slot array; setArrUsId swaps in the caller's array, and iUsNum tells how
	 * many entries count.
	 */
	private int[] arrUsId = new int[200];    						//多少=data里面有多少
	private int iUsNum = 0; //多少
	
	private int iBindPhoneFlg = 0;		//是否需要服务器返回的数据里有没有绑定手机的ID 0=不要 1=需要
	private int iPicNameFlg = 1;		//需要数据包含头像信息
	private int iMoodFlg = 1;			//获取个性签名的flg
	private int iClientFlg = 0;			// 0=u_rpt_friend_status 1=u_res_userlist
	/**
	 * Has no initializer, so like any int field it starts at 0.
	 */
	private int iClientFlgIdx;       		// 1=u_res_user_info_customize
	
	private int client_custom_data = 0;		// 客户端用参数 原样返回
	private int client_req_type = 0;		//0:friend_status;
									//1:find new consultant;
	public void setiBindPhoneFlg(int iBindPhoneFlg) {
		this.iBindPhoneFlg = iBindPhoneFlg;
	}
	public void setArrUsId(int[] arrUsId) {
		this.arrUsId = arrUsId;
	}
	public void setiUsNum(int iUsNum) {
		this.iUsNum = iUsNum;
	}
	public void setiMoodFlg(int iMoodFlg) {
		this.iMoodFlg = iMoodFlg;
	}
	public void setiPicNameFlg(int iPicNameFlg) {
		this.iPicNameFlg = iPicNameFlg;
	}
	public void setiClientFlg(int iClientFlg) {
		this.iClientFlg = iClientFlg;
	}
	public void setiClientFlgIdx(int iClientFlgIdx) {
		this.iClientFlgIdx = iClientFlgIdx;
	}
	public void setClient_custom_data(int client_custom_data) {
		this.client_custom_data = client_custom_data;
	}
	public void setClient_req_type(int client_req_type) {
		this.client_req_type = client_req_type;
	}
	
}
