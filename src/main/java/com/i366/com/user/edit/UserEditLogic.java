/*
 * Holds the nick name being edited, checks it, and sends it through UserPackage. It then handles
 * the server's answer, which UserEditReceiver delivers. user_name starts as the stored nick name
 * and is replaced on each focused edit through onInputChanged. After a successful save it is
 * written back into the application's user info.
 */
package com.i366.com.user.edit;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.user.UserPackage;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class UserEditLogic {
	private String user_name;
	private UserEditActivity mActivity;
	private UserPackage mPackage;
	private I366Application mApp;
	private UserEditReceiver mReceiver;
	private I366Toast mToast;
	
	public UserEditLogic(UserEditActivity mActivity){
		this.mActivity = mActivity;
		mPackage = UserPackage.getIntent(mActivity);
		mApp = (I366Application) mActivity.getApplication();
		user_name = mApp.getUserInfo().getNick_name();
		mActivity.onShowMood(user_name);
		mToast = I366Toast.getToast(mActivity);
	}
	
	protected void onRegisterReceiver(){
		mReceiver = new UserEditReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// From API 33 (TIRAMISU) a receiver registered at runtime must state whether it is
		// exported; NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onUpdateConsultantInfoapplyConsultant(){
		// Blank input such as "   " trims to length 0, so it shows the hint toast instead of
		// sending.
		if (TextUtils.isEmpty(user_name) || user_name.trim().length() == 0) {
			mToast.showToast(R.string.anchor_name_hint);
		}else {
			mActivity.onShowProgressDialog();
			mPackage.onUpdateUserInfoName(user_name);
		}
	}
	
	protected void onInputChanged(String text){
		user_name = text;
	}
	
	/**
	 * status comes from the receiver's result extra. A missing extra arrives as 0 and falls into
	 * the default failure toast.
	 */
	protected void onRevEditInfo(int status){
		mActivity.onCancelProgressDialog();
		switch (status) {
		case 1:
			mToast.showToast(R.string.save_success);
			mApp.getUserInfo().setNick_name(user_name);
			// The calling Activity receives result code 10006 before this screen closes.
			mActivity.setResult(10006);
			mActivity.finish();
			break;
		case 4:
			mToast.showToast(R.string.user_name_failure);
			break;
		case 11:
			mToast.showToast(R.string.user_limited_failure);
			break;
		default:
			mToast.showToast(R.string.save_failure);
			break;
		}
	}
}
