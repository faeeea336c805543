/*
 * Holds the result of a like/support action: the requesting user id, the target id, a status code
 * and the support count.
 */
package com.i366.unpackdata;

public class ST_V_C_ADDSupportNum {
	private int iUserid = 0;
	private int iAddUsid = 0;
	/**
	 * The status is kept as a char, which is an unsigned 16-bit value defaulting to 0.
	 */
	private char iStatus = 0;
	private int iSptNum = 0;
	/**
	 * The original comment describes iadduserid as the id of the user who was liked.
	 */
	private int iadduserid = 0; //点赞返回被点赞iid
	
	
	public void setiUserid(int iUserid) {
		this.iUserid = iUserid;
	}

	public void setiAddUsid(int iAddUsid) {
		this.iAddUsid = iAddUsid;
	}

	public void setiStatus(char iStatus) {
		this.iStatus = iStatus;
	}
	public void setiSptNum(int iSptNum) {
		this.iSptNum = iSptNum;
	}
	public int getiUserid() {
		return iUserid;
	}

	public int getiAddUsid() {
		return iAddUsid;
	}

	public char getiStatus() {
		return iStatus;
	}
	public int getiSptNum() {
        return iSptNum;
    }

    public int getIadduserid() {
        return iadduserid;
    }
}
