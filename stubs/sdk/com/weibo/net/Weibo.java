/*
 * Stand-in for the Sina Weibo SDK (com.weibo.net.Weibo): sign-in answers as one local identity;
 * sharing cannot reach the service.
 */
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class Weibo {

	/** The local identity every sign-in returns. */
	public static final String LOCAL_TOKEN = "local-sina-token";
	/** Seconds, 90 days. */
	public static final String LOCAL_EXPIRES_IN = "7776000";

	private static Weibo mWeibo;
	private static WeiboDialogListener mAuthDialogListener;

	private AccessToken mAccessToken;

	public static synchronized Weibo getInstance() {
		if (mWeibo == null) {
			mWeibo = new Weibo();
		}
		return mWeibo;
	}

	/** The listener of the last authorize call. */
	public static WeiboDialogListener getmAuthDialogListener() {
		return mAuthDialogListener;
	}

	public void setupConsumerConfig(String consumerKey, String consumerSecret) {
	}

	public void setRedirectUrl(String redirectUrl) {
	}

	public void setThirdPartyLogin(boolean thirdPartyLogin) {
	}

	public void setAccessToken(AccessToken token) {
		mAccessToken = token;
	}

	public AccessToken getAccessToken() {
		return mAccessToken;
	}

	/**
	 * No sign-in page: the listener gets the local identity's token on the main thread, as the
	 * page would give it.
	 */
	public void authorize(Activity activity, final WeiboDialogListener listener) {
		mAuthDialogListener = listener;
		final Bundle values = new Bundle();
		values.putString("access_token", LOCAL_TOKEN);
		values.putString("expires_in", LOCAL_EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The service cannot be reached: answers with an IOException. */
	public void share2weibo(Activity activity, AsyncWeiboRunner.RequestListener listener, String token,
			String secret, String content, String picPath) throws WeiboException {
		listener.onIOException(new IOException("no connection to the share service"));
	}

	/** The service cannot be reached: answers with an IOException. */
	public void attentionWeibo(Activity activity, AsyncWeiboRunner.RequestListener listener,
			String token, String secret, String name) {
		listener.onIOException(new IOException("no connection to the share service"));
	}
}
