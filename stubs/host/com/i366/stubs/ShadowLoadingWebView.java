package com.i366.stubs;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host stand-in: the device's side of a WebView that loads the page asked for: its clients hear
 * the page start, its progress to the end and its finish, as on a device (Robolectric's WebView
 * tells them nothing). The page itself is not fetched.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {

	@Implementation
	@Override
	protected void loadUrl(String url) {
		performSuccessfulPageLoadClientCallbacks();
		super.loadUrl(url);
	}
}
