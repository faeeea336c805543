/*
 * Takes login inputs through setters: the login kind, an account number or email address, a
 * password string, device identifiers, a client version and a branch value. It exposes status and
 * user id through getters.
 */
package com.i366.unpackdata;

/**
 * 描述:  QQ乐聊 邮箱登陆
 */
public class ST_V_C_LoginByQQOrEmail {
	/**
	 * Has no initializer, so it stays null until setImsi is called, unlike the other strings here.
	 */
	private String imsi;
	
	private char iType = 0 ; //1为QQ登陆 ,2为邮箱登陆
	private String iQQNum = "" ;
	private String iEmailAddr = "" ;
	private String iArrPwd = "" ;
	private char iStatus =0 ;
	private int iUserid =0;
	private int iversion = 0 ;
	private String iImei = "" ;
	private String iMac = "" ;
	private int lele_branch = 0 ;
	
	public char getiStatus() {
		return iStatus;
	}
	public int getiUserid() {
		return iUserid;
	}
	
	public void setiType(char iType) {
		this.iType = iType;
	}
	public void setiQQNum(String iQQNum) {
		this.iQQNum = iQQNum;
	}
	public void setiEmailAddr(String iEmailAddr) {
		this.iEmailAddr = iEmailAddr;
	}
	public void setiArrPwd(String iArrPwd) {
		this.iArrPwd = iArrPwd;
	}
	public void setIversion(int iversion) {
		this.iversion = iversion;
	}
	public void setiImei(String iImei) {
		this.iImei = iImei;
	}
	public void setiMac(String iMac) {
		this.iMac = iMac;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}
}
