/*
 * Completes QQ sign-in after the browser step returns. onReceive takes the access token from the
 * broadcast extras, resolves the OpenId through TencentOpenAPI.openid, and on success runs
 * control.control(). It then stores the token, OpenId and client id in I366_Data and calls login.
 * login records these in the login data, then either starts LoginService or sends a third-party
 * login packet over the TCP manager. The progress dialog id PROGRESS is shown and removed through
 * the host activity.
 */
package com.i366.com.login_qq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.login_third.ThirdInControl;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.pack.LoginService;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;
import com.tencent.tauth.http.TDebug;

import org.apache.http.ParseException;
import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class AuthReceiver extends BroadcastReceiver {

	public  I366_ProgressDialog mProgressDialog;	
	
	/**
	 * Passed by I366Login_QQ as the permission scope of the login request.
	 */
	final String scope = "get_simple_userinfo,get_user_profile,add_idol,add_t,get_info,add_pic_t";

	private Activity i366Login;
	
	private ThirdInControl control;

    private String mAccessToken;
    
    String mOpenId;
    
  	private I366_Data i366Data;
    
    /**
     * Dialog id used with showDialog and removeDialog on the activity, and matched in
     * I366Login_QQ.onCreateDialog.
     */
    static final int PROGRESS = 0;    


	public AuthReceiver(Activity logging,ThirdInControl ctrl,I366_ProgressDialog dialog){
		i366Login = logging;
		control = ctrl;
		mProgressDialog = dialog;
		i366Data = (I366_Data)i366Login.getApplication();
	}
	
	private void login(){
		mProgressDialog.startDialog();		
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		// Row id -1 selects the login record that the following lines fill in with the token,
		// OpenId and land type 200.
		i366Login_Data.setRowId(-1);
		//保存登录记录
	    Land_Data myland = i366Login_Data.getLandMapItem(i366Login_Data.getRowId());
	    myland.setToken(mAccessToken);
	    myland.setUid(mOpenId);
	    myland.setLandType(200);	    
	    
		// When not logged in, LoginService is started; otherwise a third-party login packet with
		// this device's MAC address, type 200, the OpenId and the token is sent to the TCP login
		// address and port.
		if(!i366Data.isLogin()){
			i366Login.startService(new Intent(i366Login,LoginService.class));
		}else{
			I366System i366System = new I366System(i366Login, 0);
			String MAC = i366System.getLocalMacAddress();
			OUT_REQUEST_DATA outData = i366Data.getPackage().thirdPartyLogin(MAC,200,mOpenId,mAccessToken,NetworkData.tencent_three_party_client_id, "", "","","");
	        i366Data.getTcpManager().toSocket(true,NetworkData.TcpLoginAddress,
	        		NetworkData.TcpLoginPort, outData);			
			}
		}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle exts = intent.getExtras();
        String access_token = exts.getString("access_token");
        String error = exts.getString("error");
        // With no token, any error text is shown and nothing else happens.
        if(access_token == null){
        	if(error != null){
        		TDebug.msg(error, i366Login.getApplicationContext());
        	}
        	return;
        }
        if(access_token != null){
        	mAccessToken = access_token;
        	// showDialog is skipped once the activity is finishing.
        	if(!i366Login.isFinishing()){
        		i366Login.showDialog(PROGRESS);
    		}                  
        }
		// The OpenId lookup reports back on another thread, so both the success and failure paths
		// post their work to the activity's UI thread.
		TencentOpenAPI.openid(access_token, new Callback() {
		    @Override
		    public void onSuccess(final Object obj) {
		    	i366Login.runOnUiThread(new Runnable() {
					public void run() {
                        try {
    						
    						// The control hook runs before the dialog is removed and before login.
    						control.control();
    						
    				        i366Login.removeDialog(PROGRESS);
                            mOpenId = ((OpenId)obj).getOpenId();
                            // The token, OpenId and client id are stored on I366_Data before
                            // login() runs.
                            i366Data.token = mAccessToken;
                            i366Data.uid = mOpenId;
                            i366Data.customerKey = NetworkData.tencent_three_party_client_id;
                            login();
                            
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}		    			
		    	});

		    }
		    @Override
		    public void onFail(int ret, final String msg) {
		    	i366Login.runOnUiThread(new Runnable() {

		    		@Override
		    		public void run() {
		    			i366Login.removeDialog(PROGRESS);
		    			TDebug.msg(msg, i366Login.getApplicationContext());
		    		}		    			
		    	});
		    }

		    @Override
		    public void onCancel(int ret) {

		    }
		});
	}	
	
}
