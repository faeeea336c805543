/*
 * Keeps the sex chosen on the set-sex screen and sends it through UserPackage when the user
 * confirms. It then handles the result broadcast from SetUserSexReceiver. sex starts at 0, meaning
 * nothing is chosen yet, so confirming before any tap only shows a hint. On success it stores the
 * value in the application's user info, opens the main screen and closes this one.
 */
package com.i366.com.user.sex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.i366.com.R;
import com.i366.com.invite.InviteManager;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.UserPackage;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class SetUserSexLogic {
	private SetUserSexActivity mActivity;
	/**
	 * Stays 0 until the user taps an option, then holds 1 or 2.
	 */
	private int sex = 0 ;
	private I366Toast mToast;
	private I366Application mApp;
	private UserPackage mPackage;
	private SetUserSexReceiver mReceiver;
	
	public SetUserSexLogic(SetUserSexActivity mActivity){
		this.mActivity = mActivity;
		mPackage = UserPackage.getIntent(mActivity);
		mApp = (I366Application) mActivity.getApplication();
		mToast = I366Toast.getToast(mActivity);
	}
	
	protected void onRegisterReceiver(){
		mReceiver = new SetUserSexReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onSetUserSex(int sex){
		// Tapping the option that is already selected skips the redraw. For example, tapping male
		// twice calls onShowSex(1) only once.
		if (this.sex != sex) {
			mActivity.onShowSex(sex);
			this.sex = sex;
		}
	}
	
	protected void onUpdateConsultantInfoapplyConsultant(){
		if (sex == 0) {
			mToast.showToast(R.string.user_sex_hint);
		}else {
			mActivity.onShowProgressDialog();
			mPackage.onUpdateUserInfoSex(sex);
		}
	}
	
	protected void onRevEditInfo(int status){
		mActivity.onCancelProgressDialog();
		switch (status) {
		case 1:
			mToast.showToast(R.string.save_success);
			mApp.getUserInfo().setSex(sex);
			Intent intent = new Intent(mActivity, I366MainActivity.class);
			// The launch extra is passed on under the same key, with 0 used when this Activity was
			// started without it.
			intent.putExtra("First_third_party_login", mActivity.getIntent()
					.getIntExtra("First_third_party_login", 0));
			mActivity.startActivity(intent);
			mActivity.finish();
			InviteManager.getInstance(mApp).onSetStartsIdle();
			break;
		// Apart from 1, only status 11 has its own message. Every other code, including 0 from a
		// missing extra, shows the general failure toast.
		case 11:
			mToast.showToast(R.string.user_limited_failure);
			break;
		default:
			mToast.showToast(R.string.save_failure);
			break;
		}
	}
}
