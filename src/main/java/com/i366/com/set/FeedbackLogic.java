/*
 * Mediates between the feedback screen and the network layer. A non-empty submission shows the
 * progress dialog and hands the text to FeedbackPackage. The reply comes back through
 * FeedbackReceiver as onRevGetProblemBack.
 */
package com.i366.com.set;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.i366.com.R;

import org.i366.log.I366Toast;

public class FeedbackLogic {

	private FeedbackActivity mActivity;
	private FeedbackReceiver mReceiver;
	private FeedbackPackage mPackage;
	private I366Toast mToast;
	
	public FeedbackLogic(FeedbackActivity mActivity) {
		super();
		this.mActivity = mActivity;
		mPackage = FeedbackPackage.getIntent(mActivity);
		mToast = I366Toast.getToast(mActivity);
	}

	protected void onRegisterReceiver(){
		mReceiver = new FeedbackReceiver(this);
		IntentFilter inFilter = new IntentFilter();
		inFilter.addAction("com.i366.com.receiver.Action");
		inFilter.addAction("com.i366.com.connect.Action");
		mActivity.registerReceiver(mReceiver, inFilter);
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onGetProblemBack(String content){
		// Null or empty text sends nothing and shows no dialog.
		if (!TextUtils.isEmpty(content)) {
			mActivity.onShowProgressDialog();
			mPackage.onGetProblemBack(content);
		}
	}
	
	protected void onRevGetProblemBack(int status){
		mActivity.onCancelProgressDialog();
		// Status 0 means success: show the toast and close the screen. Any other value keeps the
		// screen open with the failure toast.
		switch (status) {
		case 0:
			mToast.showToast(R.string.submit_success);
			mActivity.finish();
			break;
		default:
			mToast.showToast(R.string.submit_failure);
			break;
		}
	}
}
