/*
 * Result of adding a friend group. The user id and group name are set by the caller, and the
 * status and group id are read back.
 */
package com.i366.unpackdata;

/**添加分组返回**/
public class ST_V_C_AddFriendGroup {
	private int userid = 0;
	private String groupname = "";
	/**
	 * The status is stored as a char code that starts at 0.
	 */
	private char status = 0;
	private int groupid = 0;
	
	public char getStatus() {
		return status;
	}
	public int getGroupid() {
		return groupid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	
}
