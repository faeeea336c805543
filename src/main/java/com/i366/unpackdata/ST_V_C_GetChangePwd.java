/*
 * Holds a password change request, with user id, code and new password set through setters, and an
 * int status where 0 means success, read through getiStatus.
 */
package com.i366.unpackdata;

public class ST_V_C_GetChangePwd {
	
	private int iUserid = 0;		// 客户端发送发号唯一id
	private String iCode = "";
	private String iPwd = "";
	private int iStatus = 0;	// 返还状态	0成功，其他为失败

	public ST_V_C_GetChangePwd() {
	}

	public int getiStatus() {
		return iStatus;
	}

	public void setiUserid(int iUserid) {
		this.iUserid = iUserid;
	}

	public void setiCode(String iCode) {
		this.iCode = iCode;
	}

	public void setiPwd(String iPwd) {
		this.iPwd = iPwd;
	}
	
	

}
