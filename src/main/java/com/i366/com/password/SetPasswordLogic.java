/*
 * Validates an old and a new password from SetPasswordActivity, sends the change through
 * PasswordPackage, and applies the reply that SetPasswordReceiver passes back. The receiver must
 * be registered before a reply can arrive. The new password is kept between sending and reply so
 * that the reply handler can store it.
 */
package com.i366.com.password;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.i366.com.R;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class SetPasswordLogic {
	private SetPasswordActivity mActivity;
	private I366Application mApp;
	private PasswordPackage mPackage;
	private SetPasswordReceiver mReceiver;
	private I366Toast mToast;
	/**
	 * Set only when a request is actually sent. The reply handler saves this value, not one taken
	 * from the reply.
	 */
	private String password;

	public SetPasswordLogic(SetPasswordActivity activity) {
		this.mActivity = activity;
		mToast = I366Toast.getToast(mActivity);
		mPackage = PasswordPackage.getIntent(mActivity.getApplicationContext());
		mApp = (I366Application) mActivity.getApplication();
	}

	protected void onRegisterReceiver() {
		mReceiver = new SetPasswordReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// From API 33, a receiver for app broadcasts must declare whether it is exported; this one
		// is not.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onSetPassWord(String old_pwd, String password) {
		// Checks stop at the first failure: an empty old password, then a new length outside 6 to
		// 14 (5 or 15 fail, 6 passes), then an old password equal to the new one.
		if (TextUtils.isEmpty(old_pwd)) {
			mToast.showToast(R.string.old_password_failure);
		} else if (password.length() < 6 || password.length() > 14) {
			mToast.showToast(R.string.register_pwd_failure);
		} else if (old_pwd.equals(password)) {
			mToast.showToast(R.string.old_new_failure);
		} else {
			mActivity.onShowProgressDialog();
			this.password = password;
			mPackage.onSetPassWord(old_pwd, password);
		}
	}

	/**
	 * Codes 0 and 3 both save the kept password to the login item and the database and close the
	 * screen. Codes 1, 2 and any others only show their own message.
	 */
	protected void onRevSetPassword(int result) {
		mActivity.onCancelProgressDialog();
		switch (result) {
		case 0:
		case 3:
			mApp.getLoginItem().setPassword(password);
			mApp.getSQLiteHelper().updateLoginPassword(mActivity,
					mApp.getLoginItem());
			mToast.showToast(R.string.find_phone_password_success);
			mActivity.finish();
			break;
		case 1:
			mToast.showToast(R.string.set_pwd_failure);
			break;
		case 2:
			mToast.showToast(R.string.set_old_pwd_failure);

			break;

		default:
			mToast.showToast(R.string.find_phone_password_failure);
			break;
		}
	}
}
