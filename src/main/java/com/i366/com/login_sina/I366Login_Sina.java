/*
 * Starts Weibo SSO authorization and relays its activity result back to the SSO handler. The
 * Activity constructor serves login(); the Context constructor creates the static Sina_Opreate
 * used by getUserInfo and by the static MyHandler when picture names arrive for the avatar upload.
 */
package com.i366.com.login_sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.i366.com.login_third.ThirdInControl;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.weibo.net.SsoHandler;
import com.weibo.net.Weibo;

import org.i366.data.NetworkData;

public class I366Login_Sina {

	private SsoHandler mSsoHandler;
	private Activity mActivity;

	/**
	 * Set true only through the ThirdInControl callback, once the token check returned 200.
	 */
	private boolean isThirdLoginSuccess = false;

	/**
	 * Static and set only by the Context constructor, so it is shared by every instance and stays
	 * null until one is made.
	 */
	private static Sina_Opreate sina_Opreate;

	// 进度条
	private I366_ProgressDialog mProgressDialog;
	private Handler handler;
	public static MyHandler myHandler;

	/**
	 * Messages arriving before a Context instance exists are dropped; msg.obj must be a String[]
	 * of picture names.
	 */
	public static class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (sina_Opreate != null) {
				sina_Opreate.uplaodHead((String[]) msg.obj);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 * @param mProgressDialog
	 * @param handler
	 */
	public I366Login_Sina(Activity mContext,
			I366_ProgressDialog mProgressDialog, Handler handler) {
		this.mActivity = mContext;
		this.mProgressDialog = mProgressDialog;
		this.handler = handler;
		// Each Activity-built instance replaces the shared handler, binding it to the constructing
		// thread's Looper.
		myHandler = new MyHandler();
	}

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 */
	public I366Login_Sina(Context mContext) {
		sina_Opreate = new Sina_Opreate(mContext);
	}

	public void getUserInfo() {
		// Relies on sina_Opreate having been set by the Context constructor beforehand.
		sina_Opreate.getUserInfo();
	}

	public void login() {
		Weibo mWeibo = Weibo.getInstance();
		mWeibo.setupConsumerConfig(NetworkData.sina_three_party_client_id,
				NetworkData.sina_three_party_client_secret);
		mWeibo.setRedirectUrl(NetworkData.sina_three_party_client_uri);
		// 第三方登录回调标识
		mWeibo.setThirdPartyLogin(true);
		ThirdInControl control = new ThirdInControl() {
			@Override
			public void control() {
				isThirdLoginSuccess = true;
			}
		};
		mSsoHandler = new SsoHandler(mActivity, mWeibo);
		mSsoHandler.authorize(new AuthDialogListener(mActivity, control,
				mProgressDialog, handler));
	}

	/**
	 * 授权回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			// Before login() has created mSsoHandler the activity result is ignored.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 是否三方登录成功
	 * 
	 * @return
	 */
	public boolean isThirdLoginSuccess() {
		return isThirdLoginSuccess;
	}
}
