/* Stand-in for the Sina Weibo SDK (com.weibo.net.SsoHandler): no Weibo app, so the plain sign-in. */
package com.weibo.net;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {

	private final Activity mActivity;
	private final Weibo mWeibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		mActivity = activity;
		mWeibo = weibo;
	}

	public void authorize(WeiboDialogListener listener) {
		mWeibo.authorize(mActivity, listener);
	}

	/** No Weibo app was started, so there is no result to read. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
