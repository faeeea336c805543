package com.i366.com.registration;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.mobilecertification.CountTime_Thread;
import com.i366.com.mobilecertification.CountTime_Thread_CallBack;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_LOG_IN;
import com.i366.unpackdata.ST_V_C_MobilePhoneRegistered;

public class I366Register_Phone_Verification extends MyActivity {
	protected static final String RECOMMEND_PHONE_STRING = "recommend_phone";
	protected static final String PHONE_STRING = "Phone";
	protected static final String PASSWORD_STRING = "Password";
	private final int countTime = 60; // 倒计时时间设定
	private EditText verCode_et;
	private TextView tel_tv, reGet, ok;
	private ImageView back_img;
	private String strCode;// 验证码
	private I366Register_Phone_Verification_Logic logic;
	private I366Register_Phone_Verification_Listener listener;
	private I366Register_Phone_Verification_Handler handler;
	private HandlerManager handlerManager;
	private I366Register_Receiver i366Register_Receiver;
	private CountTime_Thread time_Thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366Register_Phone_Verification_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		handler = new I366Register_Phone_Verification_Handler();
		setContentView(R.layout.i366mobile_checking);
		init();
		RegisterReceiver();
	}

	@Override
	protected void onDestroy() {
		logic.onDestroy();
		handlerManager.popHandler(handler);
		UnRegisterReceiver();
		super.onDestroy();
	}

	private void RegisterReceiver() {
		i366Register_Receiver = new I366Register_Receiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.Login");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(i366Register_Receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(i366Register_Receiver, filter);
		}
	}

	private void UnRegisterReceiver() {
		unregisterReceiver(i366Register_Receiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	private void init() {
		listener = new I366Register_Phone_Verification_Listener();
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		reGet = (TextView) findViewById(R.id.reGet);
		verCode_et = (EditText) findViewById(R.id.vercode_et);
		ok = (TextView) findViewById(R.id.ok);
		back_img = (ImageView) findViewById(R.id.back_img);
		reGet.setOnClickListener(listener);
		ok.setOnClickListener(listener);
		verCode_et.addTextChangedListener(listener);
		back_img.setOnClickListener(listener);
		logic = new I366Register_Phone_Verification_Logic(this, handler);
		logic.setPhone();
		time_Thread = new CountTime_Thread(handler,
				new CountTime_Thread_CallBack() {
					@Override
					public void isOver() {
						reGet.setText(R.string.i366register_phone_verification);
						reGet.setClickable(true);
						reGet.setFocusable(true);
						reGet.setTextColor(Color.BLACK);
					}

					@Override
					public void count(int count) {
						reGet.setText(getString(
								R.string.i366checking_mobile_notice4, count));
						reGet.setTextColor(Color.GRAY);
					}
				});
		startCount();
	}

	protected void clearverCode() {
		verCode_et.setText("");
	}

	/*********************************** 开始计时 *************************************/
	protected void startCount() {
		reGet.setText(getString(R.string.i366checking_mobile_notice4, countTime));
		reGet.setClickable(false);
		reGet.setFocusable(false);
		reGet.setTextColor(Color.GRAY);
		time_Thread.startCount(countTime);
	}

	protected void showPhone(String Phone) {
		tel_tv.setText(Phone);
	}

	private void setTextChangeContent(EditText et, String str) {
		et.setText(str);
		et.setSelection(et.getText().length());
	}

	/*********************************** Listener *************************************/
	class I366Register_Phone_Verification_Listener implements View.OnClickListener,
			TextWatcher {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.reGet:
				logic.PhoneRegistered('\u0001', "");
				break;
			case R.id.ok:
				logic.PhoneRegistered('\u0002', verCode_et
						.getText().toString().trim());
				break;
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before,
				int count) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					String str = s.toString();
					if (logic.judgeCode(str)) {
						strCode = str;
					} else {
						setTextChangeContent(verCode_et, strCode);
					}
				}
			});

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class I366Register_Phone_Verification_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 950:
				if (msg.obj instanceof ST_V_C_MobilePhoneRegistered) {
					logic.reqMobilePhoneRegistered((ST_V_C_MobilePhoneRegistered) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	}

	protected void recv_login(ST_V_C_LOG_IN obj) {
		logic.reqLogIn(obj);
	}
}
