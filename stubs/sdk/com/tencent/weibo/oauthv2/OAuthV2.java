/* Stand-in for the Tencent Weibo SDK (com.tencent.weibo.oauthv2.OAuthV2): the share sign-in state. */
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

/**
 * Travels between screens in an Intent, so it is Serializable.
 */
public class OAuthV2 implements Serializable {

	private static final long serialVersionUID = 1L;

	String redirectUri;
	private String clientId;
	private String clientSecret;
	String accessToken;
	String expiresIn;
	String openid;
	/** 0 once a token has been parsed, 1 before. */
	int status = 1;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public int getStatus() {
		return status;
	}

	public String getClientId() {
		return clientId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenid() {
		return openid;
	}
}
