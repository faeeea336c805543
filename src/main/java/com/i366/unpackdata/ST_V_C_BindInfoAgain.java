/*
 * Request and result for binding account details again: a type code, the original user id, phone,
 * QQ number, email and a reason. A char status is read back.
 */
package com.i366.unpackdata;

public class ST_V_C_BindInfoAgain {

	private char iType = 0;
	private int iUserid = 0;	//原id
	private String iPhone = "";
	private String iQQNum = "";
	private String iEmailAddr = "";
	/**
	 * iSec carries the reason for unbinding, as the original comment notes.
	 */
	private String iSec = "";	//解绑原因
	private char iStatus = 0;
	
	
	public char getiStatus() {
		return iStatus;
	}
	public void setiType(char iType) {
		this.iType = iType;
	}
	public void setiUserid(int iUserid) {
		this.iUserid = iUserid;
	}
	public void setiPhone(String iPhone) {
		this.iPhone = iPhone;
	}
	public void setiQQNum(String iQQNum) {
		this.iQQNum = iQQNum;
	}
	public void setiEmailAddr(String iEmailAddr) {
		this.iEmailAddr = iEmailAddr;
	}
	public void setiSec(String iSec) {
		this.iSec = iSec;
	} 
	
}
