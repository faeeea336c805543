package com.i366.unpackdata;

/**
 *移动好友到新组成功返回单体
 */
public class ST_V_C_MoveFriendToGroup {
	/**
	 * The user, friend and group ids only have setters; status is the one value here that can be
	 * read back.
	 */
	private int userid=0;
	private int friendid=0;
	private int src_groupid=0;
	private int dest_groupid=0;
	private char status=0;
	/**
	 * @return the status 为0时更新UI，1时展示提示框
	 */
	public char getStatus() {
		return status;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}
	/**
	 * @param friendid the friendid to set
	 */
	public void setFriendid(int friendid) {
		this.friendid = friendid;
	}
	/**
	 * @param srcGroupid the src_groupid to set
	 */
	public void setSrc_groupid(int srcGroupid) {
		src_groupid = srcGroupid;
	}
	/**
	 * @param destGroupid the dest_groupid to set
	 */
	public void setDest_groupid(int destGroupid) {
		dest_groupid = destGroupid;
	}
	
	
}
