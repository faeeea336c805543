package com.pack;

/**
 * Re-login request fields: user id, password and IMSI. There are no accessors here.
 */
class ST_V_C_ReqReLogin {
	private int iUserID = 0;// 用户id
	private String arrPwd = ""; // 密码
	private String arrImsi = "";// 手机的IMSI

}
