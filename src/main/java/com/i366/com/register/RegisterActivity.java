/*
 * Registration screen that collects phone, verification code, password and agreement consent, and
 * hands validation and networking to RegisterLogic. One inner listener serves three roles: button
 * clicks, cancelling the progress dialog (which drops the pending TCP request), and countdown
 * ticks from CountTimeLogic. The countdown locks the "get code" button for 60 seconds after
 * RegisterLogic reports that a code was sent, then restores it. init must have run before
 * onDestroy, which stops the countdown and unregisters the receiver that RegisterLogic registered
 * in init.
 */
package com.i366.com.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.dialog.ProgressDialog;
import com.i366.dialog.ProgressDialog.CancelListener;

import org.i366.logic.CountTimeLogic;
import org.i366.logic.CountTimeLogic.OnCountTimeListener;
import org.i366.system.AndroidSystem;

/**
 * 
 * 注册界面
 * 
 * */
public class RegisterActivity extends Activity {

	private RegisterLogic mLogic;

	private CountTimeLogic mCountTimeLogic;

	private ProgressDialog mProgressDialog;

	private EditText register_phone_edit;

	private EditText register_code_edit;

	private EditText password_edit;

	private ImageView set_password_image;

	private TextView get_verify_code_text;

	private CheckBox read_agreement;

	/**
	 * True while the password is shown as plain text; starts false and flips on each tap of the
	 * eye image.
	 */
	private boolean isChecked;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The result of making the status bar translucent decides whether the status-bar
		// placeholder image is shown.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);

		setContentView(R.layout.activity_register);

		init(isStatus);
	}

	protected void onDestroy() {
		// Stops the countdown so no tick reaches the views after destruction, then unregisters the
		// receiver registered in init; unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		mCountTimeLogic.stopCount();

		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {

		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		register_phone_edit = (EditText) findViewById(R.id.register_phone_edit);
		register_code_edit = (EditText) findViewById(R.id.register_code_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		set_password_image = (ImageView) findViewById(R.id.set_password_image);
		get_verify_code_text = (TextView) findViewById(R.id.get_verify_code_text);
		read_agreement = (CheckBox) findViewById(R.id.read_agreement);

		// The same object is passed below as click listener, countdown listener and dialog cancel
		// listener.
		RegisterListener listener = new RegisterListener();

		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.ok_text).setOnClickListener(listener);
		findViewById(R.id.user_protocol).setOnClickListener(listener);
		set_password_image.setOnClickListener(listener);
		get_verify_code_text.setOnClickListener(listener);

		// The Handler is created on the UI thread and passed to CountTimeLogic together with the
		// listener.
		mCountTimeLogic = new CountTimeLogic(new Handler(), listener);
		mProgressDialog = new ProgressDialog(this, listener);

		mLogic = new RegisterLogic(this);
		mLogic.onRegisterReceiver();

		isChecked = false;
		// The password starts hidden.
		onSetPwdVisible(isChecked);
	}

	class RegisterListener implements OnClickListener, CancelListener,
			OnCountTimeListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.set_password_image:
				isChecked = !isChecked;
				onSetPwdVisible(isChecked);
				break;
			case R.id.ok_text:
				// Raw field text is passed unchecked; RegisterLogic validates it and shows the
				// error toasts.
				mLogic.onGetRegisterInfo(register_phone_edit.getText()
						.toString(), register_code_edit.getText().toString(),
						password_edit.getText().toString(),
						read_agreement.isChecked());
				break;
			case R.id.get_verify_code_text:
				mLogic.onGetPhoneVerifyCode(register_phone_edit.getText()
						.toString());
				break;
			case R.id.user_protocol:
				mLogic.onGotProtocol();
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling the progress dialog abandons the request in flight.
			mLogic.onDestroyTcp();
		}

		@Override
		public void onCountTime(int count) {
			// The remaining seconds fill the format argument, e.g. 42 gives the reget text with
			// 42.
			get_verify_code_text.setText(getString(R.string.verify_code_reget,
					count));
			get_verify_code_text.setBackgroundColor(Color.LTGRAY);
			get_verify_code_text.setTextColor(-6250336);
		}

		@Override
		public void onCountOver() {
			// At zero the button is restored to its clickable "get code" look.
			onGetVerfyCode();
		}
	}

	private void onGetVerfyCode() {
		get_verify_code_text.setText(R.string.verify_code_get);
		get_verify_code_text.setClickable(true);
		get_verify_code_text.setFocusable(true);
		get_verify_code_text.setTextColor(Color.WHITE);
		get_verify_code_text.setBackgroundColor(getResources().getColor(
				R.color.title_fa5687));
	}

	/**
	 * Called by RegisterLogic when the server confirms a code was sent; the text shows 60 until
	 * the first tick arrives.
	 */
	protected void startCount() {

		get_verify_code_text.setClickable(false);
		get_verify_code_text.setFocusable(false);
		get_verify_code_text.setTextColor(-6250336);
		get_verify_code_text.setText(getString(R.string.verify_code_reget,
				60));
		get_verify_code_text.setBackgroundColor(Color.LTGRAY);
		mCountTimeLogic.startCount(60);
	}

	/**
	 * 更改密码显示状态
	 * */
	protected void onSetPwdVisible(boolean isChecked) {
		// setInputType replaces the whole type, so the class and the variation are both set each
		// time.
		if (isChecked) {
			password_edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			set_password_image.setImageResource(R.drawable.set_password_icon);
		} else {
			password_edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			set_password_image
					.setImageResource(R.drawable.set_not_password_icon);
		}
	}

	protected void onShowProgressDialog(int resid) {
		// Shown with an empty title.
		mProgressDialog.showDialog("", resid);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

}
