/*
 * Runs the WeChat OAuth HTTPS calls on background threads: exchanging an authorization code for
 * tokens, refreshing tokens, and fetching the nickname and avatar URL. Each public entry point
 * starts a thread that calls a fetch method, which returns the response body or "", and then
 * passes that body to a parse method. When parsing succeeds, the tokens are stored in the
 * application's login item and LandLogic is told to continue. Failures are reported through a
 * broadcast carrying a type code. The user-info path hands its result to a listener instead.
 */
package com.i366.com.wxapi;

import android.content.Context;
import android.content.Intent;

import com.i366.com.login.LandLogic;
import com.i366.net.NetworkData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.i366.data.I366Application;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WeiXinLoginLogic {

	private I366Application mApp;
	/**
	 * The single instance is created on the first getInstance call and reused after that, so it
	 * keeps the Context from that first call.
	 */
	private static WeiXinLoginLogic mLogic;
	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String OPENID = "openid";
	private static final String nickname = "nickname";
	private static final String headimgurl = "headimgurl";
	private WeiXinLoginLogic(Context mContext){
		// The cast needs the application object to be an I366Application, otherwise it throws
		// ClassCastException. Keeping the application context avoids holding on to a caller's
		// Activity.
		mApp = (I366Application)mContext.getApplicationContext();
	}
	
	public static WeiXinLoginLogic getInstance(Context mContext){
		if(mLogic == null){
			mLogic = new WeiXinLoginLogic(mContext);
		}
		return mLogic;
	}
	
	/**
	 * Either argument can be null when the failure happened before the stream or connection was
	 * assigned. The stream is closed before the connection is dropped.
	 */
	private static void closeQuietly(InputStream inputs, HttpsURLConnection conn) {
		if (inputs != null) {
			try {
				inputs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}
	
	/**
	 * Builds the code-exchange URL from the app id, the secret and the code, with the code
	 * appended unencoded. It returns the body on HTTP 200, and "" on any other status or on an IO
	 * error.
	 */
	private String onLoginHttps(String code) {
		HttpsURLConnection conn = null;
		InputStream inputs = null;
		String url_path = "https://api.weixin.qq.com/sns/oauth2/access_token" +
				"?appid=" + NetworkData.weixin_three_party_client_id +
				"&secret=" + NetworkData.weixin_three_party_client_secret +
				"&code=" + code +
				"&grant_type=authorization_code";
		
		try {
			URL url = new URL(url_path);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestProperty("Accept", "*/*"); 
			conn.setRequestProperty("Pragma", "No-cache"); 
			conn.setRequestProperty("Cache-Control", "no-cache"); 
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				int length = conn.getContentLength();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				inputs = conn.getInputStream();
				// content length is unknown for chunked responses
				byte[] buffer = new byte[length > 0 ? length : 1024];
				int ret;
				// The buffer matches Content-Length when it is known; for example, 350 bytes gives
				// a 350-byte buffer. A length of -1 gives 1024-byte chunks. Reading stops when
				// read returns -1.
				while ((ret = inputs.read(buffer, 0, buffer.length)) != -1) {
					baos.write(buffer, 0, ret);
				}
				// toString decodes the bytes with the platform default charset.
				return baos.toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs even after the return inside the try, so the stream and connection are
			// released on every path.
			closeQuietly(inputs, conn);
		}
		return "";
	}
	
	/**
	 * An empty body from a failed fetch makes nextValue throw. A JSON value that is not an object
	 * fails the cast. Both end in the catch and the 30004 broadcast.
	 */
	private void onRevLoginHttps(String json) {
		try
		{
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// All three of these keys must be present and non-null. A body missing any of them
			// counts as a failure.
			if(!person.isNull(ACCESS_TOKEN) && !person.isNull(REFRESH_TOKEN) && !person.isNull(OPENID)){
				String access_token = person.getString(ACCESS_TOKEN);
				String refresh_token = person.getString(REFRESH_TOKEN);
				String openid = person.getString(OPENID);
				mApp.getLoginItem().setToken(access_token);
				mApp.getLoginItem().setOpenid(openid);
				mApp.getLoginItem().setRefresh_token(refresh_token);
				// The password is cleared and the land type set to 600 before control passes on.
				// Code exchange continues with onSendLogin, while the refresh path calls
				// onGetLoginAddr instead.
				mApp.getLoginItem().setPassword("");
				mApp.getLoginItem().setLand_type(600);
				LandLogic.getIntent(mApp).onSendLogin();
			}else{
				// Type 30004 marks a code-exchange failure, while 30005 marks a refresh failure,
				// so receivers on the same action can tell them apart.
				Intent intent = new Intent("com.i366.com.weixin.token.Action");
				intent.putExtra("com.i366.com.receiver.type", 30004);
				mApp.sendBroadcast(intent);
			}
		}catch(Exception e)  {
			Intent intent = new Intent("com.i366.com.weixin.token.Action");
			intent.putExtra("com.i366.com.receiver.type", 30004);
			mApp.sendBroadcast(intent);
		}
	}
	
	/**
	 * Returns at once. The outcome shows only through the login item, LandLogic, or the broadcast.
	 */
	public void onLoginToCode(String code){
		new LoginToCodeThread(code).start();
	}
	
	class LoginToCodeThread extends Thread{
		private String code;
		public LoginToCodeThread(String code){
			this.code = code;
		}
		
		public void run(){
			// Thread.run with no Runnable does nothing, so all the work is in the two calls that
			// follow.
			super.run();
			String json = onLoginHttps(code);
			onRevLoginHttps(json);
		}
	}
	
	
	/**
	 * Unlike the code exchange, this URL carries no secret: just the app id, the grant type and
	 * the refresh token. Fetching and the "" fallback work the same way.
	 */
	protected String onRefreshHttps(String refresh_token) {
		HttpsURLConnection conn = null;
		InputStream inputs = null;
		String url_path = "https://api.weixin.qq.com/sns/oauth2/refresh_token" +
				"?appid=" + NetworkData.weixin_three_party_client_id +
				"&grant_type=refresh_token" +
				"&refresh_token=" + refresh_token;

		try {
			URL url = new URL(url_path);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestProperty("Accept", "*/*"); 
			conn.setRequestProperty("Pragma", "No-cache"); 
			conn.setRequestProperty("Cache-Control", "no-cache"); 
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			
			if (conn.getResponseCode() == 200) {
				int length = conn.getContentLength();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				inputs = conn.getInputStream();
				byte[] buffer = new byte[length > 0 ? length : 1024];
				int ret;
				while ((ret = inputs.read(buffer, 0, buffer.length)) != -1) {baos.write(buffer, 0, ret);}
				return baos.toString();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputs, conn);
		}
		return "";
	}
	
	/**
	 * This parse matches onRevLoginHttps except that success calls onGetLoginAddr and failure
	 * broadcasts type 30005.
	 */
	private void onRevRefreshHttps(String json) {
		try
		{
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if(!person.isNull(ACCESS_TOKEN) && !person.isNull(REFRESH_TOKEN) && !person.isNull(OPENID)){
				String access_token = person.getString(ACCESS_TOKEN);
				String refresh_token = person.getString(REFRESH_TOKEN);
				String openid = person.getString(OPENID);
				mApp.getLoginItem().setToken(access_token);
				mApp.getLoginItem().setOpenid(openid);
				mApp.getLoginItem().setRefresh_token(refresh_token);
				mApp.getLoginItem().setPassword("");
				mApp.getLoginItem().setLand_type(600);
				LandLogic.getIntent(mApp).onGetLoginAddr();
			}else{
				Intent intent = new Intent("com.i366.com.weixin.token.Action");
				intent.putExtra("com.i366.com.receiver.type", 30005);
				mApp.sendBroadcast(intent);
			}
		}catch(Exception e)  {
			Intent intent = new Intent("com.i366.com.weixin.token.Action");
			intent.putExtra("com.i366.com.receiver.type", 30005);
			mApp.sendBroadcast(intent);
		}
	}
	
	public void onLoginToRefreshToken(String refresh_token){
		new RefreshTokenThread(refresh_token).start();
	}
	
	class RefreshTokenThread extends Thread{
		private String refresh_token;
		public RefreshTokenThread(String refresh_token){
			this.refresh_token = refresh_token;
		}
		
		public void run(){
			super.run();
			String json = onRefreshHttps(refresh_token);
			onRevRefreshHttps(json);
		}
		
	}
	
	/**
	 * The listener receives a two-element array, nickname first and avatar URL second.
	 */
	public interface OnWeiXinUserInfoListener{
		void onUserInfo(String[] info);
	}
	
	protected String onUserInfoHttps(String access_token, String openid) {
		HttpsURLConnection conn = null;
		InputStream inputs = null;
		String url_path = "https://api.weixin.qq.com/sns/userinfo" +
				"?access_token=" + access_token +
				"&openid=" + openid;
		try {
			URL url = new URL(url_path);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestProperty("Accept", "*/*"); 
			conn.setRequestProperty("Pragma", "No-cache"); 
			conn.setRequestProperty("Cache-Control", "no-cache"); 
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			
			if (conn.getResponseCode() == 200) {
				int length = conn.getContentLength();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				inputs = conn.getInputStream();
				byte[] buffer = new byte[length > 0 ? length : 1024];
				int ret;
				while ((ret = inputs.read(buffer, 0, buffer.length)) != -1) {baos.write(buffer, 0, ret);}
				return baos.toString();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputs, conn);
		}
		return "";
	}
	
	/**
	 * The array is never null, but each entry stays null when its key is missing or parsing fails.
	 * For example, {"nickname":"a"} gives ["a", null], and "" gives [null, null].
	 */
	public String[] onRevUserInfoHttps(String json) {
		String[] info = new String[2];
		try
		{
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			if(!person.isNull(nickname)){
				info[0] = person.getString(nickname);
			}
			if(!person.isNull(headimgurl)){
				info[1] = person.getString(headimgurl);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
	public void onGetUserInfo(String access_token, String openid, OnWeiXinUserInfoListener listener){
		new UserInfoThread(access_token, openid, listener).start();
	}
	
	class UserInfoThread extends Thread{
		private String access_token;
		private String openid;
		private OnWeiXinUserInfoListener listener;
		public UserInfoThread(String access_token, String openid, OnWeiXinUserInfoListener listener){
			this.access_token = access_token;
			this.openid = openid;
			this.listener = listener;
		}
		
		public void run(){
			super.run();
			String json = onUserInfoHttps(access_token, openid);
			String[] info = onRevUserInfoHttps(json);
			// The listener is called on this background thread, not the main thread. It is
			// dereferenced without a check, so callers must pass a non-null one.
			listener.onUserInfo(info);
		}
	}
}
