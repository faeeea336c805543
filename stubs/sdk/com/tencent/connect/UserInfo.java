/* Stand-in for the QQ sign-in SDK (com.tencent.connect.UserInfo): the local identity's profile. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers on the main thread with a fixed nickname and no picture URL.
 */
public class UserInfo {

	/** The nickname of the local identity. */
	public static final String LOCAL_NICKNAME = "QQ user";

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject response = new JSONObject();
		try {
			response.put("nickname", LOCAL_NICKNAME);
		} catch (JSONException e) {
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
