/*
 * Gathers the settings of a user status request: the IDs to query and their count, flags for phone
 * binding and for picture and mood changes, and client-side tags. Only setters exist, so any value
 * not set keeps its default.
 */
package com.i366.unpackdata;

/**
 * 请求用户状态类
 * */
public class V_C_ReqUserStatusList
{
	/**
	 * Four distinct request kinds, with the decimal values 10, 20, 30 and 40.
	 */
	public static final int friend_status = 0x000A;
	public static final int consultant_status = 0x0014;
	public static final int find_friends_status = 0x001E;
	public static final int nearby_user_status = 0x0028;
	
    /**
     * Starts as a 200-slot array, but setArrUsId replaces it with the caller's own array, so later
     * changes to that array are seen here. iUsNum is set separately and is not checked against the
     * array's length.
     */
    private int[] arrUsId = new int[200];/*好友用户ID*/ 
    private int iUsNum = 0;/*好友用户数量*/ 
    private int iBindPhoneFlg = 0;/*电话绑定标识*/
    /**
     * The two change flags start at 1, while the other flags start at 0.
     */
    private int iPicNameFlg = 1;/*是否修改图片*/  
    private int iMoodFlg = 1;/*是否修改心情*/ 
    private int iClientFlg = 0;/*客户端标识*/ 
    /**
     * Has no initializer, so it is 0 until set; V_C_ResUserStatusList has matching iClientFlg and
     * iClientFlgIdx fields.
     */
    private int iClientFlgIdx;
    private int client_custom_data = 0;
    private int client_req_type = 0;
    /**
     * 设置电话绑定标识
     * */
	public void setiBindPhoneFlg(int iBindPhoneFlg) 
	{
		this.iBindPhoneFlg = iBindPhoneFlg;
	}
	/**
	 * 设置好友用户ID
	 * */
	public void setArrUsId(int[] arrUsId) 
	{
		this.arrUsId = arrUsId;
	}
	/**
	 * 设置好友用户数量
	 * */
	public void setiUsNum(int iUsNum) 
	{
		this.iUsNum = iUsNum;
	}
	/**
	 * 设置是否修改心情
	 * */
	public void setiMoodFlg(int iMoodFlg) 
	{
		this.iMoodFlg = iMoodFlg;
	}
	/**
	 * 设置是否修改图片
	 * */
	public void setiPicNameFlg(int iPicNameFlg) 
	{
		this.iPicNameFlg = iPicNameFlg;
	}
	/**
	 * 设置客户端标识
	 * */
	public void setiClientFlg(int iClientFlg) 
	{
		this.iClientFlg = iClientFlg;
	}
	/**
	 * 请求之前设置客户端标识对应的那个索引值。
	 * */
	public void setiClientFlgIdx(int iClientFlgIdx){
		this.iClientFlgIdx = iClientFlgIdx;
	}
	/**
	 * 客户端自定义类型
	 * */
	public void setClient_custom_data(int client_custom_data) 
	{
		this.client_custom_data = client_custom_data;
	}
	/**
	 * 客户端请求类型
	 * */
	public void setClient_req_type(int client_req_type) 
	{
		this.client_req_type = client_req_type;
	}
	
	
}
