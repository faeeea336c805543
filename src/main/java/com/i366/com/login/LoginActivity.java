/*
 * The login screen builds its views and routes every click, account edit, dialog button, update
 * callback and Tencent SDK callback through one inner listener to LoginLogic. LoginLogic calls
 * back through the protected methods here to fill the fields, show or cancel dialogs, and start
 * the Tencent login. The content view must be set before init, because initField looks up the
 * views. init creates LoginLogic last, and its receiver is unregistered in onDestroy.
 */
package com.i366.com.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.password.FindActivity;
import com.i366.com.register.RegisterActivity;
import com.i366.com.tencent.TencentLogic;
import com.i366.com.update.UpdateVerion;
import com.i366.dialog.ExistDialog;
import com.i366.dialog.ProgressDialog;
import com.i366.dialog.PromptDialog;
import com.i366.imageloader.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.i366.system.AndroidSystem;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	// Field Close
	private LinearLayout login_icon_layout;
	/**
	 * LoginLogic fills this from the newest saved login, and blanks the password field once typed
	 * text differs from the stored account.
	 */
	private EditText login_account_edit;
	private EditText login_password_edit;
	
	
	// Listener Close
	private LoginListner listener;
	
	
	// Dialog Close
	private ProgressDialog mProgressDialog;
	/**
	 * Shows one-button notices; its left button only dismisses it.
	 */
	private ExistDialog mExistDialog;
	/**
	 * Used for the update prompt; the tag it reports back is the update URL.
	 */
	private PromptDialog mPromptDialog;
	
	
	// Manager Close
	private LoginLogic mLogic;
	
	
	// SDK Close
	private TencentLogic mTencentLogic;

	// Verion Close
	private UpdateVerion mUpdateVerion;
	
	
	// ################## OnCreate Method Start ########################
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AndroidSystem.getIntent().setTranslucentStatus(this);
		ImageLoader.getInstance().onAnnul();//清空图片缓存
		
		// Must run before init, or every findViewById there returns null.
		setContentView(R.layout.activity_login);
		
		init();
	}

	
	@Override
	protected void onDestroy() {
		// Undoes the registration made in LoginLogic.onInitData; mLogic is assigned during
		// onCreate.
		mLogic.onUnRegisterReceiver();
		
		super.onDestroy();
	}

	
	// ################# OnCreate Method End ###########################
	
	
	// #################### Init Method Start ##########################
	private void init(){
		initField();
		initData();
	}
	
	private void initField(){
		login_icon_layout=(LinearLayout) findViewById(R.id.login_icon_layout);
		login_account_edit=(EditText) findViewById(R.id.login_account_edit);
		login_password_edit=(EditText) findViewById(R.id.login_password_edit);
		
		// Runs after the lookups above because it reads login_icon_layout.
		onSetParams();
	}
	
	private void initData(){
		// One listener instance serves every callback source wired below.
		listener=new LoginListner();
		
		findViewById(R.id.login_text).setOnClickListener(listener);
		findViewById(R.id.find_password_text).setOnClickListener(listener);
		findViewById(R.id.register_phone_text).setOnClickListener(listener);
		findViewById(R.id.tencent_login_text).setOnClickListener(listener);
		findViewById(R.id.wx_login_text).setOnClickListener(listener);
		
		// Only the account field is watched; password edits trigger nothing.
		login_account_edit.addTextChangedListener(listener);
		
		mProgressDialog=new ProgressDialog(this,listener);
		mExistDialog=new ExistDialog(this, listener);
		mPromptDialog=new PromptDialog(this, listener);
		
		mUpdateVerion=new UpdateVerion(this);
		mUpdateVerion.setListener(listener);
		
		mTencentLogic=new TencentLogic();
		
		// Created after the views and dialogs, since onInitData may call back at once into
		// onShowAccount, onShowPassword, onShowProgressDialog or onShowDialog.
		mLogic=new LoginLogic(this);
		mLogic.onInitData();
	}
	
	private void onSetParams(){
		// The cast requires the icon layout's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) login_icon_layout.getLayoutParams();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The icon area takes a third of the screen height, e.g. 1920 px tall gives 640 px.
		params.height=dm.heightPixels/3;
		
		login_icon_layout.setLayoutParams(params);
	}
	
	
	// #################### Init Method End ############################
	
	
	// #################### Back Method Start ##########################
	protected void onShowProgressDialog(){
		mProgressDialog.showDialog("", R.string.login_processing);
	}
	
	public void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}
	
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
	
	
	protected void onShowAccount(String account) {
		login_account_edit.setText(account);
	}
	
	protected void onShowPassword(String password) {
		login_password_edit.setText(password);
	}


	protected void onShowDialog(int promt) {
		mExistDialog.showDialog("", promt, R.string.exist_know_prompt);
	}
	
	protected void onShowDialog(String promt) {
		mExistDialog.showDialog("", promt, R.string.exist_know_prompt);
	}
	
	/**
	 * The url travels as the dialog tag and comes back in onPromptRightListener.
	 */
	protected void onShowUpdateDiglog(final String url,final String promt) {
		mPromptDialog.showDialog(url, promt, R.string.cancel_text, R.string.ok_text);
	}
	
	protected void onGotTencentLogin() {
		// The SDK result returns to listener's onComplete, onError or onCancel.
		mTencentLogic.onGotTencentLogin(this, listener);
	}
	
	
	// #################### Back Method End ###########################
	
	
	// #################### Listener Method Start ################
	class LoginListner implements View.OnClickListener, 
								  ProgressDialog.CancelListener, 
								  ExistDialog.OnExistListener,
								  TextWatcher, 
								  UpdateVerion.UpdateListener, 
								  PromptDialog.OnPromptListener, IUiListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_text:
				// Empty fields and unknown account formats are rejected by LoginLogic.onLogin with
				// a toast.
				mLogic.onLogin(login_account_edit.getText().toString(), login_password_edit.getText().toString());
				break;
				
			case R.id.register_phone_text:
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				break;
				
			case R.id.tencent_login_text:
				// This only requests a login address as land type 201; the SDK login starts when
				// LoginReceiver gets the matching address broadcast.
				mLogic.onGetTencentLoginAddr();
				break;
				
			case R.id.wx_login_text:
				mLogic.onGetWxLoginAddr();
				break;
				
			case R.id.find_password_text:
				startActivity(new Intent(LoginActivity.this, FindActivity.class));
				break;

			default:
				break;
			}
		}


		@Override
		public void onCancel(String tag) {
			// Cancelling the progress dialog tears down the TCP connection and dismisses the
			// dialog.
			mLogic.onDestroyTcp();
		}


		@Override
		public void onExistLeftListener(String tag) {
			mExistDialog.cancelDialog();
		}


		@Override
		public void afterTextChanged(Editable s) {
			
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Text set while the field lacks focus is ignored, so only user typing can blank the
			// password.
			if(login_account_edit.hasFocus()){
				mLogic.onInputAccount(s.toString());
			}
		}


		@Override
		public void onUpdateResult(String result) {
			// result is a file path to install, or empty, which LoginLogic reports as a failed
			// update.
			mLogic.onUpdateResult(result);
		}


		@Override
		public void onProgressUpdate(int values) {
			
		}


		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
		}


		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			// tag is the update URL passed to onShowUpdateDiglog.
			mUpdateVerion.onUpdate(tag);
		}

		/*****************************tencent begin ******************************/
		@Override
		public void onCancel() {
			onCancelProgressDialog();
		}

		@Override
		public void onComplete(Object response) {
			JSONObject mJson = (JSONObject) response;
			// A null or empty JSON reply counts as failure and only dismisses the progress dialog.
			if (null != mJson && mJson.length() > 0) {
				mTencentLogic.onRevComplete(LoginActivity.this, mJson);
			} else {
				onCancelProgressDialog();
			}
		}

		@Override
		public void onError(UiError error) {
			onCancelProgressDialog();
		}
		/***************************** tencent end ******************************/
		
	}
	// #################### Listener Method End ##################
	
	
}
