/*
 * Feedback screen where the user types up to 140 characters and submits them. Submit trims the
 * text, builds a request with problem_back, queues it on the TCP manager and shows a progress
 * dialog. The dialog is closed when message 149 reaches this activity's handler, which the
 * HandlerManager holds from onCreate to onDestroy. The text watcher caps the input length and
 * keeps the remaining-count label up to date.
 */
package com.i366.com.system_settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

/**
 * 意见反馈
 */
public class I366Set_Feedback extends MyActivity {
	
	private I366_ProgressDialog mProgressDialog;//进度条
	private EditText content_edit;//内容
	private TextView input_len;//输入数量提示
	private I366_Data i366Data;
	/**
	 * Character cap; the counter label shows maxInputLen minus the current length.
	 */
	private int maxInputLen = 140;
	/**
	 * Last accepted content; submit reads the edit box directly rather than this field.
	 */
	private String inputContent = "";
	/** handler管理器，用于切换handler */  
    private HandlerManager handlerManager;
	/**
	 * Created as the activity is built, so it is bound to the main thread's looper, which lets
	 * posted runnables touch views.
	 */
	private I366Set_Feedback_Handler handler = new I366Set_Feedback_Handler();
	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** handler管理器，用于切换handler */
        handlerManager = new HandlerManager();
        handlerManager.pushHandler(handler);
        i366Data = (I366_Data)getApplication();
        setContentView(R.layout.i366set_feedback);
        init();
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	/** 监听handler */
    	handlerManager.compareTopHandler(handler);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	/** 移除handler */
		handlerManager.popHandler(handler);
    }
    
    private void init(){
    	mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);
    	
    	I366Set_Feedback_Listener listener = new I366Set_Feedback_Listener();
    	ImageView i366set_feedback_back_image = (ImageView)findViewById(R.id.i366set_feedback_back_image);// 退出页面
    	i366set_feedback_back_image.setOnClickListener(listener);
    	Button i366set_feedback_submit_button = (Button)findViewById(R.id.i366set_feedback_submit_button); //提交
    	i366set_feedback_submit_button.setOnClickListener(listener);
    	
    	content_edit = (EditText)findViewById(R.id.i366set_feedback_content_edit);// 输入内容
    	content_edit.addTextChangedListener(listener);
    	input_len = (TextView)findViewById(R.id.input_len);
    	// Starts at the full 140 because the box is empty.
    	showInputLen(maxInputLen);
    }
    
    private void showInputLen(int len){
    	input_len.setText( len+this.getString(R.string.i366_edit_text_context_lenth_notice) );
    }
    
    
    private class I366Set_Feedback_Listener implements View.OnClickListener, TextWatcher{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366set_feedback_back_image:
				I366Set_Feedback.this.finish();
				break;
				case R.id.i366set_feedback_submit_button://提交
					// Trimmed, so whitespace-only input counts as empty and shows a toast instead
					// of being sent.
					String content = content_edit.getText().toString().trim();
					if(content.length() > 0){
						// The dialog is closed only by the handler when message 149 arrives.
						mProgressDialog.startDialog();
						OUT_REQUEST_DATA out = i366Data.getPackage().problem_back(content);
				    	i366Data.getTcpManager().addDataItem(out);
					}else{
						i366Data.getI366_Toast().showToast(R.string.content_null);
					}
				break;
			default:
				break;
			}
		}

		@Override
		public void afterTextChanged(final Editable editable) {
			// Posting defers the check to a later pass of the main loop instead of editing the
			// text from inside the watcher callback.
			handler.post(new Runnable() {
				@Override
				public void run() {
					String inputContent_set = editable.toString();
					int len = inputContent_set.length();
					// Length is measured before trimming: 150 typed characters are cut to the
					// first 140, a toast is shown, the text is replaced and the cursor moved to
					// the end; that setText fires the watcher again with length 140, so the
					// counter reads 0.
					if( len <= maxInputLen ){
						inputContent = editable.toString().trim();
						showInputLen( maxInputLen -  len );
					}else{
						inputContent = inputContent_set.substring(0, maxInputLen);
						i366Data.getI366_Toast().showToast( R.string.inputLimit );
						content_edit.setText( inputContent );
						content_edit.setSelection( content_edit.getText().length() );// 移动游标到最后
						showInputLen(0);
					}
				}
			});
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
    	
    }
    
    
    private class I366Set_Feedback_Handler extends Handler{
    	@Override
		public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case 149://意见反馈
				mProgressDialog.stopDialog();
				// arg1 0 means success: the box is cleared, a toast shown and the screen closed;
				// any other value keeps the text so it can be sent again.
				if(msg.arg1 == 0){
					inputContent = "";
					content_edit.setText(inputContent);
					i366Data.getI366_Toast().showToast(R.string.feedback_success);
					finish();
				}else{
					i366Data.getI366_Toast().showToast(R.string.feedback_failure);
				}
				break;
			default:
				break;
			}
    	}	
    }

}
