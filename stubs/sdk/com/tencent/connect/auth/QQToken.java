/* Stand-in for the QQ sign-in SDK (com.tencent.connect.auth.QQToken): holds the signed-in openid. */
package com.tencent.connect.auth;

public class QQToken {

	private String mOpenId;

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}
}
