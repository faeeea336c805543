package com.i366.com.password;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.i366.com.R;
import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_MobilePhoneVertify;

import org.i366.log.I366Toast;
import org.i366.logic.TextLogic;

public class FindLogic {

	private FindActivity mActivity;
	private I366Toast mToast;
	private PasswordPackage mPackage;
	private FindReceiver mReceiver;
	private String phone, password;

	public FindLogic(FindActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mPackage = PasswordPackage.getIntent(mActivity.getApplicationContext());
	}

	protected void onRegisterReceiver() {
		mReceiver = new FindReceiver(FindLogic.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.connect.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onGetChangePassWord(String account, String password) {
		if (TextUtils.isEmpty(account)) {
			mToast.showToast(R.string.find_phone_email_null_failure);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			mToast.showToast(R.string.login_password_failure);
			return;
		}
		if (password.length() < 6) {
			mToast.showToast(R.string.register_pwd_failure);
			return;
		}
		if (TextLogic.getIntent().CheckChinese(password)) {
			mToast.showToast(R.string.register_pwd_failure);
			return;
		}
		int account_type = PasswordPackage.getIntent(mActivity).getFindPassWord(
				account);
		switch (account_type) {
		case PasswordPackage.ACCOUNT_PHONE:
			onGetPhoneFindCode(account, password);
			break;
		case PasswordPackage.ACCOUNT_EMAIL:
			onGetChangePwdByEmail(account, password);
			break;
		default:
			mToast.showToast(R.string.find_phone_email_failure);
			break;
		}

	}

	private void onGetPhoneFindCode(String phone, String password) {
		mActivity.onShowProgressDialog(R.string.regist_getcode_progress);
		this.phone = phone;
		this.password = password;
		mPackage.onGetPhoneFindCode(phone, password);
	}

	private void onGetChangePwdByEmail(String email, String password) {
		mActivity.onShowProgressDialog(R.string.audir_processing);
		mPackage.onGetChangePwdByEmail(email, password);
	}

	protected void onRevChangePwdByEmail(ST_V_C_ChangePwdByEmail item) {
		mActivity.onCancelProgressDialog();
		// 0: success, 2: email not bound, 3: email does not exist
		switch (item.getiStatus()) {
		case '\0':
			mToast.showToast(R.string.find_email_password_success);
			mActivity.finish();
			break;
		case '\u0002':
			mToast.showToast(R.string.find_email_binding_failure);
			break;
		case '\u0003':
			mToast.showToast(R.string.find_email_exist_failure);
			break;
		default:
			mToast.showToast(R.string.find_email_failure);
			break;
		}
	}

	protected void onRevPhoneFindCode(ST_V_C_MobilePhoneVertify item) {
		// state 1: reply to the verification code request
		if (item.getState() == '\u0001') {
			mActivity.onCancelProgressDialog();
			switch (item.getStatus()) {
			case '\0':
				Intent intent = new Intent(mActivity, PhoneCodeActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("password", password);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case '\u0001':
				mToast.showToast(R.string.find_phone_been_failure);
				break;

			default:
				mToast.showToast(R.string.register_getcode_failure);
				break;
			}
		}
	}

	protected void onRevConnectFailed() {

	}

	protected void onDestroyTcp() {
		mActivity.onCancelProgressDialog();
		mPackage.onDestroyTcp();
	}
}
