/*
 * Runs the login screen. It connects the account and password fields, the buttons and the
 * third-party logos to one shared listener, and passes almost all login work to
 * I366Login_DropDown. That class gets text changes, login clicks and the login replies sent to the
 * recv_login overloads. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. The register and third-party buttons are disabled when their flow starts and are
 * enabled again each time the window regains focus.
 */
package com.i366.com.logging_in;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.login_qq.QQLogin;
import com.i366.com.login_sina.I366Login_Sina;
import com.i366.com.password.I366Find_PassWord;
import com.i366.com.registration.I366Register;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.pack.LoginService;

import org.i366.data.I366_Data;

public class I366Login extends MyActivity{
	
	/**
	 * Boolean Intent extra keys. If either is true, the drop-down is built with that flag; only
	 * the TickOut extra also shows a one-button dialog.
	 */
	public static final String Intent_Key_TickOut = "DTYPE_ST_V_C_OFFLINE";
	public static final String Intent_Key_Annul = "DTYPE_ST_V_C_ANNUL";
	
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;//等待提示框
	
	private I366Login_Receiver i366Login_Receiver;
	private I366Login_Sina login_Sina;
	
	private ImageView head_img;//头像
	private ImageView head_img2;
	private EditText acc_edit;//帐号输入框
	private EditText pwd_edit;//密码输入框
	
	private TextView register_btn;//用户注册按钮
	private TextView login_btn;//用户登陆按钮
	private ImageView i366login_qq;//qq登陆按钮
	private ImageView i366login_sina;//微博登陆按钮
	private TextView experience_btn;//体验登陆
	
	private Handler i366Login_Handler;
	private I366Login_DropDown dropDown;
	
	private long backDownTime;
	
	/**
	 * (non-Javadoc)
	 * @see com.i366.ui.manager.MyActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created before init() because init hands this Handler to I366Login_Sina, and the text
		// watchers post to it.
		i366Login_Handler = new Handler();
		
		setContentView(R.layout.i366land);
		
		init();
		// Registered after init so that dropDown, which recv_login uses, already exists.
		RegisterReceiver();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to the Sina helper whatever its requestCode, and the
		// superclass is not called.
		login_Sina.authorizeCallBack(requestCode, resultCode, data);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		
		// Closes the progress dialog before the activity goes away, so its window is not left
		// attached to a destroyed activity.
		mProgressDialog.stopDialog();
		UnRegisterReceiver();
		
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Returning from the register screen or a third-party login brings focus back here, which
		// re-enables the buttons that those clicks disabled.
		if (hasFocus)
		{
			allowRegisterBtn();
			allowThridBtn();
			allowLoginBtnClick();
		}
	}

	private void RegisterReceiver(){
		
		i366Login_Receiver = new I366Login_Receiver(this);
		IntentFilter filter = new IntentFilter();
		
		// This is the only action the login receiver is registered for.
		filter.addAction("com.i366.com.Login");
		registerReceiver(i366Login_Receiver, filter);
	}
	
	private void UnRegisterReceiver(){
		unregisterReceiver(i366Login_Receiver);
	}
	
	private void init(){
		
		// The application object supplies the server time and the toast helper that exitTips uses.
		i366Data = (I366_Data) getApplication();
		
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 3);
		login_Sina = new I366Login_Sina(this,mProgressDialog,i366Login_Handler);

		head_img = (ImageView) findViewById(R.id.head_img);
		head_img2 = (ImageView) findViewById(R.id.head_img_2);
		acc_edit = (EditText) findViewById(R.id.i366login_account_edit);
		ImageView arrow_img = (ImageView) findViewById(R.id.i366login_userid_slippage_image);
		pwd_edit = (EditText) findViewById(R.id.i366login_password_edit);
		register_btn = (TextView) findViewById(R.id.i366login_register_btn);
		login_btn = (TextView) findViewById(R.id.i366login_login_btn);
		i366login_qq = (ImageView) findViewById(R.id.i366login_qq_logo);
		i366login_sina = (ImageView) findViewById(R.id.i366login_sina_logo);
		experience_btn = (TextView) findViewById(R.id.i366login_immediately_experience_btn);
		
		// Cursors stay hidden until a touch; onTouch turns the cursor on for whichever field has
		// focus.
		acc_edit.setCursorVisible(false);
		pwd_edit.setCursorVisible(false);
		
		I366Login_Listener listener = new I366Login_Listener();
		findViewById(R.id.i366login_forget_password_text).setOnClickListener(listener);
		
		// Touching the background layout goes through onTouch, which closes the drop-down and the
		// keyboard.
		findViewById(R.id.i366land_ontouch_layout).setOnTouchListener(listener);
		arrow_img.setOnClickListener(listener);
		register_btn.setOnClickListener(listener);
		login_btn.setOnClickListener(listener);
		i366login_qq.setOnClickListener(listener);
		i366login_sina.setOnClickListener(listener);
		experience_btn.setOnClickListener(listener);
		
		acc_edit.setOnTouchListener(listener);
		pwd_edit.setOnTouchListener(listener);
		
		acc_edit.addTextChangedListener(new AccTextWatcher());
		pwd_edit.addTextChangedListener(new PassTextWatcher());
		
		boolean isTickOut = getIntent().getBooleanExtra(Intent_Key_TickOut, false);
		boolean isAnnul = getIntent().getBooleanExtra(Intent_Key_Annul, false);
		
		// The drop-down gets one combined flag, while the dialog below depends on the TickOut
		// extra alone.
		boolean isTickOutOrAnnul = isTickOut || isAnnul;
		dropDown = new I366Login_DropDown(this,acc_edit,
				(LinearLayout) findViewById(R.id.login_acc_pull_layout),
				arrow_img, pwd_edit,
				isTickOutOrAnnul, mProgressDialog);
		
		if (isTickOut)
		{
			new AddDialog(this).showDialog_OneButton_TwoText(
					0, R.string.accountisloading,
					R.string.i366i_know);
		}
	}
	
	/**显示输入法*/
	protected void showInput(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);		
	}
	/**隐藏输入法*/
	protected void hideInput() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Any view's window token identifies the whole window, so using the account field hides
		// the keyboard whichever field is focused.
		imm.hideSoftInputFromWindow(acc_edit.getWindowToken(), 0);
	}
	
	/**使登录点击可点*/
	protected void allowLoginBtnClick()
	{
		login_btn.setFocusable(true);
		login_btn.setEnabled(true);
	}
	/**使登录点击不可点*/
	protected void limitLoginBtnClick()
	{
		login_btn.setFocusable(false);
		login_btn.setEnabled(false);
	}
	
	/**使注册点击可点*/
	protected void allowRegisterBtn()
	{
		register_btn.setFocusable(true);
		register_btn.setEnabled(true);
	}
	/**使注册点击不可点*/
	private void limitRegisterBtn()
	{
		register_btn.setFocusable(false);
		register_btn.setEnabled(false);
	}
	
	/**使三方点击可点*/
	protected void allowThridBtn()
	{
		i366login_sina.setEnabled(true);
		i366login_qq.setEnabled(true);
	}
	
	/**使三方点击不可点*/
	private void limitThridBtn()
	{
		i366login_sina.setEnabled(false);
		i366login_qq.setEnabled(false);
	}
	
	/**提示退出*/
	private void exitTips() {
		// Double-back exit. The first press records the server time and shows a toast. A second
		// press no more than 5 time units later exits. Example: a press at 100 stores 100; a press
		// at 103 gives 3 <= 5 and exits; a press at 107 gives 7 and only stores 107. backDownTime
		// starts at 0.
		if ((i366Data.getServerTime() - backDownTime) <= 5)
		{
			Intent i = new Intent(this, LoginService.class);
			stopService(i);
			this.finish();
			// LoginService is stopped and the activity finished first, then the whole process is
			// killed.
			android.os.Process.killProcess(android.os.Process.myPid());
		}else
		{
			backDownTime = i366Data.getServerTime();
			i366Data.getI366_Toast().showToast(R.string.clickagain);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键
			exitTips();
			// Back is handled only by exitTips, and the superclass handler is skipped for this
			// key.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.i366.ui.manager.MyActivity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// This screen creates no managed dialogs.
		return null;
	}
	
/*****接收********************************************************************************************************************************/
	
	protected void recv_login(ST_V_C_LOG_IN obj)
	{
		// Both reply types go to the drop-down, which holds the login state.
		dropDown.serviceConnectResult(obj);
	}
	
	protected void recv_login(ST_V_C_GuestUserLogin obj)
	{
		dropDown.serviceConnectResult(obj);
	}
	
	public void showAvatar(Bitmap bitmap)
	{
		head_img.setImageBitmap(bitmap);
	}
	
	public void showAvatarGray(boolean isGray)
	{
		// head_img2 is an overlay over the avatar; showing it makes the avatar look gray.
		if (isGray)
			head_img2.setVisibility(View.VISIBLE);
		else
			head_img2.setVisibility(View.GONE);
	}
	
/*****自定义类********************************************************************************************************************************/
	
	/**账号文字改变时*/
	private class AccTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			
			// Posting to the Handler runs the drop-down checks after this text-change callback
			// returns, not while the EditText is still inside it.
			i366Login_Handler.post(new Runnable() {
				
				@Override
				public void run() {
					
					String str = s.toString();
					
					dropDown.judgeAcc(str);
					dropDown.showPwd(str);
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	/**密码文字改变时*/
	private class PassTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			
			i366Login_Handler.post(new Runnable() {
				
				@Override
				public void run() {
					dropDown.judgePwd(s.toString());
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	private class I366Login_Listener implements View.OnClickListener,View.OnTouchListener
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case R.id.i366login_userid_slippage_image:
			{
				// The keyboard is hidden before the list toggles. Showing the list waits 300 ms
				// after that hide, while dismissing it happens at once.
				hideInput();
				
				if (dropDown.isShow())
				{
					dropDown.dismiss();
				}else
				{
					i366Login_Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dropDown.show();
						}
					},300);
				}
			}
			break;
			
			case R.id.i366login_register_btn:
			{
				dropDown.dismiss();
				
				// Disabled so it cannot be clicked twice; onWindowFocusChanged enables it again
				// when this screen gets focus back.
				limitRegisterBtn();
				
				Intent intent = new Intent(I366Login.this, I366Register.class);
				intent.putExtra("Experience", false);
				startActivity(intent);
			}
			break;
				
			case R.id.i366login_login_btn:
				
				dropDown.dismiss();
				// Both values are trimmed before login, so " abc " is sent as "abc".
				dropDown.getToLogin(acc_edit.getText().toString().trim(), pwd_edit.getText().toString().trim());
				break;
				
			case R.id.i366login_qq_logo:
				
				dropDown.dismiss();
				
				// Register and both third-party logos stay disabled until the window gets focus
				// again.
				limitRegisterBtn();
				limitThridBtn();
				
				new QQLogin(I366Login.this).doLogin(mProgressDialog);
				break;
				
			case R.id.i366login_sina_logo:
				
				dropDown.dismiss();
				
				limitRegisterBtn();
				limitThridBtn();
				
				login_Sina.login();
				break;
				
			case R.id.i366login_forget_password_text:
			{
				dropDown.dismiss();
				 
				Intent i = new Intent(I366Login.this, (Class<?>) I366Find_PassWord.class);
				startActivity(i);
			}
				break;
				
			case R.id.i366login_immediately_experience_btn:
			{
				// Guest login goes straight to the drop-down. Unlike the other cases, it does not
				// dismiss the list or disable any button first.
				dropDown.getToExperienceLogin();
			}
				break;
				
			default:
				break;
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			dropDown.dismiss();
			hideInput();	
			
			// The cursor appears only in whichever field holds focus when the touch arrives.
			if (acc_edit.isFocused())
				acc_edit.setCursorVisible(true);
			else if(pwd_edit.isFocused())
				pwd_edit.setCursorVisible(true);
			
			// Returning false lets the touched view keep its normal touch handling, so fields
			// still take focus.
			return false;
		}
	}
}
