/*
 * Receives the Weibo authorization result, checks the token locally, then confirms it with the
 * get_token_info HTTPS endpoint to learn the user's uid. On a 200 reply it flags success through
 * ThirdInControl, stores token and uid on the application data and runs the same login hand-off as
 * QQ with land type 100. Failures end in toasts; the token-check errors are posted through the
 * supplied handler.
 */
package com.i366.com.login_sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.login_third.ThirdInControl;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.pack.LoginService;
import com.weibo.net.DialogError;
import com.weibo.net.Oauth2AccessToken;
import com.weibo.net.WeiboDialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AuthDialogListener implements WeiboDialogListener {

	/**
	 * Invoked as soon as the token check returns 200, before the body is parsed, so the success
	 * flag is set even if parsing then fails.
	 */
	private ThirdInControl control;
	private Activity activity;
	private I366_Data i366Data;
	// 进度条
	private I366_ProgressDialog mProgressDialog;
	/**
	 * Thread on which the error toast and the progress dialog are shown.
	 */
	private Handler handler;

	public AuthDialogListener(Activity mActivity, ThirdInControl control,
			I366_ProgressDialog mProgressDialog, Handler handler) {
		this.activity = mActivity;
		this.control = control;
		this.mProgressDialog = mProgressDialog;
		this.handler = handler;
		i366Data = (I366_Data) mActivity.getApplication();
	}

	@Override
	public void onComplete(Bundle values) {
		String sina_token = values.getString("access_token");
		String sina_expires_in = values.getString("expires_in");
		Oauth2AccessToken accessToken = new Oauth2AccessToken(sina_token,
				sina_expires_in, null);
		if (accessToken.isSessionValid()) {
			String uriAPI = "https://api.weibo.com/oauth2/get_token_info";
			HttpPost httpRequest = new HttpPost(uriAPI);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", sina_token));
			// 发出http请求
			HttpClient httpClient = getNewHttpClient();
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				// 取得http响应
				HttpResponse httpResponse = httpClient.execute(
						httpRequest);
				// 若状态码为200 ok
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					control.control();
					// 取出回应字符串
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					JSONTokener json = new JSONTokener(strResult);
					JSONObject jsonObj = (JSONObject) json.nextValue();
					// A missing uid makes getString throw JSONException, which is caught and shown
					// as the token error.
					String sina_uid = jsonObj.getString("uid");
					i366Data.token = sina_token;
					i366Data.uid = sina_uid;
					login(sina_uid, sina_token);
				} else {
					showTokenError();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				showTokenError();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				showTokenError();
			} catch (IOException e) {
				e.printStackTrace();
				showTokenError();
			} catch (JSONException e) {
				e.printStackTrace();
				showTokenError();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			// Unlike the other failures this toast is not posted, so it shows on the thread that
			// called onComplete.
			Toast.makeText(activity.getApplicationContext(),
					"新浪授权过期，请重新进行三方登录",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(DialogError e) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onWeiboException(WeiboException error) {
		Toast.makeText(activity.getApplicationContext(),
				"新浪授权返回异常,请检查您的账号并重试",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(WeiboDialogError weiboDialogError) {
		Toast.makeText(
				activity.getApplicationContext(),
				"请检查网络连接是否正常", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Reuses onWeiboException's message, posted so the toast shows on handler's thread.
	 */
	private void showTokenError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onWeiboException(null);
			}
		});
	}

	/**
	 * Same hand-off as the QQ login, but with land type 100 and the Weibo uid and token in the
	 * last two thirdPartyLogin arguments, the QQ slots left empty.
	 */
	private void login(final String uid, final String token) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.startDialog();
			}
		});

		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		i366Login_Data.setRowId(-1);
		Land_Data data = i366Login_Data
				.getLandMapItem(i366Login_Data.getRowId());
		data.setToken(token);
		data.setUid(uid);
		data.setLandType(100);
		if (!i366Data.isLogin()) {
			activity.startService(new Intent(activity, LoginService.class));
		} else {
			String MAC = new I366System(activity, 0).getLocalMacAddress();
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.thirdPartyLogin(MAC, 100, "", "", "", "", "", uid, token);
			i366Data.getTcpManager().toSocket(true,
					NetworkData.TcpLoginAddress,
					NetworkData.TcpLoginPort, outData);
		}
	}
	
	/**
	 * Registers port 80 with plain sockets and port 443 with the default SSLSocketFactory under a
	 * ThreadSafeClientConnManager, using HTTP/1.1 and UTF-8. Any exception while building this
	 * falls back to a default DefaultHttpClient.
	 */
	public static HttpClient getNewHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
