/*
 * Drives a third-party login through the Tencent SDK and then signs in to the app with the result.
 * onGotTencentLogin creates the shared static client once and starts a login. onRevComplete takes
 * the login reply JSON, installs the token and openid on the client, stores them in the
 * application's login item and sends the app's own login. onGetUserInfo asks for the profile only
 * when the session is ready, and onCompleteUserInfo pulls the nickname and avatar URL out of the
 * reply. onGotTencentLogin must run first, because onRevComplete uses the client without a null
 * check.
 */
package com.i366.com.tencent;

import android.content.Context;

import com.i366.com.login.LandLogic;
import com.i366.com.login.LoginActivity;
import com.i366.net.NetworkData;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.i366.data.I366Application;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentLogic {
	private static final String nickname = "nickname";//获取用户名  
	/**
	 * Static, so every instance shares one client. It is created lazily in onGotTencentLogin.
	 */
	private static Tencent mTencent;
	private static final String figureurl_qq_2 = "figureurl_qq_2";//获取用户头像  
	public void onGotTencentLogin(LoginActivity mActivity,IUiListener listener){
		if (mTencent == null) {
			//获取Tencent实例  
			mTencent = Tencent.createInstance(NetworkData.tencent_three_party_client_id, mActivity);
		}
		
		// A still-valid session is ended first, so the login below starts with no active session.
		if(mTencent.isSessionValid()){
			mTencent.logout(mActivity);
		}
		
		//通过调用Tencent类中的login()函数进行SSO登录  
		mTencent.login(mActivity, "all", listener);

	}
	
	public void onRevComplete(Context mContext,JSONObject mJson){
		try {
			// All three keys must be present and non-null. Otherwise nothing is stored and no
			// login is sent, with no error reported.
			if(!mJson.isNull("access_token")&&
					!mJson.isNull("openid")&&
					!mJson.isNull("expires_in")){
				String token = mJson.getString("access_token");
				String openid = mJson.getString("openid");
				int expires_in = mJson.getInt("expires_in");
				 // The expiry is passed as a string, so 3600 becomes "3600".
				 mTencent.setAccessToken(token, expires_in + "");  
                 mTencent.getQQToken().setOpenId(openid);
				//Token保存
				I366Application mApp = (I366Application)mContext.getApplicationContext();
				// The login item gets the land type, token, openid and an empty password before
				// LandLogic sends the login.
				mApp.getLoginItem().setLand_type(200);
				mApp.getLoginItem().setToken(token);
				mApp.getLoginItem().setOpenid(openid);
				mApp.getLoginItem().setPassword("");
				
				LandLogic.getIntent(mContext).onSendLogin();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 
    * 用户自己的信息 
    */  
	public void onGetUserInfo(Context mContext,IUiListener listener) {
		// When the session is not ready, the listener is never called, so the caller gets no
		// result at all.
		if(isReadyUserInfo()){
			UserInfo mInfo = new UserInfo(mContext, mTencent.getQQToken());  
	        mInfo.getUserInfo(listener);
		}
		
	}
	 private boolean isReadyUserInfo(){
		 // Ready means the client exists, its session is valid, and an openid was set, as
		 // onRevComplete does.
		 if(mTencent!=null &&mTencent.isSessionValid()&&mTencent.getQQToken().getOpenId() != null){
			 return true;
		 }
		 return false;
	 }
	/**
	 * Returns a two-slot array with the nickname in [0] and the avatar URL in [1]. A missing key
	 * leaves its slot null, and any exception is swallowed, returning whatever was filled so far.
	 */
	public String[] onCompleteUserInfo(JSONObject mJson){
		 String[] data = new String[2];
		try {
			if(!mJson.isNull(nickname)){
				data[0] = mJson.getString(nickname);
			}
			if(!mJson.isNull(figureurl_qq_2)){
				data[1] = mJson.getString(figureurl_qq_2);
			}
		} catch (JSONException e) {
		} catch (Exception e) {

		}
		return  data;
	}
	

}
