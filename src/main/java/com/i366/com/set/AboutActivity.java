/*
 * Shows a screen with the app's version name and a back control that closes it. onCreate asks
 * AndroidSystem for a translucent status bar before inflating the layout, then passes the result
 * to init so the status-bar spacer image is shown only when that call returned true.
 */
package com.i366.com.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.system.AndroidSystem;

public class AboutActivity extends MyActivity {

	private TextView version_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_about);
		init(isStatus);
	}

	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		version_text = (TextView)findViewById(R.id.version_text);
		AboutListener listener = new AboutListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		version_text.setText(AndroidSystem.getIntent().getVersionName(this));
	}
	
	/**
	 * Only the back control is wired to this listener; any other id falls through the switch.
	 */
	class AboutListener implements View.OnClickListener {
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
