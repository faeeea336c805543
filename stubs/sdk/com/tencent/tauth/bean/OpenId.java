/* Stand-in for the older QQ sign-in SDK (com.tencent.tauth.bean.OpenId): the openid answer. */
package com.tencent.tauth.bean;

public class OpenId {

	private final String mOpenId;

	public OpenId(String openId) {
		mOpenId = openId;
	}

	public String getOpenId() {
		return mOpenId;
	}
}
