package com.i366.com.ranking;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.data.IntentKey;
import org.i366.system.AndroidSystem;

/**
 * Shows the page a ranking banner advert links to, titled with the advert's title. The bar under
 * the title shows the loading progress and hides when the page is loaded.
 */
public class AdvertActivity extends MyActivity {

	private WebView webview;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_advert);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		webview.destroy();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		webview = (WebView) findViewById(R.id.webview);
		progress = (ProgressBar) findViewById(R.id.progress);
		AdvertListener listener = new AdvertListener();
		findViewById(R.id.back_text).setOnClickListener(listener);

		// The extra is the AdvertItem the tapped banner carries.
		AdvertItem item = getIntent().getParcelableExtra(IntentKey.ADVERT_ITEM);
		title_text.setText(item.getTitle());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links load here, not in a browser.
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webview.loadUrl(item.getLink_url());
	}

	class AdvertListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			}
		}
	}
}
