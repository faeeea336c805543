/*
 * Advanced user search. Sex, age bounds, nickname, city and a requested count are set as criteria.
 * The status, the result count and a fixed array of user ids are read back.
 */
package com.i366.unpackdata;

public class ST_V_C_AdvSearchResult {
	/**
	 * The age bounds are stored as char codes rather than ages.
	 */
	private char Sex = 0;
    private char AgeMaxID = 0;
    private char AgeMinID = 0;
    private String NickName = "";
    private String City = "";
    private int getnum = 0;
    
    private char iStatus = 0;
    private int num = 0;
    /**
     * The array always has 200 slots, and getNum tells how many hold results. getUserid returns
     * this same array, so changes made by the caller affect this object.
     */
    private int[] userid = new int[200];
    
    
	public void setSex(char sex) {
		Sex = sex;
	}
	public void setAgeMaxID(char ageMaxID) {
		AgeMaxID = ageMaxID;
	}
	public void setAgeMinID(char ageMinID) {
		AgeMinID = ageMinID;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setGetnum(int getnum) {
		this.getnum = getnum;
	}
	public char getiStatus() {
		return iStatus;
	}
	public int getNum() {
		return num;
	}
	public int[] getUserid() {
		return userid;
	}
    
    
    
    
}
