/*
 * Shows an advertisement page in a WebView with JavaScript enabled, taking the page address and
 * header title from the launching intent's Key_Url and Key_Title extras. The activity registers
 * itself with a ScreenManager on create and unregisters on destroy. The back image simply finishes
 * it.
 */
package com.i366.com.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;

/**
 * 直播大厅广告链接界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class I366Live_Ad_Web extends MyActivity {

	public static final String Key_Title = "key_title";
	public static final String Key_Url = "key_url";

	private WebView webView;
	private ScreenManager screenManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		setContentView(R.layout.i366live_hall_ad_web);
		init();
	}

	@Override
	protected void onDestroy() {
		screenManager.popActivity(this);
		// Clearing child views and destroying the WebView before super.onDestroy releases its
		// resources while the activity is torn down.
		webView.removeAllViews();
		webView.destroy();
		super.onDestroy();
	}

	private void init() {
		TextView ad_title = (TextView) findViewById(R.id.live_hall_ad_title);
		webView = (WebView) findViewById(R.id.live_hall_ad_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		ExchangeListener listener = new ExchangeListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		String url = getIntent().getStringExtra(Key_Url);
		webView.loadUrl(url);
		// Loading the link in the same view and returning true keeps followed links inside this
		// page instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String title = getIntent().getStringExtra(Key_Title);
		ad_title.setText(title);
	}

	private class ExchangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;

			default:
				break;
			}
		}

	}
}
