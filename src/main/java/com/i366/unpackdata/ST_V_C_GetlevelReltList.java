/*
 * Holds up to 100 level and score pairs in parallel arrays along with a count and a status, read
 * through getters that return the arrays themselves; the user id can only be set.
 */
package com.i366.unpackdata;

//
//获取等级配置
//
public class ST_V_C_GetlevelReltList {

	private int	    iuserid = 0;
	private char  iStatus = 0;
	private int     iLevelNum = 0 ; 
	private int[]   iLevel = new int[100] ;
	private int[]   iScore = new int[100] ;

	public int[] getiLevel() {
		return iLevel;
	}
	public int[] getiScore() {
		return iScore;
	}
	public char getiStatus() {
		return iStatus;
	}
	public int getiLevelNum() {
		return iLevelNum;
	}
	public void setIuserid(int iuserid) {
		this.iuserid = iuserid;
	}
	
	
	
}
