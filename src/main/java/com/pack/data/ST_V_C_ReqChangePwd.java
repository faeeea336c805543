package com.pack.data;

/**
 * Only iStatus is readable. The id, both passwords and the account type are set by callers. Status
 * 4, not 0, means success.
 */
public class ST_V_C_ReqChangePwd {
	/** int 				重置密码用户id*/
	private int iusid = 0;
	
	/** char 旧密码，加密 */
	private String arrOldPwd = "";
	
	/** char 新密码，加密*/
	private String arrNewPwd = "";

	/** char 用户账户类型 1:人人；2:QQ；3:微信；4:微博*/
	private char iType = 0;

	/**
	 * char 密码反馈的状态：1未登录; 3旧密码错误; 4修改成功
	 * */
	private char iStatus = 0;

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

	public char getiStatus() {
		return iStatus;
	}

}
