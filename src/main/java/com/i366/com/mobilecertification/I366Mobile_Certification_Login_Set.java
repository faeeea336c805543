/*
 * Activity where the user enters a phone number, a password and its confirmation, and agrees to a
 * protocol before a phone verification request is sent; checks and sending are passed to
 * I366Mobile_Certification_Login_Set_Logic. One listener watches all three fields, checks each
 * keystroke and rolls a rejected edit back to the last accepted value kept in accStr, pwd or
 * verPwd. A handler kept on the HandlerManager stack gets the server reply as message 951 and
 * passes it to the logic object, which may open the phone screen. When that screen returns, this
 * activity closes.
 */
package com.i366.com.mobilecertification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

/**
 * 验证手机页面
 */
public class I366Mobile_Certification_Login_Set extends MyActivity {
	
	/**
	 * Used as the request code by the logic when it opens I366Mobile_Login_Phone, and checked
	 * again in onActivityResult.
	 */
	protected static final int ResultCode = 1;
	private I366Mobile_Certification_Login_Handler handler;
	private HandlerManager handlerManager;
	private I366Mobile_Certification_Login_Set_Logic logic;
	private EditText tel_et,pwd_et,verpwd_et;
	private CheckBox pro_cbox;
	private TextView ok_tv;
	private String accStr,pwd,verPwd;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366Mobile_Certification_Login_Handler();
        handlerManager = new HandlerManager();
        // Pushed here and popped in onDestroy, so each push has a matching pop.
        handlerManager.pushHandler(handler);
		setContentView(R.layout.i366mobile_certificationset);
		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the screen opened with request code 1 closes this screen, whatever
		// resultCode it carries.
		if(requestCode == ResultCode) {
			finish();
		}
	}

	private void init(){
		logic=new I366Mobile_Certification_Login_Set_Logic(this);
		Certification_Listener listener = new Certification_Listener();
		findViewById(R.id.back_img).setOnClickListener(listener);
		tel_et = (EditText) findViewById(R.id.tel_et);
		pwd_et = (EditText) findViewById(R.id.pwd_et);
		verpwd_et = (EditText) findViewById(R.id.verpwd_et);
		pro_cbox = (CheckBox) findViewById(R.id.agree_cbox);
		findViewById(R.id.protocollinker).setOnClickListener(listener);
		ok_tv = (TextView) findViewById(R.id.ok_tv);
		ok_tv.setOnClickListener(listener);
		tel_et.addTextChangedListener(listener);
		pwd_et.addTextChangedListener(listener);
		verpwd_et.addTextChangedListener(listener);
		pro_cbox.setOnCheckedChangeListener(listener);
		// The listener is attached before this call, so if the state changes, onCheckedChanged
		// styles the OK button.
		pro_cbox.setChecked(true);
	}
	
	//得到电话
	protected String getTel(){
		return tel_et.getText().toString().trim();
	}
	//得到密码
	protected String getPwd(){
		return pwd_et.getText().toString().trim();
	}
	//得到验证密码
	protected String getVerPwd(){
		return verpwd_et.getText().toString().trim();
	}
	//是否同意
	protected boolean isAgree(){
		return pro_cbox.isChecked();
	}
	
	private class Certification_Listener implements View.OnClickListener,TextWatcher,CompoundButton.OnCheckedChangeListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_img:
					finish();
					break;
				case R.id.protocollinker:
					logic.showText();
					break;
				case R.id.ok_tv:				
					// The getters trim the text first, and the logic shows a toast and sends
					// nothing if a check fails.
					logic.registerSubmit(getTel(), getPwd(), getVerPwd(), isAgree());
					break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			// The check is posted rather than run inline, so a rollback's setText happens outside
			// the text-change callback; that setText fires this watcher again and the restored
			// text is checked again.
			handler.post(new Runnable() {
				public void run() {
					String str = s.toString();
					//对手机号码、密码进行判断
					if(tel_et.hasFocus()){
						// Empty text is skipped because the judge methods read the last character,
						// and the last accepted value is kept: with "138" accepted, clearing the
						// field and typing "a" restores "138".
						if(str.length()!=0){
							if(logic.judgeString(str)){
								accStr=str;
							}else{
								setTextChangeContent(tel_et, accStr);
							}
						}
					}else{
						boolean b = pwd_et.hasFocus();
						if(str.length()!=0){
							if(logic.judgePassword(str)){
								if(b) pwd = str;
								else verPwd = str;
							}else{
								// For example, with "abc1" accepted, typing "!" gives "abc1!",
								// which is rejected, so the field is reset to "abc1".
								setTextChangeContent(b?pwd_et:verpwd_et, b?pwd:verPwd);
							}
						}
					}
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The OK button's colour, background and clickability follow the checkbox.
			if(isChecked){
				ok_tv.setTextColor(Color.WHITE);
				ok_tv.setClickable(true);
				ok_tv.setBackgroundResource(R.drawable.btn_bg_orange_orange);
			}else{
				ok_tv.setTextColor(Color.GRAY);
				ok_tv.setClickable(false);
				ok_tv.setBackgroundResource(R.drawable.btn_bg_white_gray);
			}
		}
		
	}
	private void setTextChangeContent(EditText et, String str){
		et.setText(str);
		et.setSelection(et.getText().length());//鼠标移至末尾
	}
	
	/**
	 * 句柄
	 */
	private class I366Mobile_Certification_Login_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 951:
				// The phone and password are read from the fields when the reply arrives, not when
				// the request was sent.
				if(msg.obj instanceof ST_V_C_MobilePhoneVertify){
					logic.reqThirdPartyPhoneVertify((ST_V_C_MobilePhoneVertify) msg.obj,getTel(), getPwd());
				}
				break;
			default:
				break;
			}
		}
	}
	
}
