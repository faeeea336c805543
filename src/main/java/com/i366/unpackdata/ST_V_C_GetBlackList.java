/*
 * Carries a paged blacklist query. Setters take the user id, start position and page size, and
 * getters expose the status, the start and count of this batch, the total and up to 200 blocked
 * user ids.
 */
package com.i366.unpackdata;

public class ST_V_C_GetBlackList {

	private int userid = 0; //用户id
	private int start_bad_friend_id = 0; //0从下标0开始下载，从其他位置开始下载，则表示：该位置的下 一个位置
	private int req_num = 0; // 每次要求多少个
	private char status = 0; // 0查询成功，1未查询到，2系统繁忙
	private int client_send_start_idx = 0; // 本次服务器从多少个用户id开始发送
	private int client_send_req_num = 0; // 本次服务器一共发送多少个用户
	private int total_blacklist_num = 0; // 我的黑名单列表总数
	private int server_send_num = 0; // 服务器本次发送的个数
	/**
	 * Fixed at 200 slots whatever req_num asks for; the getter returns the array itself, so every
	 * caller shares and can change its contents.
	 */
	private int[] bad_friend_id = new int[200]; // 黑名单用户id

	public ST_V_C_GetBlackList() {
	}

	public char getStatus() {
		return status;
	}

	public int getClient_send_start_idx() {
		return client_send_start_idx;
	}

	public int getClient_send_req_num() {
		return client_send_req_num;
	}

	public int getTotal_blacklist_num() {
		return total_blacklist_num;
	}

	public int getServer_send_num() {
		return server_send_num;
	}

	public int[] getBad_friend_id() {
		return bad_friend_id;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setStart_bad_friend_id(int start_bad_friend_id) {
		this.start_bad_friend_id = start_bad_friend_id;
	}

	public void setReq_num(int req_num) {
		this.req_num = req_num;
	}
	

}
