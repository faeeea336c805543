/*
 * Hosts a screen for editing the user's nick name and hands its events to UserEditLogic, which
 * holds the current text and sends it to the server. init wires a single listener object to the
 * back and save buttons, the text field and the progress dialog. It then creates the logic and
 * registers the logic's broadcast receiver, which onDestroy unregisters. The logic updates this
 * view by calling onShowMood and the progress dialog methods.
 */
package com.i366.com.user.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

public class UserEditActivity extends MyActivity {

	private EditText content_edit;
	private UserEditLogic mLogic;
	private ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag is passed to init, where it decides whether the status bar spacer
		// image is shown or removed from layout.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_user_edit);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, so results that arrive later do not
		// reach a finished Activity.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		// content_edit must be assigned before UserEditLogic is built, because that constructor
		// calls onShowMood to fill the field.
		content_edit = (EditText) findViewById(R.id.content_edit);
		AnchorEditListener listener = new AnchorEditListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.save_text).setOnClickListener(listener);
		content_edit.addTextChangedListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new UserEditLogic(this);
		mLogic.onRegisterReceiver();
	}
	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	protected void onShowMood(String mood){
		content_edit.setText(mood);
	}
	class AnchorEditListener implements View.OnClickListener,TextWatcher,ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before the switch, so both the back and the save buttons
			// dismiss it.
			TextLogic.getIntent().hideKeyBroad(getApplication(), content_edit);
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.save_text:
				mLogic.onUpdateConsultantInfoapplyConsultant();
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only edits made while the field has focus reach the logic, so text placed by
			// onShowMood without focus does not overwrite user_name.
			if (content_edit.hasFocus()) {
				mLogic.onInputChanged(s.toString());
			}
		}

		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
			
		}
		
	}
}
