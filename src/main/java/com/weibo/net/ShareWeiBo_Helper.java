/*
 * Screens call this helper to share to Tencent or Sina. Each share method builds a fresh
 * I366_WeiboHelp with the current user ID and starts its authorization flow, and the two picture
 * methods replace blank content with "i366". For Sina, a login of land type 100 passes the app's
 * stored token, so the share skips authorization. onComplete, onError, onWeiboException and
 * oauthResult forward results from the authorization screens to the most recently built
 * I366_WeiboHelp, so a share method must have run before them.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.i366.com.R;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.unpackdata.Land_Data;
import com.tencent.weibo.oauthv2.OAuthV2;

import org.i366.data.I366_Data;

public class ShareWeiBo_Helper {
	
	private Activity mActivity;
	private Handler handler;
	/**
	 * Replaced on every share call, and the forwarding methods act on whichever instance was built
	 * last.
	 */
	private I366_WeiboHelp weiboHelp;
	private I366_Data i366Data;
	
	/**
	 * @功能描述: I366通过新浪和腾讯平台发送文本和图片信息
	 * @param mActivity
	 * @param handler
	 */
	public ShareWeiBo_Helper(Activity mActivity, Handler handler) {
		this.mActivity = mActivity;
		this.handler = handler;
		// Requires the application context to be an I366_Data.
		i366Data = (I366_Data)mActivity.getApplicationContext();
	}
	
	/**
	 * Works only after a Sina share opened the authorization dialog, since weiboListener is null
	 * until then.
	 */
	public void onComplete(Bundle bundle) {
		weiboHelp.weiboListener.onComplete(bundle);
	}
	
	public void onError(String msg, int result) {
		// Wraps the message and result code in a DialogError with an empty third argument.
		weiboHelp.weiboListener.onError(new DialogError(msg, result, ""));
	}
	
	public void onWeiboException(String msg, int result) {
		weiboHelp.weiboListener.onWeiboException(new WeiboException(msg, result));
	}
	
	/**
	 * @功能描述: 腾讯平台分享图片
	 * @param filePath
	 * @param content
	 */
	public void sharePicToTencent(String filePath, String content) {
		if(content == null || content.trim().length() == 0) {
			content = "i366";
		}
		
		//第一次登入I366，但没有任何第三方登入
		weiboHelp = new I366_WeiboHelp(mActivity, handler, 
				"" + i366Data.myData.getiUserID(), false, 
				content, filePath);
		// Passing bind false lets tencentOauth try a cached token before opening the WebView.
		weiboHelp.tencentOauth();	
	}
	
	/**
	 * @功能描述:腾讯平台分享文本
	 * @param content
	 */
	public void shareTextToTencent(String content) {
		//第一次登入I366，但没有任何第三方登入
		weiboHelp = new I366_WeiboHelp(mActivity, handler, 
				"" + i366Data.myData.getiUserID(), false, 
				content, "");
		weiboHelp.tencentOauth();
	}

	/**
	 * @功能描述: 新浪平台分享图片
	 * @param filePath
	 * @param content
	 */
	public void sharePicToSina(String filePath, String content) {
		if(content == null || content.trim().length() == 0) {
			content = "i366";
		}
		
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
        Land_Data data = i366Login_Data.getLandMapItem(i366Login_Data.getRowId());
        // Land type 100 passes i366Data.token through the seven-argument constructor, so sinaOauth
        // shares at once with it; any other type uses the cache or the authorization dialog.
        if(data.getLandType() == 100){
        	//用户使用新浪帐号登入
        	weiboHelp = new I366_WeiboHelp(mActivity, handler, 
        			"" + i366Data.myData.getiUserID(), true, 
        			content, filePath, i366Data.token);
        	weiboHelp.sinaOauth();
        } else {
        	//第一次登入I366，但没有任何第三方登入
        	weiboHelp = new I366_WeiboHelp(mActivity, handler, 
        			"" + i366Data.myData.getiUserID(), false, 
        			content, filePath);
        	weiboHelp.sinaOauth();
        }
	}
	
	/**
	 * @功能描述: 新浪平台分享文本
	 * @param content
	 */
	public void shareTextToSina(String content) {
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
        Land_Data data = i366Login_Data.getLandMapItem(i366Login_Data.getRowId());
        if(data.getLandType() == 100){
        	//用户使用新浪帐号登入
        	weiboHelp = new I366_WeiboHelp(mActivity, handler, 
        			"" + i366Data.myData.getiUserID(), true, 
        			content, "", i366Data.token);
        	weiboHelp.sinaOauth();
        } else {
        	//第一次登入I366，但没有任何第三方登入
        	weiboHelp = new I366_WeiboHelp(mActivity, handler, 
        			"" + i366Data.myData.getiUserID(), false, 
        			content, "");
        	weiboHelp.sinaOauth();
        }
		
	}
	
	/**
	 * @功能描述: 提供给外部使用的进行腾讯微博存储参数的函数
	 * @param intent
	 */
	public void oauthResult(Intent intent) {
		// 跳转至web页面进行登入时候用到
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Expects the result Intent to carry the OAuthV2 under "oauth" and the token and
			// expiry strings under "access" and "experise"; status 0 marks a successful login.
			OAuthV2 oauthv2 = (OAuthV2) bundle.getSerializable("oauth");
			String access = intent.getStringExtra("access");
			String experise = intent.getStringExtra("experise");
			
			if (oauthv2.getStatus() == 0) {
				// 登入请求
				weiboHelp.tencentSaveOauth(access, experise);
				weiboHelp.tencentShare(oauthv2);
			} else {
				Toast.makeText(mActivity, R.string.aouth_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
