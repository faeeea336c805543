/*
 * Lets the user type feedback and submit it, showing a progress dialog while the request is
 * pending. init wires the views and creates a FeedbackLogic, which registers its broadcast
 * receiver at once. onDestroy unregisters that receiver, so it depends on init having run.
 * FeedbackLogic calls back into the protected methods here to show or cancel the dialog, and it
 * finishes this activity on success.
 */
package com.i366.com.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

public class FeedbackActivity extends MyActivity {

	private EditText content_edit;
	private ProgressDialog mProgressDialog;
	private FeedbackLogic mLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_feed_back);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		content_edit = (EditText)findViewById(R.id.content_edit);
		FeedbackListener listener = new FeedbackListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.submit_text).setOnClickListener(listener);
		// The same listener also handles dialog cancellation, and cancelling only dismisses the
		// dialog.
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new FeedbackLogic(this);
		mLogic.onRegisterReceiver();
	}

	protected void onShowProgressDialog(){
		mProgressDialog.showDialog("", R.string.audir_processing);
	}
	
	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	
	protected void onShowMood(String mood){
		content_edit.setText(mood);
	}
	
	class FeedbackListener implements View.OnClickListener, ProgressDialog.CancelListener {
		@Override
		public void onClick(View v) {
			// The keyboard is hidden on every click, before the switch, so it closes on both back
			// and submit.
			TextLogic.getIntent().hideKeyBroad(getApplication(), content_edit);
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.submit_text:
				mLogic.onGetProblemBack(content_edit.getText().toString());
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
		}
	}
}
