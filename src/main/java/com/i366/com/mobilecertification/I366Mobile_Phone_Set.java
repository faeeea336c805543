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
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

/**
 * 
 * @ClassName: I366Mobile_Phone_Set
 * @Description: 验证页面
 * 
 */
public class I366Mobile_Phone_Set extends MyActivity {
	/**
	 * 手机号码
	 */
	protected static final String PHONE_STRING = "Phone";
	
	/**
	 * 计时
	 */
	private final int countTime = 60;
	
	private TextView  tel_tv;//手机号
	private TextView reGet;//重新获取
	private EditText verCode_et;//输入验证码
	private TextView ok;//完成
	private ImageView back_img;//返回
	
	private I366Mobile_Phone_Set_Logic i366Mobile_Phone_Set_Logic;//逻辑

	private CountTime_Thread time_Thread;

	private HandlerManager handlerManager;
	private I366Find_PassWord_Phone_Handler handler;
	
	private String strCode;		//验证码
	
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
		i366Mobile_Phone_Set_Logic = new I366Mobile_Phone_Set_Logic(this);
		
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		reGet = (TextView) findViewById(R.id.reGet);
		verCode_et = (EditText) findViewById(R.id.vercode_et);
		ok = (TextView) findViewById(R.id.ok);
		back_img = (ImageView) findViewById(R.id.back_img);
		
		I366Find_PassWord_Phone_Listener i366Find_PassWord_Phone_Listener = new I366Find_PassWord_Phone_Listener();
		reGet.setOnClickListener(i366Find_PassWord_Phone_Listener);
		ok.setOnClickListener(i366Find_PassWord_Phone_Listener);
		back_img.setOnClickListener(i366Find_PassWord_Phone_Listener);
		verCode_et.addTextChangedListener(i366Find_PassWord_Phone_Listener);
		
		//设置手机号
		i366Mobile_Phone_Set_Logic.setPhone();
		//开始计时
		time_Thread = new CountTime_Thread(handler,new CountTime_Thread_CallBack() {
			/**
			 * 
			 * @Title: isOver 
			 * @Description: 结束
			 */
			@Override
			public void isOver() {
				reGet.setText(R.string.i366register_phone_verification);
				reGet.setTextColor(Color.BLACK);
				reGet.setClickable(true);
				reGet.setFocusable(true);
			}

			/**
			 * 
			 * @Title: count 
			 * @Description: 正在进行
			 * @param i
			 */
			@Override
			public void count(int i) {
				reGet.setText(getString(R.string.i366checking_mobile_notice4, i));
				reGet.setTextColor(Color.GRAY);
			}
		});
		startCount();
	}
	
	/**
	 * 清除输入框
	 */
	protected void clearverCode() {
		verCode_et.setText("");
	}
	
	
	
	/**
	 * 显示手机号
	 * @param phone 手机号
	 */
	protected void showPhone(String phone) {
		tel_tv.setText(phone);
	}
	
	/**
	 * 开始计时
	 */
	protected void startCount(){
		reGet.setText(getString(R.string.i366checking_mobile_notice4, countTime));
		reGet.setClickable(false);
		reGet.setFocusable(false);
		reGet.setTextColor(Color.GRAY);
		time_Thread.startCount(countTime);
	}
	
	/**
     * 输入框内容改变前的字符串
     * @param editText
     * @param strContent
     */
    private void setTextChangeContent(EditText editText, String strContent) {
    	editText.setText(strContent);
    	editText.setSelection(editText.getText().length());
    }
    
	class I366Find_PassWord_Phone_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 952:
				if (msg.obj instanceof ST_V_C_MobilePhoneVertify) {
					i366Mobile_Phone_Set_Logic.reqMobilePhoneVertify((ST_V_C_MobilePhoneVertify) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	}
	
	class I366Find_PassWord_Phone_Listener implements View.OnClickListener, TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final  int start,final int before, final int count) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					String str = s.toString();
					if (i366Mobile_Phone_Set_Logic.judgeCode(str)) {
						strCode = str;
					}else{
						setTextChangeContent(verCode_et, strCode);
					}
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			//返回
			case R.id.back_img:
				I366Mobile_Phone_Set.this.finish();
				break;
			//重新获取
			case R.id.reGet:
				i366Mobile_Phone_Set_Logic.MobilePhoneVertify('\u0001', "");// 重新获取验证码
				break;
			//完成
			case R.id.ok:
				i366Mobile_Phone_Set_Logic.MobilePhoneVertify('\u0002', verCode_et.getText()
						.toString().trim());// 验证码验证
				break;

			}
		}
		
	}
}
