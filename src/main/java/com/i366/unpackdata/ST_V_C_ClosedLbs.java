/*
 * Carries a user id set by the caller and a status char read back through getiStatus.
 */
package com.i366.unpackdata;

public class ST_V_C_ClosedLbs
{
	private int  usid                         = 0; //用户usid
	private char iStatus                      = 0;

	public char getiStatus() {
		return iStatus;
	}

	public void setUsid(int usid) {
		this.usid = usid;
	}
	
}
