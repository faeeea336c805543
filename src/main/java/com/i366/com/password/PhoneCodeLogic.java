package com.i366.com.password;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.i366.com.R;
import com.pack.data.ST_V_C_MobilePhoneVertify;

import org.i366.log.I366Toast;

public class PhoneCodeLogic {

	private PhoneCodeActivity mActivity;
	private I366Toast mToast;
	private final String phone, password;
	private PasswordPackage mPackage;
	private PhoneCodeReceiver mReceiver;

	public PhoneCodeLogic(PhoneCodeActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mPackage = PasswordPackage.getIntent(mActivity.getApplicationContext());
		phone = mActivity.getIntent().getStringExtra("phone");
		password = mActivity.getIntent().getStringExtra("password");
	}

	protected void onRegisterReceiver() {
		mReceiver = new PhoneCodeReceiver(PhoneCodeLogic.this);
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

	protected void onInitData() {
		onRegisterReceiver();
		mActivity.onShowPhone("您的手机号 "+phone.substring(0, 5) + "****" + phone.substring(10, 11));
		mActivity.startCount();
	}

	protected void onGetPhoneFindCode() {
		mActivity.onShowProgressDialog(R.string.regist_getcode_progress);
		mPackage.onGetPhoneFindCode(phone,password);
	}
	
	protected void onGetPhoneFindResetPwd(String check_code) {
		if (TextUtils.isEmpty(check_code)) {
			mToast.showToast(R.string.register_code_failure);
		}else{
			mActivity.onShowProgressDialog(R.string.verify_processing);
			mPackage.onGetPhoneFindResetPwd(phone,password,check_code);
		}
	}

	protected void onRevPhoneFindCode(ST_V_C_MobilePhoneVertify item) {
		// state 1: code request reply, state 2: code check reply
		if (item.getState() == '\u0001') {
			mActivity.onCancelProgressDialog();
			switch (item.getStatus()) {
			case '\0':
				mToast.showToast(R.string.find_phone_code_success);
				mActivity.startCount();
				break;
			case '\u0001':
				mToast.showToast(R.string.find_phone_been_failure);
				break;
			default:
				mToast.showToast(R.string.register_getcode_failure);
				break;
			}
		}else if (item.getState() == '\u0002') {
			mActivity.onCancelProgressDialog();
			switch (item.getStatus()) {
			case '\0':
				mToast.showToast(R.string.find_phone_password_success);
				mActivity.finish();
				break;
			case '\u0002':
				mToast.showToast(R.string.register_phone_code_failure);
				break;
			default:
				mToast.showToast(R.string.find_phone_password_failure);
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
