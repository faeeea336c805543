/*
 * Second step of a phone password reset, where the user types the verification code sent to the
 * number from the previous screen. The logic object reads the number and new password from the
 * intent, shows the masked number, and sends resend or submit requests; replies come in on this
 * activity's handler as message 953 and go back to the logic object. A CountTime_Thread drives a
 * 60-second countdown on the resend label, which stays unclickable until the isOver callback runs.
 * Success sets I366Find_PassWord.ResultCode as the result and finishes, which also closes the
 * previous screen.
 */
package com.i366.com.password;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.mobilecertification.CountTime_Thread;
import com.i366.com.mobilecertification.CountTime_Thread_CallBack;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

public class I366Find_PassWord_Phone extends MyActivity 
{
	/**
	 * Seconds shown on the resend label before it can be clicked again.
	 */
	private final int countTime = 60;
	/**
	 * Intent extra keys shared with I366Find_PassWord_Logic, which fills them before starting this
	 * screen.
	 */
	protected static final String PASSWORD_STRING = "Password";
	protected static final String PHONE_STRING = "Phone";
	private TextView tel_tv;			//显示手机号码
	private TextView reGet;				//重新获取验证码
	private EditText verCode_et;		//输入验证码
	private TextView ok;				//提交按钮
	private ImageView back_img;			//返回按钮
	private CountTime_Thread time_Thread;	//计时器线程
	private I366Find_PassWord_Phone_Logic i366Find_PassWord_Phone_Logic;
    private String strCode;  //上次合法的验证码输入
    private I366Find_PassWord_Phone_Handler handler;
	private HandlerManager handlerManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
   
    	// The handler is pushed before init, so it already exists when the countdown thread is
    	// built with it; it is popped in onDestroy.
    	handler = new I366Find_PassWord_Phone_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
    	setContentView(R.layout.i366mobile_checking) ;
    	init();
    }
    
	
    @Override
    protected void onDestroy() 
    {
    	i366Find_PassWord_Phone_Logic.onDestroy();
    	handlerManager.popHandler(handler);
    	super.onDestroy();
    }
    
    
	/******************************private*******************************/
	private void init() 
	{
		i366Find_PassWord_Phone_Logic = new I366Find_PassWord_Phone_Logic(this); 
		tel_tv = (TextView)findViewById(R.id.tel_tv);
		reGet = (TextView)findViewById(R.id.reGet);
		verCode_et = (EditText)findViewById(R.id.vercode_et);
		ok = (TextView)findViewById(R.id.ok);
		back_img = (ImageView)findViewById(R.id.back_img);
		I366Find_PassWord_Phone_Listener listener = new I366Find_PassWord_Phone_Listener();
		reGet.setOnClickListener(listener);								//重新获取验证码
		ok.setOnClickListener(listener) ;				//完成按钮
		back_img.setOnClickListener(listener);			//返回按钮
		verCode_et.addTextChangedListener(listener);	//设置监听
		// Must run after the logic object is built, since that constructor reads the phone number
		// from the intent.
		i366Find_PassWord_Phone_Logic.setPhone();
		time_Thread = new CountTime_Thread(handler, new CountTime_Thread_CallBack() 
		{
			// Runs when the countdown ends, making the label clickable and black again.
			@Override
			public void isOver()
			{
				reGet.setText(R.string.i366register_phone_verification);
				reGet.setClickable(true);
				reGet.setFocusable(true);
				reGet.setTextColor(Color.BLACK);
			}
			@Override
			public void count(int count) 
			{
				// Each tick rewrites the label with the remaining seconds.
				reGet.setText(getString(R.string.i366checking_mobile_notice4, count));
				reGet.setTextColor(Color.GRAY);
			}
		});
		// A countdown starts at once because the previous screen only opens this one after a code
		// was sent.
		startCount();
	}
	
	/**
	 * 清理验证码
	 */
	protected void clearverCode() 
	{
		verCode_et.setText("");
	}
	
	/**
	 * 显示电话号码
	 */
	protected void showPhone(String phone) 
	{
		tel_tv.setText(phone);
	}
	
	/**
	 * 开始重新获取验证码的倒计时
	 */
	protected void startCount() 
	{
		reGet.setText(getString(R.string.i366checking_mobile_notice4, countTime));
		// Clicks on the resend label stay disabled until isOver re-enables them, so a second
		// resend cannot start during a countdown.
		reGet.setClickable(false);
    	reGet.setFocusable(false);
    	reGet.setTextColor(Color.GRAY);
		time_Thread.startCount(countTime);
	}
	
	/**
	 * 设置验证码的内容为空
	 */
	protected void setTextNull() 
	{
		verCode_et.setText("");
	}
	
	/**
	 * 内部类监听器
	 */
	private class I366Find_PassWord_Phone_Listener implements View.OnClickListener,TextWatcher
	{

		@Override
		public void onClick(View view) 
		{
			switch (view.getId()) 
			{
				case R.id.back_img:
					hideKeyBorad() ;
					finish() ;
					break ;
				case R.id.reGet :
					// State 1 asks for a new code with an empty code string; state 2 submits the
					// typed code.
					i366Find_PassWord_Phone_Logic.PhoneRegistered((char)1, "");
					break ;
				case R.id.ok :
					hideKeyBorad() ;
					i366Find_PassWord_Phone_Logic.PhoneRegistered((char)2, verCode_et.getText().toString().trim());
					break ;
			}
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{
			
		}
		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) 
		{
			// Deferred through the handler as on the first screen; input rejected by judgeCode is
			// replaced by strCode, the last accepted value.
			handler.post(new Runnable() 
			{
				@Override
				public void run() 
				{
					String text = s.toString();
					if (i366Find_PassWord_Phone_Logic.judgeCode(text)) 
					{
						strCode = text;
					}else 
					{
						setTextChangeContent(verCode_et ,strCode);
					}
				}
			});
		}
		@Override
		public void afterTextChanged(Editable s) 
		{
			
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyBorad() 
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(verCode_et.getWindowToken(), 0);
	}
	
	class I366Find_PassWord_Phone_Handler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 953:
				// Only message 953 with a ST_V_C_MobilePhoneVertify payload is handled here.
				if ( msg.obj instanceof ST_V_C_MobilePhoneVertify)
				{
					i366Find_PassWord_Phone_Logic.reqMobilePhoneVertify((ST_V_C_MobilePhoneVertify)msg.obj);
				}
				break ;
			}
		}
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
