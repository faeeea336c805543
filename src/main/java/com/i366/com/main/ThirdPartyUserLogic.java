/*
 * Fetches the logged-in user's profile from a third-party account and saves its first field as the
 * user name. onGetUserInfo picks the provider by a type code. Both providers report to the one
 * shared ThirdPartyUserListener, which passes the result to onCompleteUserInfo. The Tencent path
 * delivers raw JSON that TencentLogic turns into a string array, while the WeChat path delivers
 * the array directly.
 */
package com.i366.com.main;

import android.content.Context;

import com.i366.com.tencent.TencentLogic;
import com.i366.com.user.UserPackage;
import com.i366.com.wxapi.WeiXinLoginLogic;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.i366.data.I366Application;
import org.json.JSONObject;

public class ThirdPartyUserLogic
{

	private I366Application mApp;
	private WeiXinLoginLogic mWeiXinLoginLogic; // 微信的个人信息
	private TencentLogic mTencentLogic; // 腾讯的个人信息
	private ThirdPartyUserListener listener;

	public ThirdPartyUserLogic(Context mContext)
	{
		this.mApp = (I366Application) mContext.getApplicationContext();

		mTencentLogic = new TencentLogic();
		mWeiXinLoginLogic = WeiXinLoginLogic.getInstance(mApp);
		listener = new ThirdPartyUserListener();

	}

	/**
	 * 获取微信或者腾讯的个人信息
	 */
	protected void onGetUserInfo(int type)
	{
		// Codes other than 30002 and 30003 match no case, so no request is made and the listener
		// never fires.
		switch (type)
		{
		case 30002: // 腾讯
			mTencentLogic.onGetUserInfo(mApp, listener);

			break;
		case 30003: // 微信
			// The WeChat request relies on the token and openid already stored on the app's login
			// item.
			mWeiXinLoginLogic.onGetUserInfo(mApp.getLoginItem().getToken(), mApp.getLoginItem().getOpenid(), listener);

			break;

		}
	}

	private void onCompleteUserInfo(String[] info)
	{
		// Only index 0 is used; an empty array would throw here.
		UserPackage.getIntent(mApp).onUpdateUserInfoName(info[0]);

	}

	class ThirdPartyUserListener implements IUiListener, WeiXinLoginLogic.OnWeiXinUserInfoListener
	{

		/**
		 * Cancel and error are ignored, so the stored name stays unchanged.
		 */
		@Override
		public void onCancel()
		{

		}

		@Override
		public void onComplete(Object response)
		{
			// The cast assumes Tencent always answers with a JSONObject; a null response skips the
			// update.
			JSONObject mJson = (JSONObject) response;
			if (mJson != null)
			{

				String[] info = mTencentLogic.onCompleteUserInfo(mJson);
				onCompleteUserInfo(info);

			}
		}

		@Override
		public void onError(UiError arg0)
		{

		}

		@Override
		public void onUserInfo(String[] info)
		{
			onCompleteUserInfo(info);

		}

	}

}
