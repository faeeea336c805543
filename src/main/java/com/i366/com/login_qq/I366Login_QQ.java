/*
 * Starts QQ sign-in for an activity and owns the AuthReceiver that finishes it. The constructor
 * registers that receiver for the browser-auth action, and login() opens the QQ authorization
 * using the receiver's scope. finish() must be called to unregister the receiver. onCreateDialog
 * supplies the progress dialog that the receiver shows by id.
 */
package com.i366.com.login_qq;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;

import com.i366.com.login_third.ThirdInControl;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.tencent.tauth.TencentOpenAPI2;

import org.i366.data.NetworkData;

public class I366Login_QQ {
	private AuthReceiver receiver;
	
	private Activity mActivity;

	public I366Login_QQ(Activity i366Login,I366_ProgressDialog dialog){
		mActivity = i366Login;		
		registerIntentReceivers(dialog);
	}
	
	/**
	 * 登录
	 */
	public void login(){
		// The receiver's mOpenId and scope are passed along with the client id and the auth
		// callback address.
		TencentOpenAPI2.logIn(mActivity.getApplicationContext(), receiver.mOpenId, 
				receiver.scope, NetworkData.tencent_three_party_client_id, "_self", "auth://tauth.qq.com/", null, null);	
	}
	
	private void registerIntentReceivers(I366_ProgressDialog dialog){
		// The control hook given to the receiver does nothing here.
		ThirdInControl ctrl= new ThirdInControl() {			
			@Override
			public void control() {				
					
			}
		};
		receiver = new AuthReceiver(mActivity,ctrl,dialog);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");
		//注册广播
		mActivity.registerReceiver(receiver,filter);
	}
	/**
	 * 登录完成
	 */
	public void finish(){
		// Unregisters the receiver registered in the constructor; each registration must have
		// exactly one such call, because unregistering the same receiver twice throws.
		unregisterReceiver();
	}	
	
	/**
	 * 撤销广播
	 */
	private void unregisterReceiver(){
		mActivity.unregisterReceiver(receiver);
	}	
	
    /**
     * Builds a ProgressDialog for AuthReceiver.PROGRESS and returns null for any other id; the
     * host activity's onCreateDialog has to return this for the receiver's showDialog call to
     * display it.
     */
    public Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
        switch(id) {
        case AuthReceiver.PROGRESS:
            dialog = new ProgressDialog(mActivity);
            ((ProgressDialog) dialog).setMessage("请求中,请稍等...");
            break;
        }
        return dialog;
    }	
}
