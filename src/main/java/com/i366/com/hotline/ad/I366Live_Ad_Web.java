/*
 * Shows an ad page in a WebView under a title bar. It takes the title and URL from the Key_Title
 * and Key_Url intent extras the caller sets. Every link followed inside the page also loads in
 * this WebView, and the back image closes the activity.
 */
package com.i366.com.hotline.ad;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

public class I366Live_Ad_Web extends MyActivity {
	public static final String Key_Title = "key_title";
	public static final String Key_Url = "key_url";
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366live_hall_ad_web);
		init();
	}

	@Override
	protected void onDestroy() {
		// Removes the WebView's child views and destroys it before the activity is torn down,
		// releasing what it holds.
		webView.removeAllViews();
		webView.destroy();
		super.onDestroy();
	}

	private void init() {
		TextView ad_title = (TextView) findViewById(R.id.live_hall_ad_title);
		webView = (WebView) findViewById(R.id.live_hall_ad_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 单击
		ExchangeListener exchangeListener = new ExchangeListener();
		findViewById(R.id.back_image).setOnClickListener(exchangeListener);

		String title = getIntent().getStringExtra(Key_Title);
		ad_title.setText(title);
		String url = getIntent().getStringExtra(Key_Url);
		webView.loadUrl(url);
		// Returning true after loadUrl keeps each followed link inside this WebView instead of
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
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
