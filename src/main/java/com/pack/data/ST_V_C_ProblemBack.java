/*
 * Pairs a user id and feedback text with a char status, which is read back through getiStatus.
 */
package com.pack.data;

public class ST_V_C_ProblemBack {
	private int usid = 0;
	private String content = "";

	private char iStatus = 0;

	public char getiStatus() {
		return iStatus;
	}

	public void setUsid(int usid) {
		this.usid = usid;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
