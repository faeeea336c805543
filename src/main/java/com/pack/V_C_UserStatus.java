/*
 * Read-only reply holding a user id, server id and user status, each starting at 0.
 */
package com.pack;

/**请求用户上线状态返回值*/
class V_C_UserStatus {
	private int usid = 0;// 用户ID
	private int iServerId = 0;// 服务器ID
	private int iUserStatus = 0;// 用户状态

	public int getUsid() {
		return usid;
	}

	public int getiServerId() {
		return iServerId;
	}

	public int getiUserStatus() {
		return iUserStatus;
	}
}
