/*
 * Result of adding a user to the blacklist. The caller sets both user ids and reads back a char
 * status that starts at 0.
 */
package com.i366.unpackdata;

/**加入黑名单返回*/
public class ST_V_C_AddToBlackList {
	private int userid = 0;
	private int bad_friend_id = 0;
	private char status = 0;
	public char getStatus() {
		return status;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setBad_friend_id(int bad_friend_id) {
		this.bad_friend_id = bad_friend_id;
	}
	
	
}
