package com.i366.unpackdata;

/**
 * Holds a change-time check for one user, where the owner id is set and the reply gives a status
 * plus four int times, for friends, blacklist, personal Gf and received gifts, each with its own
 * getter.
 */
public class ST_V_C_GetHandleUserDataTime {

	private int ownerid = 0; // 用户id
	private char status = 0; // 0数据正常，1有所变动
	private int handleFriendTime = 0; // 请求好友时间
	private int handleBacklistTime = 0; // 请求黑名单时间
	private int handlePersonalGfTime = 0; // 请求心仪时间
	private int handleRecvGiftTime = 0; // 请求受礼时间

	public ST_V_C_GetHandleUserDataTime() {
	}

	public char getStatus() {
		return status;
	}

	public int getHandleFriendTime() {
		return handleFriendTime;
	}

	public int getHandleBacklistTime() {
		return handleBacklistTime;
	}

	public int getHandlePersonalGfTime() {
		return handlePersonalGfTime;
	}

	public int getHandleRecvGiftTime() {
		return handleRecvGiftTime;
	}

	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	
	

}
