/*
 * Keeps three int arrays of 200 entries each, allocated up front, beside a FilledUserNum count.
 * The getters return the arrays themselves, so callers see the stored values and can change them.
 */
package com.i366.unpackdata;

/**
 * Online status of a list of users (type 31).
 */
public class ST_V_C_USER_STATUS_LIST_INFO {

	private final int MAX_USER_LIST_COUNT = 200;
	private int FilledUserNum = 0;
	private int[] UserID = new int[MAX_USER_LIST_COUNT];
	private int[] UserStatus = new int[MAX_USER_LIST_COUNT];
	private int[] lele_branch = new int[MAX_USER_LIST_COUNT];

	public int getFilledUserNum() {
		return FilledUserNum;
	}

	public int[] getUserID() {
		return UserID;
	}

	public int[] getUserStatus() {
		return UserStatus;
	}

	public int[] getLele_branch() {
		return lele_branch;
	}
}
