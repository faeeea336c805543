/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory) and the WeChat app behind
 * it: sign-in answers as one local identity, payment answers "not paid".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The WeChat app would answer through the app's wxapi entry screens, which then broadcast the
 * result; those screens are not in the tree, so the answer is broadcast here, in the same form
 * the app's receivers read.
 */
public class WXAPIFactory {

	/** For tests: true makes every payment answer "paid". Nothing in the app sets it. */
	public static volatile boolean paid = false;

	/** The auth code of the local identity. */
	public static final String LOCAL_CODE = "local-wx-code";

	/** The lowest WeChat level that supports payment. */
	private static final int PAY_SUPPORTED_SDK_INT = 570425345;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(context.getApplicationContext());
	}

	private static class LocalWXAPI implements IWXAPI {

		private final Context mContext;

		LocalWXAPI(Context context) {
			mContext = context;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return PAY_SUPPORTED_SDK_INT;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendAuth.Req) {
				// errCode 0: signed in
				Intent intent = new Intent("com.i366.com.weixin.login.Action");
				intent.putExtra("errCode", 0);
				intent.putExtra("wx_Code", LOCAL_CODE);
				mContext.sendBroadcast(intent);
				return true;
			}
			if (req instanceof PayReq) {
				// 0 paid, -2 cancelled
				Intent intent = new Intent("action.pay.weixin.ret");
				intent.putExtra("pay.ret", paid ? 0 : -2);
				mContext.sendBroadcast(intent);
				return true;
			}
			return false;
		}
	}
}
