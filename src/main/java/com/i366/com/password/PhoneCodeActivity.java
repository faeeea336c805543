/*
 * Runs the second step of phone recovery, where the user types the SMS code, which is submitted
 * with the phone and password that FindLogic put in the intent extras. PhoneCodeLogic registers
 * the receiver, shows the masked number and starts a 60-second countdown that blocks resending.
 * CountTimeLogic reports each tick and the end of the count to the shared listener, which updates
 * the resend button. The same listener handles clicks and dialog cancellation, which drops the TCP
 * connection.
 */
package com.i366.com.password;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.logic.CountTimeLogic;
import org.i366.system.AndroidSystem;

public class PhoneCodeActivity extends Activity {

	private TextView find_phone_text,get_verify_code_text;
	private EditText find_code_edit;
	private PhoneCodeLogic mLogic;
	private ProgressDialog mProgressDialog;
	private CountTimeLogic mCountTimeLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_find_phone_code);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {

		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		find_phone_text = (TextView) findViewById(R.id.find_phone_text);
		find_code_edit = (EditText) findViewById(R.id.find_code_edit);
		get_verify_code_text = (TextView) findViewById(R.id.get_verify_code_text);
		PhoneCodeListener listener = new PhoneCodeListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.ok_text).setOnClickListener(listener);	
		get_verify_code_text.setOnClickListener(listener);
		// Handler() binds to the looper of the calling thread, here the main thread, since init
		// runs from onCreate.
		mCountTimeLogic = new CountTimeLogic(new Handler(), listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new PhoneCodeLogic(this);
		// This call must come after mCountTimeLogic is set because onInitData calls startCount. It
		// also registers the receiver that onDestroy unregisters.
		mLogic.onInitData();
	}

	/**
	 * The text arrives already masked by PhoneCodeLogic: the first five digits, four asterisks,
	 * then the last digit.
	 */
	protected void onShowPhone(String phone) {
		find_phone_text.setText(phone);
	}

	/**
	 * Called when the countdown ends to make the resend button clickable and colored again.
	 */
	private void onGetVerfyCode() {
		get_verify_code_text.setText(R.string.verify_code_get);
		get_verify_code_text.setClickable(true);
		get_verify_code_text.setFocusable(true);
		get_verify_code_text.setTextColor(Color.WHITE);
		get_verify_code_text.setBackgroundColor(getResources().getColor(
				R.color.title_fa5687));
	}

	/**
	 * Called on entry and again after each successful resend reply (state 1, status 0).
	 */
	protected void startCount() {
		get_verify_code_text.setClickable(false);
		get_verify_code_text.setFocusable(false);
		get_verify_code_text.setTextColor(0xFFa0a0a0);
		// Shows 60 at once, before the first tick arrives.
		get_verify_code_text.setText(getString(R.string.verify_code_reget,
				60));
		get_verify_code_text.setBackgroundColor(Color.LTGRAY);
		// 60-second countdown before a new code can be requested
		mCountTimeLogic.startCount(60);
	}

	protected void onShowProgressDialog(int resid) {
		mProgressDialog.showDialog("", resid);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	class PhoneCodeListener implements View.OnClickListener,
			CountTimeLogic.OnCountTimeListener , ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.ok_text:
				// An empty code is rejected with a toast in PhoneCodeLogic.
				mLogic.onGetPhoneFindResetPwd(find_code_edit.getText().toString());
				break;
			case R.id.get_verify_code_text:
				// A resend reuses the phone and password from the intent extras; the button is not
				// clickable while counting.
				mLogic.onGetPhoneFindCode();
				break;
			}

		}

		@Override
		public void onCountTime(int count) {
			get_verify_code_text.setText(getString(R.string.verify_code_reget,
					count));			
			get_verify_code_text.setBackgroundColor(Color.LTGRAY);
			get_verify_code_text.setTextColor(0xFFa0a0a0);
		}

		@Override
		public void onCountOver() {
			onGetVerfyCode();
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling the dialog closes it and destroys the TCP connection through
			// PhoneCodeLogic.
			mLogic.onDestroyTcp();
		}

	}
}
