package com.i366.com.video;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps a layout's WebView that shows game subject pages: scripts run and followed links stay
 * in the view.
 */
public class MyWebView {

	private WebView mWebView;

	public MyWebView(WebView mWebView) {
		this.mWebView = mWebView;
		this.mWebView.getSettings().setJavaScriptEnabled(true);
		this.mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}
}
