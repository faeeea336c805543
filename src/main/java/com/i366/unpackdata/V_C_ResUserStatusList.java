/*
 * Holds the reply to a user status request: each user's ID, server ID, status and several flags in
 * parallel arrays of 200, plus a client flag and its index. The constructor allocates every array
 * up front, and getiUsNum caps the count at 200. The array getters return the internal arrays
 * themselves, so a caller's writes change this object.
 */
package com.i366.unpackdata;

/**
 * 此类用于解析客户端请求用户状态后服务器返回客户端的数据
 * */
public class V_C_ResUserStatusList
{
	/**
	 * Fixed length of every per-user array.
	 */
	private final int MAX_USER_LIST_COUNT=200;
	private int iUsNum;
	private int iClientFlg;
	private int iClientFlgIdx;
	private int[] usid;
	private int[] iServerId;
	private int[] iUserStatus;
	private int[] push_online_flag;
	private int[] user_busy_flag;
	private int[] lele_online_flag;
	private int[] iplat;
	private int[] lele_branch;
	/**
	 * 构造函数
	 * */
	public V_C_ResUserStatusList()
	{
		// Counts and flags start at 0, and every array slot holds 0 until filled.
		this.iUsNum = 0;
		this.iClientFlg = 0;
		this.iClientFlgIdx = 0;
		this.usid = new int[MAX_USER_LIST_COUNT];
		this.iServerId = new int[MAX_USER_LIST_COUNT];
		this.iUserStatus = new int[MAX_USER_LIST_COUNT];
		this.push_online_flag = new int[MAX_USER_LIST_COUNT];
		this.user_busy_flag = new int[MAX_USER_LIST_COUNT];
		this.lele_online_flag = new int[MAX_USER_LIST_COUNT];
		this.iplat = new int[MAX_USER_LIST_COUNT];
		this.lele_branch = new int[MAX_USER_LIST_COUNT];
	}
	
	/**
	 * 获取用户数量
	 * @return 用户数量。返回的数量都不大于200。
	 * */
	public int getiUsNum(){
		// A count of 250 reads as 200, matching the array length; a negative count is returned
		// unchanged.
		return iUsNum<=MAX_USER_LIST_COUNT?iUsNum:MAX_USER_LIST_COUNT;
	}
	/**
	 * 获取用户id
	 * @return 用户id的列表
	 * */
	public int[] getUsid() {
		return usid;
	}
	/**
	 * 获取用户所在服务器id的数组
	 * @return 用户所在服务器id的数组
	 * */
	public int[] getiServerId() {
		return iServerId;
	}
	
	/**
	 * 获取用户的状态
	 * @return 用户的状态
	 * */
	public int[] getiUserStatus() {
		return iUserStatus;
	}
	
	/**
	 * 获取用户的忙碌标志
	 * @return 用户的忙碌标志
	 * */
	public int[] getUser_busy_flag() {
		return user_busy_flag;
	}
	
	/**
	 * 获取用户的推送在线标志
	 * @return 用户的推送在线标志
	 * */
	public int[] getPush_online_flag() {
		return push_online_flag;
	}
	
	/**
	 * 获取用户的所在平台
	 * @return 用户的所在的平台类型
	 * */
	public int[] getIplat() {
		return iplat;
	}
	
	/**
	 * 获取用户的lele在线标志
	 * @return 用户的lele在线标志
	 * */
	public int[] getLele_online_flag() {
		return lele_online_flag;
	}
	
	/**
	 * 获取客户端定义标识。
	 * @return 用户定义的客户端定义标识。
	 * */
	public int getiClientFlg() {
		return iClientFlg;
	}
	
	/**
	 * 获取客户端标识对应的索引值。
	 * @return 客户端标识对应的索引值。
	 * */
	public int getiClientFlgIdx(){
		return iClientFlgIdx;
	}
	/**
	 * 取得用户所在服务器分支号。
	 * @return 用户所在服务器分支号 。
	 * */
	public int[] getLele_branch() {
		return lele_branch;
	}

}
