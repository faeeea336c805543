/*
 * Holds one phone contact entry as a mutable bean. It stores a row id, the name with its spelling
 * and initials and their numeric forms, the phone number, a state, a time, start, end and match
 * indices, a match flag, and the bound user id and bind flag. Every field has a getter and a
 * setter. No method links one field to another, so callers must keep them consistent.
 */
package com.i366.unpackdata;

public class ST_V_C_GetPhone {
	private long rowId = 0;

	private String str_Name = "";

	private String str_Spelling = "";

	private String str_Initial = "";

	private String str_Phone = "";

	private String str_SpellingNum = "";

	private String str_InitialNum = "";

	private int iState = 0;// 0:平台未绑定 1:平台已绑定 2：已是平台用户

	private long iTime = 0;

	private int indexStart = 0;

	private int indexEnd = 0;

	/**
	 * Starts at -1, while every other int field starts at 0, so a fresh entry can be told apart
	 * from one whose match index was set to 0.
	 */
	private int indexMatch = -1;
	
	private int userId = 0; //用户ID

	private int phoneBind = 0; //是否绑定，0 未绑定 1 已绑定
	
	private boolean isMatch = false;

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public long getRowId() {
		return rowId;
	}

	public String getStr_Name() {
		return str_Name;
	}

	public void setStr_Name(String strName) {
		str_Name = strName;
	}

	public String getStr_Spelling() {
		return str_Spelling;
	}

	public void setStr_Spelling(String strSpelling) {
		str_Spelling = strSpelling;
	}

	public String getStr_Initial() {
		return str_Initial;
	}

	public void setStr_Initial(String strInitial) {
		str_Initial = strInitial;
	}

	public String getStr_Phone() {
		return str_Phone;
	}

	public void setStr_Phone(String strPhone) {
		str_Phone = strPhone;
	}

	public int getiState() {
		return iState;
	}

	public void setiState(int iState) {
		this.iState = iState;
	}

	public long getiTime() {
		return iTime;
	}

	public void setiTime(long iTime) {
		this.iTime = iTime;
	}

	public String getStr_SpellingNum() {
		return str_SpellingNum;
	}

	public void setStr_SpellingNum(String strSpellingNum) {
		str_SpellingNum = strSpellingNum;
	}

	public String getStr_InitialNum() {
		return str_InitialNum;
	}

	public void setStr_InitialNum(String strInitialNum) {
		str_InitialNum = strInitialNum;
	}

	public int getIndexStart() {
		return indexStart;
	}

	public void setIndexStart(int indexStart) {
		this.indexStart = indexStart;
	}

	public int getIndexEnd() {
		return indexEnd;
	}

	public void setIndexEnd(int indexEnd) {
		this.indexEnd = indexEnd;
	}

	public int getIndexMatch() {
		return indexMatch;
	}

	public void setIndexMatch(int indexMatch) {
		this.indexMatch = indexMatch;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setPhoneBind(int phoneBind) {
		this.phoneBind = phoneBind;
	}

	public int getPhoneBind() {
		return phoneBind;
	}

	/**
	 * The setter is named setMatch and the getter isMatch, following the boolean getter
	 * convention.
	 */
	public void setMatch(boolean isMatch) {
		this.isMatch = isMatch;
	}

	public boolean isMatch() {
		return isMatch;
	}	
}
