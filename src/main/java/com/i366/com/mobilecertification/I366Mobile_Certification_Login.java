/*
 * Registration screen that takes a phone number, a password and its confirmation, and an optional
 * referrer phone, and hands the actions to I366Mobile_Certification_Login_Logic. A single listener
 * filters every edit through judgeString or judgePassword and puts back the last accepted text
 * when an edit is rejected. The agreement checkbox enables or disables the submit view. A handler
 * registered with HandlerManager in onCreate and removed in onDestroy receives message 951 and
 * passes it to the logic together with the current field values.
 */
package com.i366.com.mobilecertification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

public class I366Mobile_Certification_Login extends MyActivity{
	/**
	 * Any result for this request code closes the screen, whatever the resultCode.
	 */
	protected static final int ResultCode=1;
	
	private CheckBox tip_cbox;
	private CheckBox pro_cbox;
	
	private EditText tel_et;
	private EditText pwd_et;
	private EditText verpwd_et;
	private EditText i366recommended_phone_edit;
	
	private TextView ok_tv;
	
	private I366Mobile_Certification_Login_Logic i366Mobile_Certification_Login_Logic;
	private I366Mobile_Certification_Login_Handler handler;
	
	private HandlerManager handlerManager;
	
	private String pwd;
	private String verPwd;
	private String accStr;
	private String recommendedStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler=new I366Mobile_Certification_Login_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366mobile_certification);
		init();
	} 
	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		i366Mobile_Certification_Login_Logic.setMediaStartsIdle();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==ResultCode) {
			finish();
		} 
	}
	
	
	private void init(){
		i366Mobile_Certification_Login_Logic=new I366Mobile_Certification_Login_Logic(this);
		Certification_Listener listener=new Certification_Listener();
		findViewById(R.id.back_img).setOnClickListener(listener);
		tel_et=(EditText) findViewById(R.id.tel_et);
		pwd_et=(EditText) findViewById(R.id.pwd_et);
		verpwd_et=(EditText) findViewById(R.id.verpwd_et);
		
		pro_cbox=(CheckBox) findViewById(R.id.agree_cbox);
		tip_cbox=(CheckBox) findViewById(R.id.tips_no_cbox);
		i366recommended_phone_edit = (EditText)this.findViewById(R.id.i366recommended_phone_edit);
		findViewById(R.id.protocollinker).setOnClickListener(listener);
		findViewById(R.id.skip_tv).setOnClickListener(listener);
		ok_tv= (TextView) findViewById(R.id.ok_tv);
		ok_tv.setOnClickListener(listener);
		
		tel_et.addTextChangedListener(listener);
		pwd_et.addTextChangedListener(listener);
		verpwd_et.addTextChangedListener(listener);
		i366recommended_phone_edit.addTextChangedListener(listener);
		pro_cbox.setOnCheckedChangeListener(listener);
		// The listener is registered first, so if this changes the state it applies the enabled
		// submit style.
		pro_cbox.setChecked(true);
		tip_cbox.setChecked(false);
		TextView i366recommended_phone_text1 = (TextView)this.findViewById(R.id.i366recommended_phone_text1);
		TextView i366recommended_phone_text2 = (TextView)this.findViewById(R.id.i366recommended_phone_text2);
		setText(i366recommended_phone_text1, getString(R.string.i366register_recommended_phone_text_notice1)
				, getString(R.string.i366register_recommended_phone_text_notice3));
		setText(i366recommended_phone_text2, getString(R.string.i366register_recommended_phone_text_notice2)
				, getString(R.string.i366register_recommended_phone_text_notice3));
	}

	/**
	 * Colors the first match of indexStr red and leaves the text plain if there is none; for
	 * "Enter a referrer (optional)" with "(optional)", index is 17 and the span covers 17 to 27.
	 */
	private void setText(TextView textView, String dataStr,String indexStr)
	{
		int index = dataStr.indexOf(indexStr);
		SpannableString sp = new SpannableString(dataStr);
		if (index != -1) {
			sp.setSpan(new ForegroundColorSpan(Color.RED), index, index
				+ indexStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(sp);
	}
	
	/**
	 * These getters return trimmed live field values for submit and for the 951 handler.
	 */
	protected String getTel(){
		return tel_et.getText().toString().trim();
	}
	protected String getPwd(){
		return pwd_et.getText().toString().trim();
	}
	protected String getVerPwd(){
		return verpwd_et.getText().toString().trim();
	}
	protected boolean isAgree(){
		return pro_cbox.isChecked();
	}
	protected String getRecommendedPhone(){
		return i366recommended_phone_edit.getText().toString().trim();
	}
	protected boolean isTipNo(){
		return tip_cbox.isChecked();
	}
	
	private class Certification_Listener implements View.OnClickListener, TextWatcher,  
								CompoundButton.OnCheckedChangeListener{ 
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_img:
				i366Mobile_Certification_Login_Logic.annul();
				break;
			case R.id.protocollinker:
				i366Mobile_Certification_Login_Logic.showText();
				break;
			case R.id.skip_tv:
				i366Mobile_Certification_Login_Logic.skipRegister(isTipNo());
				break;
			case R.id.ok_tv:
				i366Mobile_Certification_Login_Logic.registerSubmit(getTel(), getPwd(), getVerPwd(), isAgree(), getRecommendedPhone());
				break;
			}	
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { }

		@Override
		public void onTextChanged(final CharSequence s, int start, int before,
				int count) {
			// Posting defers the check until this watcher callback has returned, so the corrective
			// setText runs outside it.
			handler.post(new Runnable() { 
				@Override
				public void run() {
					String str=s.toString();
					// One listener serves all four fields, so the field is chosen by focus, not by
					// which EditText fired.
					if (tel_et.hasFocus()) {
						// Empty text skips the check and leaves accStr unchanged.
						if (str.length()!=0) {
							if (i366Mobile_Certification_Login_Logic.judgeString(str)) {
								accStr=str;
							}else {
								// Puts back the last accepted text (null before any was accepted),
								// moves the cursor to the end and fires this watcher again with
								// the restored value.
								setTextChangeContent(tel_et,accStr);
							}
						}
					} else if(i366recommended_phone_edit.hasFocus()){
						if (str.length()!=0) {
							if (i366Mobile_Certification_Login_Logic.judgeString(str)) {
								recommendedStr=str;
							}else {
								setTextChangeContent(i366recommended_phone_edit,recommendedStr);
							}
						}
					}
					else{
						// Any other focus is treated as a password field; b picks pwd_et over
						// verpwd_et.
						boolean b=pwd_et.hasFocus();
						if (str.length()!=0) {
							if (i366Mobile_Certification_Login_Logic.judgePassword(str)) {
								if (b) {
									pwd=str;
								}else {
									verPwd=str;
								}
							}else {
								setTextChangeContent(b?pwd_et:verpwd_et, b?pwd:verPwd);
							}
						}
					}
					
					
				}
		   });
		}

		@Override
		public void afterTextChanged(Editable s) { }

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecked agreement makes the submit view grey and unclickable, so registerSubmit
			// cannot be reached by clicking it.
			if (isChecked) {
				ok_tv.setTextColor(Color.WHITE);
				ok_tv.setFocusable(true);
				ok_tv.setClickable(true);
				ok_tv.setBackgroundResource(R.drawable.btn_bg_orange_orange);
			} else {
				ok_tv.setTextColor(Color.GRAY);
				ok_tv.setFocusable(false);
				ok_tv.setClickable(false);
				ok_tv.setBackgroundResource(R.drawable.btn_bg_white_gray);
			}			
		}
		
	}
	
	private void setTextChangeContent(EditText et, String str){
		et.setText(str);
		et.setSelection(et.getText().length());
	}
	
	class I366Mobile_Certification_Login_Handler extends Handler{
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) { 
		// The phone, password and referrer values are read when the message is handled, not when
		// the request was made.
		case 951:
			if (msg.obj instanceof ST_V_C_MobilePhoneVertify) {
				i366Mobile_Certification_Login_Logic.reqThirdPartyPhoneVertify((ST_V_C_MobilePhoneVertify)msg.obj
						, getTel(),getPwd(), getRecommendedPhone());
			}	
			break;
			

		}
	}
}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean a;
		// Back goes to annul and returns false without calling super, so the default back handling
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			i366Mobile_Certification_Login_Logic.annul();
			a = false;
		}else {
			a = super.onKeyDown(keyCode, event);
		}
		return a;
	}
}
