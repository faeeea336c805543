/*
 * Password-change request: the caller sets user id, old and new password and iType. It has only
 * setters, so nothing is read back from it.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqChangePwd {
    private int iusid = 0;             //  用户ID
	private String arrOldPwd = "";     //  旧密码
	private String arrNewPwd = "";     //  新密码
	private char iType = 0;            //  0-直接修改密码   1-安全码解除锁+修改密码
	
	public void setArrNewPwd(String arrNewPwd) {
		this.arrNewPwd = arrNewPwd;
	}
	public void setiType(char iType) {
		this.iType = iType;
	}
	public void setArrOldPwd(String arrOldPwd) {
		this.arrOldPwd = arrOldPwd;
	}
	public void setIusid(int iusid) {
		this.iusid = iusid;
	}

	
	
}
