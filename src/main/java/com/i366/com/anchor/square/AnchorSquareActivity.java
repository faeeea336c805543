/*
 * Screen where an anchor applies to exchange diamonds for a bank payout. It shows one of three
 * included panels: the entry form, the submitted details, or the review status. It forwards clicks
 * and input to AnchorSquareLogic, which decides which panel to show and calls back the on...
 * methods here. init wires the views and a single AnchorSquareListener, then registers the
 * broadcast receiver and requests exchange info under a progress dialog. The listener's text
 * watcher filters bank-number input, and onDestroy unregisters the receiver that init registered.
 */
package com.i366.com.anchor.square;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

/**
 * 
 * 主播钻石兑换
 *
 */
public class AnchorSquareActivity extends MyActivity {
	
	private AnchorSquareLogic mLogic;
	private ProgressDialog mProgressDialog;
	/**
	 * Last bank-number string the text watcher accepted, put back into the field when new input is
	 * rejected; it starts empty, so a rejected first entry clears the field.
	 */
	private String text = "";
	
	private View square_submit;
	private TextView ibeans_text;
	private TextView square_ibeans_text;
	private EditText square_money_edit;
	private EditText square_user_name_edit;
	private EditText square_bank_number_edit;
	
	private View square_submitted;
	private TextView status_money_text;
	private TextView status_user_name_text;
	private TextView status_bank_number_text;
	
	private View square_status;
	private TextView square_status_text;
	private LinearLayout square_processing_layout;
	private LinearLayout square_success_layout;
	private LinearLayout square_failure_layout;
	private TextView square_submit_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag decides in init whether the status-bar spacer image is visible.
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_anchor_square);
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		// mLogic is created in init, which onCreate calls, so it is set by the time the screen is
		// destroyed.
		mLogic.onUnRegisterReceiver(); //取消注册广播
		super.onDestroy();
	}
	
	private void init(boolean isStatus) {
		ImageView status_bar_image=(ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		square_submit=findViewById(R.id.include_square_submit);
		ibeans_text=(TextView) findViewById(R.id.ibeans_text);
		square_ibeans_text=(TextView) findViewById(R.id.square_ibeans_text);
		square_money_edit=(EditText) findViewById(R.id.square_money_edit);
		square_user_name_edit=(EditText) findViewById(R.id.square_user_name_edit);
		square_bank_number_edit=(EditText) findViewById(R.id.square_bank_number_edit);
		square_submitted=findViewById(R.id.include_square_submitted);
		status_money_text=(TextView) findViewById(R.id.status_money_text);
		status_bank_number_text=(TextView) findViewById(R.id.status_bank_number_text);
		status_user_name_text=(TextView) findViewById(R.id.status_user_name_text);
		square_status=findViewById(R.id.include_square_status);
		square_status_text=(TextView) findViewById(R.id.square_status_text);
		square_processing_layout=(LinearLayout) findViewById(R.id.square_processing_layout);
		square_success_layout=(LinearLayout) findViewById(R.id.square_success_layout);
		square_failure_layout=(LinearLayout) findViewById(R.id.square_failure_layout);
		square_submit_text=(TextView) findViewById(R.id.square_submit_text);
		AnchorSquareListener listener=new AnchorSquareListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.submit_text).setOnClickListener(listener);
		findViewById(R.id.resubmit_text).setOnClickListener(listener);
		square_submit_text.setOnClickListener(listener);
		square_money_edit.addTextChangedListener(listener);
		square_user_name_edit.addTextChangedListener(listener);
		square_bank_number_edit.addTextChangedListener(listener);
		mProgressDialog=new ProgressDialog(this,listener);
		mLogic=new AnchorSquareLogic(this);
		// The receiver is registered before the info request is sent, so the reply broadcast has a
		// listener when it arrives.
		mLogic.onRegisterReceiver(); //注册广播
		mLogic.onGetPersonalIDouExchangeInfo(); //拉取兑换信息
	}
	
	protected void onSetSubmitVisibility(int visibility) {
		square_submit.setVisibility(visibility);
	}
	
	protected void onSetSubmittedVisibility(int visibility) {
		square_submitted.setVisibility(visibility);
	}
	
	protected void onSetStatusVisibility(int visibility) {
		square_status.setVisibility(visibility);
	}
	
	/**
	 * Only the processing state hides the continue button; success and failure show it with
	 * different labels.
	 */
	protected void onSetStatusProcessing() { //处理中
		square_processing_layout.setVisibility(View.VISIBLE);
		square_submit_text.setVisibility(View.GONE);
	}

	protected void onSetStatusSuccess() { //成功
		square_success_layout.setVisibility(View.VISIBLE);
		square_submit_text.setVisibility(View.VISIBLE);
		square_status_text.setBackgroundResource(R.drawable.square_success_bg);
		square_status_text.setTextColor(0xffcd8200);
		square_submit_text.setText(R.string.square_continue_exchange);
	}
	
	protected void onSetStatusFailure() { //失败
		square_failure_layout.setVisibility(View.VISIBLE);
		square_submit_text.setVisibility(View.VISIBLE);
		square_status_text.setBackgroundResource(R.drawable.square_failure_bg);
		square_status_text.setTextColor(0xffda695d);
		square_status_text.setText(R.string.square_status_4);
		square_submit_text.setText(R.string.square_re_exchange);
	}
	
	protected void onShowIbeans(String ibeans) {
		ibeans_text.setText(ibeans);
	}
	
	protected void onShowSquareIbeans(String square_ibeans) {
		square_ibeans_text.setText(square_ibeans);
	}
	
	/**
	 * Money is an int, so +"" makes it a decimal string; passing the int alone would call
	 * setText(int), which expects a resource id.
	 */
	protected void onShowSubmitted(SquareItem item) {
		status_money_text.setText(item.getMoney()+"");
		status_bank_number_text.setText(item.getBank_number());
		status_user_name_text.setText(item.getUser_name());
	}
	
	protected void onShowSubmit(SquareItem item) {
		square_money_edit.setText(item.getMoney()+"");
		square_bank_number_edit.setText(item.getBank_number());
		// Reading the field back after setText makes the rollback value match the prefilled card
		// number; this setText also fires onTextChanged, which acts only if the field has focus.
		text=square_bank_number_edit.getText().toString();
		square_user_name_edit.setText(item.getUser_name());
	}
	
	protected void onShowProgressDialog(int resid) {
		mProgressDialog.showDialog("", resid);
	}
	
	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}
	
	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}
	
	/**
	 * One object serves as click handler, text watcher for all three edit fields and cancel
	 * listener of the progress dialog.
	 */
	class AnchorSquareListener implements View.OnClickListener,TextWatcher,ProgressDialog.CancelListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.submit_text: //提交按钮
				// Raw strings are passed on; AnchorSquareLogic.onSubmit does the validation.
				mLogic.onSubmit(square_money_edit.getText().toString(), square_bank_number_edit.getText().toString(), square_user_name_edit.getText().toString());
				break;
			case R.id.square_submit_text: //继续兑换按钮
				mLogic.onStatusSubmit();
				break;
			case R.id.resubmit_text: //重新提交按钮
				mLogic.onReSubmit();
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String str=s.toString();
			// The watcher is shared by three fields, so focus picks out edits to the bank number;
			// changes to the other fields pass unchecked.
			if (square_bank_number_edit.hasFocus()) {
				if (TextLogic.getIntent().CheckChinese(str)) {
					// The rollback re-enters onTextChanged with the old text, which passes the
					// check and is stored again, so the loop ends after one extra call.
					square_bank_number_edit.setText(text);
				}else{
					text=str;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling the loading dialog also closes the screen.
			mProgressDialog.cancelDialog();
			finish();
		}
		
	}

}
