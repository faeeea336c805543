/*
 * Validates registration input, sends requests through RegisterPackage, and interprets the server
 * replies that RegisterReceiver delivers. Both request kinds use ST_V_C_MobilePhoneRegistered:
 * state 1 asks for a verification code, state 2 registers, and onRevMobilePhone routes each reply
 * by that state. After a successful registration, the phone and password saved by
 * onGetRegisterInfo become the login credentials and a login is started. A login reply with result
 * 1 then closes the screen. The receiver must be registered before any request is sent and
 * unregistered when the activity is destroyed.
 */
package com.i366.com.register;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.agreement.AgreementActivity;
import com.i366.com.login.LandLogic;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_MobilePhoneRegistered;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class RegisterLogic {

	private RegisterActivity mActivity;

	private I366Toast mToast;

	private RegisterReceiver mReceiver;

	private String phone;
	private String passwd;

	private I366Application mApp;

	public RegisterLogic(RegisterActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	/**
	 * 注册广播
	 * */
	protected void onRegisterReceiver() {
		// A new receiver is created on every call, and onUnRegisterReceiver removes only the
		// latest one.
		this.mReceiver = new RegisterReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.connect.Action");

		// From Android 13 a registration can take an export flag; RECEIVER_NOT_EXPORTED keeps
		// other apps from delivering these actions to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * 注销广播
	 * */
	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	/**
	 * 获取手机号验证码
	 * */
	protected void onGetPhoneVerifyCode(String phone) {

		// Checks the length only: the number must be exactly 11 characters.
		if (phone.length() != 11) {
			mToast.showToast(R.string.register_phone_failure);
		} else {
			mActivity.onShowProgressDialog(R.string.regist_getcode_progress);
			RegisterPackage.getIntent(mActivity).onGetPhoneVerifyCode(phone);
		}
	}

	/**
	 * 获取注册信息
	 * */
	protected void onGetRegisterInfo(String phone, String check_code,
			String passwd, boolean isChecked) {
		// Checks run in order and only the first failure shows a toast; an 11-character phone with
		// an empty code shows the code message even if the password is also too short.
		if (phone.length() != 11) {
			mToast.showToast(R.string.register_phone_failure);
		} else if (TextUtils.isEmpty(check_code)) {
			mToast.showToast(R.string.register_code_failure);
		} else if (passwd.length() < 6) {
			mToast.showToast(R.string.register_pwd_failure);
		} else if (!isChecked) {
			mToast.showToast(R.string.register__protocol_failure);
		} else {
			mActivity.onShowProgressDialog(R.string.register_processing);

			// Kept for the automatic login that follows a successful registration.
			this.phone = phone;
			this.passwd = passwd;
			RegisterPackage.getIntent(mActivity).onGetPhoneRegisterInfo(phone,
					check_code, passwd);
		}
	}

	/**
	 * 判断返回
	 * */
	protected void onRevMobilePhone(ST_V_C_MobilePhoneRegistered item) {
		// Replies with any other state are ignored.
		if (item.getState() == 1) {
			onRevPhoneVerifyCode(item);
		} else if (item.getState() == 2) {
			onRevPhoneRegister(item);
		}
	}

	/**
	 * 验证码处理
	 * */
	private void onRevPhoneVerifyCode(ST_V_C_MobilePhoneRegistered item) {
		mActivity.onCancelProgressDialog();
		switch (item.getStatus()) {
		// Status 0 means the code was sent and starts the 60-second button lock; status 1 means
		// the number is already registered.
		case 0:
			mToast.showToast(R.string.register_getcode_success);
			mActivity.startCount();
			break;
		case 1:
			mToast.showToast(R.string.register_phone_been_failure);
			break;
		default:
			mToast.showToast(R.string.register_getcode_failure);
			break;
		}
	}

	/**
	 * 手机号注册返回信息
	 * */
	private void onRevPhoneRegister(ST_V_C_MobilePhoneRegistered item) {
		mActivity.onCancelProgressDialog();

		switch (item.getStatus()) {
		case 0:
			mToast.showToast(R.string.register_success);
			// The same dialog is reused to show login progress.
			mActivity.onShowProgressDialog(R.string.login_processing);

			mApp.getLoginItem().setAccount(phone);
			mApp.getLoginItem().setPassword(passwd);
			mApp.getLoginItem().setLand_type(4);

			LandLogic.getIntent(mActivity).onGetLoginAddr();

			break;
		case 1:
			mToast.showToast(R.string.register_phone_been_failure);
			break;
		case 2:
			mToast.showToast(R.string.register_phone_code_failure);
			break;
		default:
			mToast.showToast(R.string.register_failure);
			break;
		}
	}

	/**
	 * 登录返回
	 * */
	protected void onRevLogin(Parcelable parcelable) {
		// Any login reply closes the dialog, but only result 1 closes the screen; other results
		// leave the user on it.
		if (parcelable instanceof ST_V_C_LOG_IN) {
			mActivity.onCancelProgressDialog();
			ST_V_C_LOG_IN obj = (ST_V_C_LOG_IN) parcelable;
			if (obj.getLogInResult() == 1) {
				mActivity.finish();
			}
		}
	}

	protected void onRevConnectFailed() {
	}

	/**
	 * The request is abandoned before the dialog is closed.
	 */
	protected void onDestroyTcp() {
		RegisterPackage.getIntent(mActivity).onDestroyTcp();
		mActivity.onCancelProgressDialog();
	}

	protected void onGotProtocol() {

		Intent intent = new Intent(mActivity, AgreementActivity.class);
		// Asset path and title that AgreementActivity reads.
		intent.putExtra("protocol", "txt/protocol.txt");
		intent.putExtra("title", mActivity.getString(R.string.user_protocol));
		mActivity.startActivity(intent);
	}
}
