/*
 * Screen where a user enters an email address or an 11-digit phone number plus a new password to
 * reset it. Input is filtered as it is typed, the reset button hands both trimmed fields to
 * I366Find_PassWord_Logic, and replies arrive as messages on the activity's own handler, which
 * passes them back to the logic object. A phone reply confirming that a code was sent opens
 * I366Find_PassWord_Phone for result, and when that screen returns this one closes as well.
 */
package com.i366.com.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

public class I366Find_PassWord extends MyActivity 
{
	/**
	 * Used both as the request code when starting I366Find_PassWord_Phone and as the result code
	 * that screen sets on success.
	 */
	public static final int ResultCode = 1;
	private I366Find_PassWord_Logic logic ;
	private I366Find_PassWord_Handler handler ;
	private HandlerManager handlerManager;
	
	/**
	 * Last accepted contents of the account and password fields; a rejected edit puts these values
	 * back into the field.
	 */
	private String accStr ;
	private String passwordStr ;
	private EditText email_phone_edit ;
	private EditText passwd_edit ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The handler is created and pushed onto the HandlerManager before the layout loads; it is
		// popped in onDestroy and rechecked with compareTopHandler in onRestart.
		handler = new I366Find_PassWord_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.i366find_password) ;
		initWidget() ;
	}
	
	@Override
	protected void onRestart()
	{
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	
	@Override
	protected void onDestroy()
	{
		handlerManager.popHandler(handler);
		logic.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the request code is checked, so any return from the phone screen, including a plain
		// back press there, closes this screen too.
		if ( requestCode == ResultCode)
		{
			finish();
		}
	}




	private class I366Find_PassWord_Listner implements View.OnClickListener ,TextWatcher {

		@Override
		public void onClick(View view) {
			switch(view.getId()){
				case R.id.i366find_password_back_image :
					hideKeyBorad() ;
					finish() ;
					break ;
				case R.id.i366find_password_reset_password_button :
					hideKeyBorad() ;			//隐藏键盘
					logic.registerSubmit(email_phone_edit.getText().toString().trim(), passwd_edit.getText().toString().trim()) ;
					break ;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) 
		{
			
		}
		
		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) 
		{
			// Posting the check to the handler runs it after the current edit is applied, so
			// resetting the text does not happen inside the watcher callback. Both fields share
			// this watcher, so focus decides which field the text belongs to.
			handler.post(new Runnable() 
			{
				@Override
				public void run() 
				{
					String text = s.toString().trim();
					if(email_phone_edit.hasFocus())
					{
						if (text.length() != 0) 
						{
							// If the newly typed character makes the check fail, a toast names it
							// and accStr is put back into the field; that restore fires this
							// watcher again with the old, accepted text.
							if (logic.judgeString(text)) 
							{
								accStr = text ;
							}
							else
							{
								setTextChangeContent(email_phone_edit , accStr);
							}
						}
						else 
						{
							// Clearing the field is always accepted and resets the remembered
							// value to empty.
							accStr = "" ;
						}
					}else if (passwd_edit.hasFocus())
					{
						if (text.length() != 0) 
						{
							// judgePassword applies the account character rule first, then a
							// 14-character cap.
							if (logic.judgePassword(text)) 
							{
								passwordStr = text ;
							}
							else
							{
								setTextChangeContent(passwd_edit , passwordStr);
							}
						}
						else 
						{
							passwordStr = "" ;
						}
					}
				}
			});
			
		}
		
	}
	
	private void initWidget() 
	{	
		logic = new I366Find_PassWord_Logic(this);
		
		I366Find_PassWord_Listner listner = new I366Find_PassWord_Listner();	//按钮点击监听
		
		View back_image = findViewById(R.id.i366find_password_back_image) ; 			//返回按钮
		back_image.setOnClickListener(listner); 
		
		email_phone_edit =  (EditText) findViewById(R.id.i366find_password_input_qq_or_email_edit);  //邮箱/手机号
		email_phone_edit.addTextChangedListener(listner);			//设置文字改变监听器
		passwd_edit = (EditText) findViewById(R.id.i366find_password_input_new_passwd_edit) ; 				//新密码
		passwd_edit.addTextChangedListener(listner) ;			//设置文字监听器
		
		View reset_button = findViewById(R.id.i366find_password_reset_password_button) ;  		//重置密码按钮
		reset_button.setOnClickListener(listner) ;
	}

	
	
	private class I366Find_PassWord_Handler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
				// Message 953 carries the phone reset reply in obj; the current trimmed field
				// values go with it so they can be forwarded to the phone screen.
				case 953:
				{
					if ( msg.obj instanceof ST_V_C_MobilePhoneVertify)
					{
						logic.reqMobilePhoneVertify((ST_V_C_MobilePhoneVertify)msg.obj, email_phone_edit.getText().toString().trim(), passwd_edit.getText().toString().trim());
						
					}
					break;
				}	
				case 377:
				{
					// Message 377 carries the email reset status in arg1.
					logic.reqChangePwdByEmail(msg.arg1);
					 
				}
				
			}
		}
	}
	
	/**********************************private*******************************************/
	/**
	 * 隐藏键盘
	 */
	private void hideKeyBorad() 
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The email field's window token is enough to hide the keyboard for either field, since
		// both sit in the same window.
		imm.hideSoftInputFromWindow(email_phone_edit.getWindowToken(), 0);
	}
	
	/**
	 * 设置editText内容并将光标移到末尾
	 */
	private void setTextChangeContent(EditText editText ,String content) 
	{
		editText.setText(content);
		editText.setSelection(editText.getText().length());
	}

}
