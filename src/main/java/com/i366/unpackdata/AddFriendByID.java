/*
 * Holds a friend number and a comment through setters only; the class has no getters.
 */
package com.i366.unpackdata;

public class AddFriendByID {
	private int FriendVNumber = 0;
	private String comment = "";
	
	public void setFriendVNumber(int friendVNumber) {
		FriendVNumber = friendVNumber;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	
}
