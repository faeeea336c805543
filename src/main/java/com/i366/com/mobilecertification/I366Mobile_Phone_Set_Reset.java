package com.i366.com.mobilecertification;

import android.graphics.Color;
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
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_CancelMobilePhoneVertify;

/**
 * 更换手机第一步界面
 * 
 */
public class I366Mobile_Phone_Set_Reset extends MyActivity {

	protected static final String PHONE_STRING = "Phone";
	private ImageView back_img; // 返回
	private TextView tel_tv; // 电话号码
	private TextView title_tv; // 标题
	private TextView ok; // 下一步
	private TextView reGet; // 再次获取验证码按钮
	private EditText verCode_et; // 验证码输入框
	private I366Find_PassWord_Phone_Handler handler;
	private HandlerManager handlerManager;
	private I366Mobile_Phone_Set_Reset_Logic i366Mobile_Phone_Set_Reset_Logic;
	private String strCode; // 验证码缓存
	private final int countTime = 60;
	private CountTime_Thread time_Thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366Find_PassWord_Phone_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366mobile_checking);
		init();

	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	private void init() {
		i366Mobile_Phone_Set_Reset_Logic = new I366Mobile_Phone_Set_Reset_Logic(this);
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		reGet = (TextView) findViewById(R.id.reGet);
		verCode_et = (EditText) findViewById(R.id.vercode_et);
		ok = (TextView) findViewById(R.id.ok);
		back_img = ((ImageView) findViewById(R.id.back_img));
		title_tv.setText(R.string.i366mobile_certification_title1_old);
		ok.setText(R.string.nextguider);
		I366Find_PassWord_Phone_Listener listener = new I366Find_PassWord_Phone_Listener();
		reGet.setOnClickListener(listener);
		ok.setOnClickListener(listener);
		back_img.setOnClickListener(listener);
		verCode_et.addTextChangedListener(listener);
		i366Mobile_Phone_Set_Reset_Logic.setPhone();
		time_Thread = new CountTime_Thread(handler,
				new CountTime_Thread_CallBack() {

					@Override
					public void isOver() {
						reGet.setText(R.string.i366register_phone_verification);
						reGet.setTextColor(Color.BLACK);
						reGet.setClickable(true);
						reGet.setFocusable(true);
					}

					@Override
					public void count(int count) {
						reGet.setText(getString(R.string.i366checking_mobile_notice4, count));
						reGet.setTextColor(Color.GRAY);
					}
				});
		i366Mobile_Phone_Set_Reset_Logic.MobilePhoneVertify('\u0001',
				"");
	}

	/**
	 * 验证验证码返回后清空上一次输入内容
	 */
	protected void clearverCode() {
		verCode_et.setText("");
	}

	/**
	 * 显示电话号码
	 * 
	 * @param phone 手机号码
	 */
	protected void showPhone(String phone) {
		tel_tv.setText(phone);
	}

	/**
	 * 开始倒计时
	 */
	protected void startCount() {
		reGet.setText(getString(R.string.i366checking_mobile_notice4, countTime));
		reGet.setClickable(false);
		reGet.setFocusable(false);
		reGet.setTextColor(Color.GRAY);
		time_Thread.startCount(countTime);
	}

	class I366Find_PassWord_Phone_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				/**
				 * 手机更换申请验证码回调
				 */
				case 983 :
					if (msg.obj instanceof ST_V_C_CancelMobilePhoneVertify) {
						i366Mobile_Phone_Set_Reset_Logic
								.reqCancelMobilePhoneVertify((ST_V_C_CancelMobilePhoneVertify) msg.obj);
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * 界面上的点击事件和验证码输入监听
	 */
	class I366Find_PassWord_Phone_Listener
			implements
				View.OnClickListener,
				TextWatcher {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_img :
					finish();
					break;
				case R.id.reGet :
					i366Mobile_Phone_Set_Reset_Logic.MobilePhoneVertify(
							'\u0001', "");
					break;
				case R.id.ok :
					i366Mobile_Phone_Set_Reset_Logic.MobilePhoneVertify(
							'\u0002', verCode_et
									.getText().toString().trim());
					break;

				default :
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
		public void onTextChanged(final CharSequence s, int start, int before,
				int count) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					String code = s.toString();
					if (i366Mobile_Phone_Set_Reset_Logic.judgeCode(code)) {
						strCode = code;
					} else {
						setTextChangeContent(verCode_et, strCode);
					}

				}
			});
		}
	}

	/*
	 * 恢复输入内容并将光标移到末尾
	 */
	private void setTextChangeContent(EditText et, String text) {
		et.setText(text);
		et.setSelection(et.getText().length());
	}
}
