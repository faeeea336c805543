/*
 * Runs a web login page in a full-screen WebView and turns the final redirect into a login result.
 * The int extra weibo picks the mode. Mode 1 loads the url extra and waits for a page starting
 * with default_url. Mode 2 builds an implicit-grant URL from a serialized OAuthV2 and waits for
 * access_token= in the URL. Each page start shows a spinner and checks the URL in inOnPageStarted
 * on a new thread; a matching URL ends the activity once the result is delivered.
 */
package com.weibo.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.i366.ui.manager.MyActivity;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

/**
 * 新浪WEB授权页面
 */
public class I366_WebView extends MyActivity {

	/**
	 * Created while the activity is constructed, so it posts to the main thread; the worker thread
	 * uses it to reach the UI.
	 */
	private Handler handler = new Handler();
	private String loadUrl;
	private String defal_url;
	private ProgressDialog mSpinner;
	private int weiboFrom;
	private OAuthV2 oauthv2;
	private Intent intent;
	private boolean isThirdPartyLogin = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");

		LinearLayout linear = new LinearLayout(this);
		final WebView webView = new WebView(this);

		linear.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(linear);

		intent = getIntent();
		weiboFrom = intent.getIntExtra("weibo", 0);
		isThirdPartyLogin = intent.getBooleanExtra("isThirdPartyLogin", false);
		// Must run after intent is stored, since getUrl reads its extras; any weibo value other
		// than 1 or 2 leaves loadUrl null.
		getUrl(weiboFrom);
		WebSettings webSet = webView.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setSupportZoom(true);
		webView.requestFocus();

		WebViewClient webClient = new WebViewClient() {

			@Override
			public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (I366_WebView.this != null && !I366_WebView.this.isFinishing())
					mSpinner.show();
				// Every page start gets its own thread, so several URL checks can run at once
				// during a chain of redirects.
				new Thread() {
					public void run() {
						inOnPageStarted(weiboFrom, view, url);
					}
				}.start();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (I366_WebView.this != null && !I366_WebView.this.isFinishing())
					mSpinner.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时一律中止加载
				handler.cancel();
			}
		};
		webView.setWebViewClient(webClient);
		// Defers the first load to a later main-thread pass instead of loading inside onCreate.
		webView.post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(loadUrl);

			}
		});

	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}

	private void getUrl(int from) {
		switch (from) {
		case 1:
			loadUrl = intent.getStringExtra("url");
			defal_url = intent.getStringExtra("default_url");
			break;
		case 2:
			oauthv2 = (OAuthV2) intent.getExtras().getSerializable("oauth");
			loadUrl = OAuthV2Client.generateImplicitGrantUrl(oauthv2);
			break;
		default:
			break;
		}
	}

	private void inOnPageStarted(int from, final WebView view, String webUrl) {
		switch (from) {
		case 1:
			// A URL beginning with default_url is the one mode 1 waits for; loading is stopped
			// through handler because WebView must be driven from the main thread.
			if (webUrl.startsWith(defal_url)) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							view.stopLoading();
						}
					});
				
				if (I366_WebView.this != null && !I366_WebView.this.isFinishing())
					mSpinner.dismiss();

				Bundle values = Utility.parseUrl(webUrl);
				String error = values.getString("error");
				String error_code = values.getString("error_code");

				// Message 30030 carries the outcome in arg1: 1 when neither error nor error_code
				// is present, 2 for access_denied, 3 for any other error; with error_code "5" the
				// bundle also gets errorcode 5 as an int.
				if (error == null && error_code == null) {
					
					if (!isThirdPartyLogin) {
						Message msg = I366_WeiboHelp.handler.obtainMessage(
								30030, 1, 0, values);
						I366_WeiboHelp.handler.sendMessage(msg);
					} else {
						// Third-party login skips message 30030 and passes the parsed values
						// straight to the auth listener, still on this worker thread.
						Weibo.getmAuthDialogListener().onComplete(values);
					}

				} else if (error.equals("access_denied")) {
					
					if (!isThirdPartyLogin) {
						if (error_code != null)
							values.putInt("errorcode", Integer.parseInt(error_code));
						values.putString("error", error);
						Message msg = I366_WeiboHelp.handler.obtainMessage(
								30030, 2, 0, values);
						I366_WeiboHelp.handler.sendMessage(msg);
					} else {
						// Toast需在主线程显示
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"新浪授权失败,请检查您的账号并重试", Toast.LENGTH_LONG).show();
							}
						});
					}

				} else {

					if (!isThirdPartyLogin) {
						if (error_code != null)
							values.putInt("errorcode", Integer.parseInt(error_code));
						values.putString("error", error);
						Message msg = I366_WeiboHelp.handler.obtainMessage(
								30030, 3, 0, values);
						I366_WeiboHelp.handler.sendMessage(msg);
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"新浪授权失败,请检查网络连接是否正常", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
				
				// Reached for every outcome once the URL matched, so the page closes after one
				// result.
				finish();
			}
			break;
			
		case 2:
			if (webUrl.indexOf("access_token=") != -1) {

				if (I366_WebView.this != null && !I366_WebView.this.isFinishing())
					mSpinner.dismiss();

				// For …#access_token=abc&expires_in=3600&openid=xyz, access becomes
				// "access_token=abc&expires_in=3600&openid=xyz" and experise becomes "3600",
				// because experiseStart skips the 12 characters of &expires_in=. The URL must
				// contain &expires_in= before &openid=, or substring throws.
				int accessStart = webUrl.indexOf("access_token");
				int experiseStart = webUrl.indexOf("&expires_in=") + "&expires_in=".length();
				int experiseEnd = webUrl.indexOf("&openid=");

				String access = webUrl.substring(accessStart);
				String experise = webUrl.substring(experiseStart, experiseEnd);

				OAuthV2Client.parseAccessTokenAndOpenId(access, oauthv2);

				Intent intent = new Intent();
				intent.putExtra("oauth", oauthv2);
				intent.putExtra("access", access);
				intent.putExtra("experise", experise);
				// The caller gets RESULT_OK, with the OAuthV2 object, the raw token string and the
				// expiry value as extras.
				setResult(Activity.RESULT_OK, intent);

				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Teardown is posted to the main thread because this code runs on the
						// worker thread.
						view.destroyDrawingCache();
						view.destroy();
					}
				});
				
				finish();

			}
			break;
		default:
			break;
		}
	}
}
