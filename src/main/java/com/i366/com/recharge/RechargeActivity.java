/*
 * Shows the user's balance and starts a recharge, either from four fixed-amount buttons or from a
 * package picked in a list dialog. Every click, dialog event and recharge callback goes to one
 * inner listener, which hands it to RechargeLogic. The logic then calls back into the protected
 * show and dialog methods here to update the screen. A receiver is registered in init and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.i366.com.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ClickItem;
import com.i366.dialog.LongClickDialog;
import com.i366.dialog.ProgressDialog;
import com.i366.recharge.OnRechargeListener;
import com.i366.recharge.data.RechargeInfo;

import org.i366.system.AndroidSystem;

public class RechargeActivity extends MyActivity{

	private TextView money_text,money_set_text,money_other_text;

	private LongClickDialog mLongClickDialog;

	private ProgressDialog mProgressDialog;

	private RechargeLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTranslucentStatus reports whether the translucent status bar was applied, and init
		// uses that result to show or hide status_bar_image.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_recharge_money);
		init(isStatus);
	}

	@Override
	protected void onRestart() {
		// Refreshes the balance whenever the user returns to this screen, for example after the
		// payment screen started by the logic closes.
		mLogic.onShowMoney();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		money_text = (TextView)findViewById(R.id.money_text);
		money_set_text = (TextView)findViewById(R.id.money_set_text);
		money_other_text = (TextView)findViewById(R.id.money_other_text);
		// One object acts as the click handler, the dialog cancel handler, the list-pick handler
		// and the recharge callback.
		RechargeMoneyListener listener = new RechargeMoneyListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.money_10_text).setOnClickListener(listener);
		findViewById(R.id.money_50_text).setOnClickListener(listener);
		findViewById(R.id.money_100_text).setOnClickListener(listener);
		findViewById(R.id.money_200_text).setOnClickListener(listener);
		findViewById(R.id.money_other_image).setOnClickListener(listener);
		money_set_text.setOnClickListener(listener);
		money_other_text.setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		mLongClickDialog = new LongClickDialog(this, listener);
		// Must run after money_text is found, because the RechargeLogic constructor calls
		// onShowMoney(String) straight away.
		mLogic = new RechargeLogic(this);
		mLogic.onRegisterReceiver();
	}

	protected void onShowMoney(String money){
		money_text.setText(money);
	}

	protected void onShowProgressDialog(int resid){
		mProgressDialog.showDialog("", resid);
	}

	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}

	class RechargeMoneyListener implements View.OnClickListener,OnRechargeListener,ProgressDialog.CancelListener,LongClickDialog.OnListItemDialogListener{

		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.back_text:
				RechargeActivity.this.finish();
				break;
			case R.id.money_10_text:
				// The buttons pass the fixed indexes 0 to 3 into the client's amount arrays;
				// entries from 4 upward can only be reached through the list dialog.
				mLogic.onGetPayId(0, RechargeMoneyListener.this);
				break;
			case R.id.money_50_text:
				mLogic.onGetPayId(1, RechargeMoneyListener.this);
				break;
			case R.id.money_100_text:
				mLogic.onGetPayId(2, RechargeMoneyListener.this);
				break;
			case R.id.money_200_text:
				mLogic.onGetPayId(3, RechargeMoneyListener.this);
				break;
			case R.id.money_other_text:
				// Pays for the package last picked in the list. If none was picked, the logic
				// shows a prompt toast instead.
				mLogic.onOtherGetPayId(RechargeMoneyListener.this);
				break;
			case R.id.money_other_image:
			case R.id.money_set_text:
				mLongClickDialog.onShowDialog("", mLogic.getClickData());
				break;
			default:
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling the progress dialog also clears the pending order request in the loader.
			mLogic.onCancel();
		}

		@Override
		public void onPayIdSuccess(RechargeInfo mInfo) {
			mLogic.onPayIdSuccess(mInfo);
		}

		@Override
		public void onPayIdFailure() {
			mLogic.onPayIdFailure();
		}

		@Override
		public void onPaySignSuccess(int type, String sign) {
		}

		@Override
		public void onPaySignFailure() {
		}

		@Override
		public void onPayTransNumberSuccess(String trans_number) {
		}

		@Override
		public void onPayTransNumberFailure() {
		}

		@Override
		public void onPaySuccess() {
		}

		@Override
		public void onPayFailure() {
		}

		@Override
		public void onListItemDialog(String tag, ClickItem item) {
			// Shows the chosen title, then lets the logic store the item's index and show its bean
			// count in money_other_text.
			money_set_text.setText(item.getTitle());
			mLogic.onListItemDialog(item);
		}
	}

	/**
	 * Writes to money_other_text rather than money_text, for example 30 shows as ￥30.
	 */
	protected void onShowMoney(int money) {
		money_other_text.setText("￥" + money);
	}
}
