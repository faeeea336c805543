/*
 * Runs the change-password screen, where the user enters the old and new passwords. Save passes
 * both raw strings to SetPasswordLogic, whose receiver is registered in init and unregistered in
 * onDestroy. Only the new-password field has a show/hide toggle, and the progress dialog always
 * shows the same processing message.
 */
package com.i366.com.password;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.system.AndroidSystem;

public class SetPasswordActivity extends MyActivity {

	private EditText old_pwd_edit,password_edit;
	private ImageView set_password_image;
	private boolean isChecked;
	private SetPasswordLogic mLogic;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_set_password);
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with onRegisterReceiver in init.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {

		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		old_pwd_edit = (EditText) findViewById(R.id.old_pwd_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		set_password_image = (ImageView) findViewById(R.id.set_password_image);
		SetPasswordListener listener = new SetPasswordListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.save_text).setOnClickListener(listener);
		set_password_image.setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new SetPasswordLogic(this);
		mLogic.onRegisterReceiver();

		isChecked = false;

		// The screen starts masked, with isChecked false.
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
	 * Takes no argument; the message is fixed to audir_processing.
	 */
	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	class SetPasswordListener implements View.OnClickListener , ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.save_text:
				// Both fields go raw; this class does not check them.
				mLogic.onSetPassWord(old_pwd_edit.getText().toString(),password_edit.getText().toString());
				break;
			case R.id.set_password_image:
				isChecked = !isChecked;
				// Only password_edit changes; the old-password field keeps its input type.
				onSetPwdVisible(isChecked);
				break;
			}
		}

		@Override	
		public void onCancel(String tag) {
			// This cancel only dismisses the dialog; no connection is torn down here.
			mProgressDialog.cancelDialog();
		}

	}
}
