/*
 * Shows one user's weekly service statistics in six text views. onCreate sets the translucent
 * status bar, inflates the layout and calls init, which finds the views and builds one listener
 * shared by the back button and the progress dialog before it hands off to AnchorWeekLogic. The
 * logic shows the dialog, sends the request, and later calls the onShow methods to fill each
 * field. onDestroy unregisters the logic's broadcast receiver before the activity goes away.
 */
package com.i366.com.anchor.week;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.system.AndroidSystem;

public class AnchorWeekActivity extends MyActivity {
	private TextView video_time_text;
	private TextView video_percent_text;
	private TextView video_recv_gift_text;
	private TextView video_charm_text;
	private TextView other_text;
	private TextView week_score_text;
	private AnchorWeekLogic mLogic;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag records whether the translucent status bar was applied; init uses it
		// to show or hide the status bar spacer image.
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_anchor_week);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image=(ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		video_time_text = (TextView) findViewById(R.id.video_time_text);
		video_percent_text = (TextView) findViewById(R.id.video_percent_text);
		video_recv_gift_text = (TextView) findViewById(R.id.video_recv_gift_text);
		video_charm_text = (TextView) findViewById(R.id.video_charm_text);
		other_text = (TextView) findViewById(R.id.other_text);
		week_score_text = (TextView) findViewById(R.id.week_score_text);
		AnchorWeekListener listener = new AnchorWeekListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		// The dialog gets the same listener as its cancel callback, so cancelling the loading
		// dialog closes the screen.
		mProgressDialog = new ProgressDialog(this, listener);
		// The views and the dialog must exist before onInitData runs, because it shows the dialog
		// at once and the reply later fills the text views.
		mLogic = new AnchorWeekLogic(this);
		mLogic.onInitData();
	}

	protected void onShowTime(String time) {
		video_time_text.setText(time);
	}

	protected void onShowPercent(String percent) {
		video_percent_text.setText(percent);
	}

	protected void onShowGift(String gift) {
		video_recv_gift_text.setText(gift);
	}

	protected void onShowCharm(String charm) {
		video_charm_text.setText(charm);
	}

	protected void onShowOther(String other) {
		other_text.setText(other);
	}

	protected void onShowScore(String score) {
		week_score_text.setText(score);
	}

	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.get_processing);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	class AnchorWeekListener implements View.OnClickListener, ProgressDialog.CancelListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
			finish();
		}
	}
}
