/* Stand-in for the Sina Weibo SDK (com.weibo.net.Oauth2AccessToken): checks a token locally. */
package com.weibo.net;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private final String mToken;
	/** Time of expiry, in milliseconds; 0 means none given. */
	private long mExpiresTime;

	/** expiresIn is in seconds from now. */
	public Oauth2AccessToken(String token, String expiresIn, String refreshToken) {
		mToken = token;
		if (expiresIn != null && !expiresIn.equals("0")) {
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken)
				&& (mExpiresTime == 0 || System.currentTimeMillis() < mExpiresTime);
	}
}
