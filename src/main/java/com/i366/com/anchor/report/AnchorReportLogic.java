/*
 * Holds the report state for the screen and turns user actions and broadcast results into toasts,
 * network sends and closing the activity. The target user and the source come from the launching
 * intent, and the reason comes from the popup through setReport_type. The result arrives through
 * AnchorReportReceiver calling onRevReportUser.
 */
package com.i366.com.anchor.report;

import android.content.IntentFilter;

import com.i366.com.R;

import org.i366.log.I366Toast;

public class AnchorReportLogic {

	private AnchorReportActivity mActivity;
	private I366Toast mToast;
	private AnchorReportPackage mPackage;
	private AnchorReportReceiver mReceiver;
	
	private final int user_id;		//被举报的用户ID
	private final int report_state;	//来源
	private int report_type;		//举报原因
	
	public AnchorReportLogic(AnchorReportActivity mActivity){
		this.mActivity = mActivity;
		mPackage = AnchorReportPackage.getIntent(mActivity);
		user_id = mActivity.getIntent().getIntExtra("user_id", 0);
		// The source is read from the intent extra named report_type and defaults to 1; the reason
		// field below is a separate value.
		report_state = mActivity.getIntent().getIntExtra("report_type", 1);
		mToast = I366Toast.getToast(mActivity);
	}
	
	//===================================================================================================================
	//		广播
	//===================================================================================================================
	
	protected void onRegisterReceiver(){
		
		mReceiver = new AnchorReportReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}
	
	protected void onUnRegisterReceiver(){
		
		mActivity.unregisterReceiver(mReceiver);
	}
	
	//===================================================================================================================
	//		业务处理
	//===================================================================================================================
	
	protected void setReport_type(int report_type){
		
		this.report_type = report_type;
	}
	
	//发起举报
	protected void onReportConsultant(String content){
		
		// 0 is the field's initial value and is never set by a popup pick, so it means no reason
		// has been chosen yet.
		if(report_type == 0){
			
			mToast.showToast(R.string.report_type_failure);
		}else{
			
			mActivity.onShowProgressDialog();
			// No image name is sent, only the typed text as the reason.
			mPackage.onReportConsultant(user_id, report_type, report_state, content, "");
		}
	}
	
	//举报网络回应
	protected void onRevReportUser(int result){
		
		mActivity.onCancelProgressDialog();
		
		// 0 is the success code: on success the screen closes, and otherwise it stays open for
		// another try.
		if(result == 0){
			
			mToast.showToast(R.string.report_success);
			mActivity.finish();
		}else{
			
			mToast.showToast(R.string.report_failure);
		}
	}
}
