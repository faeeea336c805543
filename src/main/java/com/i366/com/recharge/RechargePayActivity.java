/*
 * Shows a list whose rows RechargePayAdapter builds from RechargePayLogic. Tapping a row hands its
 * position to the logic. The signing and payment results come back through one listener, which
 * passes them on to the logic. The logic registers a receiver during init and removes it in
 * onDestroy, so the two calls must stay paired.
 */
package com.i366.com.recharge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;
import com.i366.recharge.OnRechargeListener;
import com.i366.recharge.data.RechargeInfo;

import org.i366.system.AndroidSystem;

public class RechargePayActivity extends MyActivity {

	private ListView data_list;

	private RechargePayAdapter mAdapter;

	private ProgressDialog mProgressDialog;

	private RechargePayLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_recharge_pay);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.unregisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus){
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		data_list = (ListView)findViewById(R.id.data_list);
		// A transparent selector hides the default press highlight on the list rows.
		data_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		RechargePayListener listener = new RechargePayListener();
		findViewById(R.id.back_image).setOnClickListener(listener);
		data_list.setOnItemClickListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		// The logic must exist before the adapter, which is built with it as its data source.
		mLogic = new RechargePayLogic(this);
		mLogic.registerReceiver();
		mAdapter = new RechargePayAdapter(this,mLogic);
		data_list.setAdapter(mAdapter);
	}

	protected void onShowProgressDialog(int resid){
		mProgressDialog.showDialog("", resid);
	}

	protected void onShowProgressDialog(String msg){
		mProgressDialog.showDialog("", msg);
	}

	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}

	class RechargePayListener implements View.OnClickListener,AdapterView.OnItemClickListener,OnRechargeListener,ProgressDialog.CancelListener{
		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.back_image:
				RechargePayActivity.this.finish();
				break;
			default: 
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// arg2 is the tapped row's position in the adapter. The listener is passed along so
			// the logic's requests report back here.
			mLogic.onItemClick(arg2, RechargePayListener.this);
		}
		@Override
		public void onCancel(String tag) {
			// Only dismisses the progress dialog.
			mProgressDialog.cancelDialog();
		}
		@Override
		public void onPayIdSuccess(RechargeInfo mInfo) {

		}
		@Override
		public void onPayIdFailure() {

		}
		@Override
		public void onPaySignSuccess(int type, String sign) {
			// Passes this listener on again, so whatever the logic starts with the signature
			// reports back through it, for example to onPaySuccess or onPayFailure.
			mLogic.onPaySignSuccess(type,sign,RechargePayListener.this);
		}
		@Override
		public void onPaySignFailure() {
			mLogic.onPaySignFailure();
		}
		@Override
		public void onPayTransNumberSuccess(String trans_number) {

		}
		@Override
		public void onPayTransNumberFailure() {

		}
		@Override
		public void onPaySuccess() {
			mLogic.onPaySuccess();
		}
		@Override
		public void onPayFailure() {
			mLogic.onPayFailure();
		}
	}
}
