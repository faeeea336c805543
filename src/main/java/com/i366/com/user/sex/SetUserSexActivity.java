/*
 * Hosts a screen where the user picks male or female and confirms. Each tap goes to
 * SetUserSexLogic, which tracks the choice and sends it. init binds one listener to both option
 * rows, the OK button and the progress dialog. It then creates the logic and registers its
 * broadcast receiver, which onDestroy unregisters before teardown. The logic updates this view
 * through onShowSex and the progress dialog methods.
 */
package com.i366.com.user.sex;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.system.AndroidSystem;

public class SetUserSexActivity extends MyActivity {
	private ImageView set_man_image,set_female_image;
	private ProgressDialog mProgressDialog;
	private SetUserSexLogic mLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_set_user_sex);
		init(isStatus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false without calling super.onKeyDown, so the Activity's
		// default back handling is not started. Every other key goes through the superclass as
		// usual.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		set_man_image = (ImageView) findViewById(R.id.set_man_image);
		set_female_image = (ImageView) findViewById(R.id.set_female_image);
		SetUserSexListener listener = new SetUserSexListener();
		findViewById(R.id.set_man_layout).setOnClickListener(listener);
		findViewById(R.id.set_female_layout).setOnClickListener(listener);
		findViewById(R.id.ok_text).setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new SetUserSexLogic(this);
		mLogic.onRegisterReceiver();
	}
	
	/**
	 * A value of 1 marks the male image as selected and 2 marks the female image. Any other value
	 * leaves both images unchanged.
	 */
	protected void onShowSex(int sex){
		if (sex == 1) {
			set_man_image.setImageResource(R.drawable.set_select_yes_icon);
			set_female_image.setImageResource(R.drawable.set_select_not_icon);
		}else if (sex == 2) {
			set_man_image.setImageResource(R.drawable.set_select_not_icon);
			set_female_image.setImageResource(R.drawable.set_select_yes_icon);
		}
		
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
	class SetUserSexListener implements View.OnClickListener,ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_text:
				mLogic.onUpdateConsultantInfoapplyConsultant();
				break;
			case R.id.set_man_layout:
				// Male is sent as 1 and female as 2, the same codes that onShowSex draws and the
				// logic saves.
				mLogic.onSetUserSex(1);
				break;
			case R.id.set_female_layout:
				mLogic.onSetUserSex(2);
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling the progress dialog only closes it. Any update that is still pending is
			// not withdrawn here.
			mProgressDialog.cancelDialog();
		}
		
	}
}
