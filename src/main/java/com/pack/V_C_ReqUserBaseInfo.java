/*
 * Write-only request for a user's basic info: user id, phone number and bind-phone type,
 * defaulting to 0, empty and 0.
 */
package com.pack;

/**请求获取用户最基本信息结构体*/
class V_C_ReqUserBaseInfo {
	private int usid = 0;// 用户id 4byte
	private String arrphone = "";// 该用户的手机号
	private int iBindPhoneType = 0;// 绑定手机类型0.绑定手机 1.登陆手机 1byte

	public void setUsid(int usid) {
		this.usid = usid;
	}

	public void setArrphone(String arrphone) {
		this.arrphone = arrphone;
	}

	public void setiBindPhoneType(int iBindPhoneType) {
		this.iBindPhoneType = iBindPhoneType;
	}

}
