/*
 * Runs the first step of password recovery, where the user enters an account (phone or email) and
 * a new password. Tapping OK passes both raw strings to FindLogic, which checks them, picks phone
 * or email by format and sends the request. FindLogic registers its broadcast receiver during init
 * and unregisters it in onDestroy, so replies only arrive while this screen exists. Replies drive
 * the progress dialog and finish() through the protected methods here, and cancelling the dialog
 * drops the pending connection.
 */
package com.i366.com.password;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.system.AndroidSystem;

public class FindActivity extends Activity {

	private EditText find_account_edit, password_edit;
	private ProgressDialog mProgressDialog;
	private ImageView set_password_image;
	private FindLogic mLogic;
	private boolean isChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result only decides whether the status-bar spacer image is shown in init.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_find);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in init so the receiver does not outlive the activity.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {

		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		find_account_edit = (EditText) findViewById(R.id.find_account_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		set_password_image = (ImageView) findViewById(R.id.set_password_image);
		FindPwdListner listener = new FindPwdListner();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.ok_text).setOnClickListener(listener);
		set_password_image.setOnClickListener(listener);
		// The listener doubles as the cancel callback, so dismissing the dialog reaches onCancel
		// below.
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new FindLogic(this);
		mLogic.onRegisterReceiver();

		isChecked = false;

		// The screen starts masked: false selects TYPE_TEXT_VARIATION_PASSWORD and the not-visible
		// icon.
		onSetPwdVisible(isChecked);
	}

	protected void onSetPwdVisible(boolean isChecked) {
		if (isChecked) {
			password_edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			set_password_image
					.setImageResource(R.drawable.set_password_icon);
		} else {
			password_edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			set_password_image
					.setImageResource(R.drawable.set_not_password_icon);
		}
	}


	/**
	 * The title is empty and the message is a resource, regist_getcode_progress for phone requests
	 * and audir_processing for email ones.
	 */
	protected void onShowProgressDialog(int resid) {
		mProgressDialog.showDialog("", resid);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	class FindPwdListner implements View.OnClickListener , ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.set_password_image:
				// The field is flipped before it is applied, so each tap alternates between masked
				// and visible.
				isChecked = !isChecked;
				onSetPwdVisible(isChecked);
				break;
			case R.id.ok_text:
				// Both strings go unchecked; emptiness, length under 6 and Chinese characters are
				// rejected in FindLogic.
				mLogic.onGetChangePassWord(
						find_account_edit.getText().toString(),
						password_edit.getText().toString());
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			// FindLogic.onDestroyTcp closes the dialog and destroys the TCP connection, abandoning
			// the request.
			mLogic.onDestroyTcp();
		}

	}
}
