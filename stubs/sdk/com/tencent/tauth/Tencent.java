/* Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent): signs in as one local identity. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No QQ app and no web page: login answers the listener at once, on the main thread, with a fixed
 * local token and openid.
 */
public class Tencent {

	/** The local identity every login returns. */
	public static final String LOCAL_TOKEN = "local-qq-token";
	public static final String LOCAL_OPENID = "local-qq-openid";
	/** Seconds, 90 days. */
	public static final int LOCAL_EXPIRES_IN = 7776000;

	private final QQToken mToken = new QQToken();
	private String mAccessToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** True once a token is set, by login or setAccessToken, until logout. */
	public boolean isSessionValid() {
		return mAccessToken != null;
	}

	public void logout(Context context) {
		mAccessToken = null;
		mToken.setOpenId(null);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		mAccessToken = LOCAL_TOKEN;
		mToken.setOpenId(LOCAL_OPENID);
		final JSONObject response = new JSONObject();
		try {
			response.put("access_token", LOCAL_TOKEN);
			response.put("openid", LOCAL_OPENID);
			response.put("expires_in", LOCAL_EXPIRES_IN);
		} catch (JSONException e) {
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void setAccessToken(String token, String expiresIn) {
		mAccessToken = token;
	}
}
