/*
 * Runs the screen where the user types a phone number and asks the server to start verifying it.
 * Typing is screened through the logic class's judgeString, and a rejected edit is rolled back to
 * the last accepted text. Pressing next hands the trimmed number to the logic class, which checks
 * it and queues the request. The reply arrives on this screen's handler as message 952 and goes
 * back to the logic class. The handler must stay registered with the HandlerManager from onCreate
 * until onDestroy.
 */
package com.i366.com.mobilecertification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

/**
 * 
 * @ClassName: I366Mobile_Certification_Set
 * @Description:填写手机号码界面
 * 
 */
public class I366Mobile_Certification_Set extends MyActivity {
	/**
	 * 返回码
	 */
	public static final int ResultCode = 1;
	
	/**
	 * 为true时显示另一标题
	 */
	public static final String STRING = "Certification";
	
	private EditText tel_et ;
	
	private I366Mobile_Certification_Set_Logic i366Mobile_Binding_Logic;

	/**
	 * Last text that passed judgeString; a rejected edit is replaced with this value.
	 */
	private String accStr;		//账号

	private HandlerManager handlerManager;
	private I366Mobile_Certification_Set_Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created and pushed before init() so replies have a target as soon as the
		// screen exists; onDestroy pops the same instance.
		handler = new I366Mobile_Certification_Set_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366mobile_certification_set);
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A result code of 1 from the screen opened with ResultCode closes this screen too; any
		// other code leaves the number open for editing.
		if (resultCode == 1) {
			finish();
		}
	}

	private void init() {
		i366Mobile_Binding_Logic = new I366Mobile_Certification_Set_Logic(this);
		Certification_Listener certification_Listener = new Certification_Listener();
		findViewById(R.id.back_img).setOnClickListener(certification_Listener);
		findViewById(R.id.next_tv).setOnClickListener(certification_Listener);

		tel_et = (EditText) findViewById(R.id.tel_et);
		tel_et.addTextChangedListener(certification_Listener);
		
		// The title changes only when the caller passes STRING as true; without the extra the
		// layout's title stays.
		if (getIntent().getBooleanExtra(STRING, false)) {
			TextView title_tv = (TextView) findViewById(R.id.title_tv);
    		title_tv.setText(R.string.i366mobile_certification_title1_new);
    	}
	}

	protected String getTel() {
		return tel_et.getText().toString().trim();
	}

	/**
     * 输入框内容改变前的字符串
     * @param editText
     * @param strContent
     */
    private void setTextChangeContent(EditText editText, String strContent) {
    	editText.setText(strContent);
    	// Moves the cursor to the end after restoring text, so typing continues after the restored
    	// characters.
    	editText.setSelection(editText.getText().length());
    }
	
	/**
	 * 监听器
	 * @ClassName: Certification_Listener
	 */
    private class Certification_Listener implements View.OnClickListener, TextWatcher{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
				
			case R.id.next_tv:
				// The 11-digit check and the request both happen in the logic class; nothing is
				// sent if the check fails.
				i366Mobile_Binding_Logic.MobilePhoneVertify(getTel());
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
		public void onTextChanged(final CharSequence s, final  int start, final int before,final  int count) {
			// The check runs in a posted task rather than inside the watcher callback. Empty text
			// skips the check, so clearing the field is allowed and accStr keeps its old value.
			// Example: "123" is accepted, then "123#" is typed; judgeString rejects it and the
			// field goes back to "123".
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					String acc = s.toString();
					if (acc.length() != 0) {
						if (i366Mobile_Binding_Logic.judgeString(acc)) {
							accStr = acc;
						}else{
							setTextChangeContent(tel_et, accStr);
						}
					}
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
    
    class I366Mobile_Certification_Set_Handler extends Handler {
   		@Override
   		public void handleMessage(Message msg) {
   			super.handleMessage(msg);
   			switch (msg.what) {
   			// The reply is passed on with the field's current text, not the text that was sent, so
   			// edits made while waiting change the number passed on.
   			case 952:
   				if (msg.obj instanceof ST_V_C_MobilePhoneVertify) {
   					i366Mobile_Binding_Logic.reqMobilePhoneVertify((ST_V_C_MobilePhoneVertify)msg.obj, getTel());
   				}
   				break;
   			default:
   				break;
   			}
   		}
   	}
}
