/* Stand-in for the Sina Weibo SDK (com.weibo.net.AccessToken): a token and its secret. */
package com.weibo.net;

public class AccessToken {

	private final String mToken;
	private final String mSecret;
	/** Time of expiry, in milliseconds; 0 means none given. */
	private long mExpiresIn;

	public AccessToken(String token, String secret) {
		mToken = token;
		mSecret = secret;
	}

	public String getToken() {
		return mToken;
	}

	public String getSecret() {
		return mSecret;
	}

	public void setExpiresIn(long expiresIn) {
		mExpiresIn = expiresIn;
	}

	/** Seconds from now, as the sign-in page gives it. */
	public void setExpiresIn(String expiresIn) {
		if (expiresIn != null && !expiresIn.equals("0")) {
			setExpiresIn(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
	}
}
