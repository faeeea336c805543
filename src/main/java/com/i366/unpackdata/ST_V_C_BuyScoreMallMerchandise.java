/*
 * Result of buying score-mall merchandise. It holds the user id and merchandise type, and reads
 * back a char status and a score number.
 */
package com.i366.unpackdata;

public class ST_V_C_BuyScoreMallMerchandise {
	private int uid = 0;
	private int merchandiseType = 0;
	private char stat = 0;
	private int scoreNum = 0;
	
	public int getMerchandiseType() {
		return merchandiseType;
	}
	public void setMerchandiseType(int merchandiseType) {
		this.merchandiseType = merchandiseType;
	}
	public char getStat() {
		return stat;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getScoreNum() {
		return scoreNum;
	}
	
	
}
