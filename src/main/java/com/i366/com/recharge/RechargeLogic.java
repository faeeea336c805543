/*
 * Holds the recharge rules behind RechargeActivity. It formats the balance, builds the list of
 * extra packages and asks the loader for an order id. When an id arrives, it opens
 * RechargePayActivity. The field index links the list dialog to the other-amount button:
 * onListItemDialog sets it and onOtherGetPayId reads it.
 */
package com.i366.com.recharge;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.i366.com.R;
import com.i366.dialog.ClickData;
import com.i366.dialog.ClickItem;
import com.i366.net.NetworkData;
import com.i366.recharge.OnRechargeListener;
import com.i366.recharge.RechargeClient;
import com.i366.recharge.RechargeLoader;
import com.i366.recharge.data.RechargeInfo;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.TextLogic;

/**
 * 充值业务逻辑
 */
public class RechargeLogic{

	private RechargeActivity mActivity;
	private I366Application mApp;
	private RechargeClient mClient;
	private RechargeLoader mLoader;
	private TextLogic mTextLogic;
	private I366Toast mToast;

	private ClickData mClickData;
	private RechargeReceiver mReceiver;

	/**
	 * Index of the package last picked in the list. It starts at 0, which onOtherGetPayId treats
	 * as no pick, because list entries begin at 4.
	 */
	private int index;

	public RechargeLogic(RechargeActivity mActivity){
		this.mActivity = mActivity;
		mApp = (I366Application)mActivity.getApplication();
		mClient = RechargeClient.getInstance(mApp);
		mLoader = RechargeLoader.getInstance(mApp);
		mToast = I366Toast.getToast(mActivity);
		mTextLogic	= new TextLogic();
		// The stored balance is divided by 100 before formatting, for example 1234 is passed on as
		// 12.34.
		mActivity.onShowMoney(mTextLogic.getFormatMoney((float)mApp.getUserInfo().getMoney()/100));
		mClickData = new ClickData();
		init();
	}

	private void init(){
		mClickData.setTitle("选择购买乐豆");
		int[] Ibeans = mClient.getIbeans();
		// Starts at 4 because indexes 0 to 3 belong to the fixed buttons. Each tag holds its index
		// as text so that onListItemDialog can parse it back.
		for(int i = 4;i < Ibeans.length;i ++){
			ClickItem item = new ClickItem();
			item.setTeg(i + "");
			item.setTitle(mApp.getString(R.string.ibeans, Ibeans[i]));
			mClickData.addClickItemList(item);
		}
	}

	protected void onRegisterReceiver(){
		mReceiver = new RechargeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onShowMoney(){
		mActivity.onShowMoney(mTextLogic.getFormatMoney((float)mApp.getUserInfo().getMoney()/100));
	}

	public ClickData getClickData(){
		return mClickData;
	}

	protected void onListItemDialog(ClickItem item){
		String tag = item.getTeg();
		try{
			// A tag that is not a number leaves both index and the display unchanged.
			index = Integer.valueOf(tag);
			int money = mClient.getIbeans()[index];
			mActivity.onShowMoney(money);
		}catch(NumberFormatException e){

		}
	}

	protected void onGetPayId(int index,OnRechargeListener listener){
		// The serial, charge amount and bean count are read from three arrays at the same index,
		// so the arrays must line up entry for entry.
		String serial = mClient.getIdouSerial()[index];
		int chargeamount = mClient.getIbeansMoney()[index];
		int money = mClient.getIbeans()[index];
		mActivity.onShowProgressDialog(R.string.get_processing);
		// The result comes back through listener, which for RechargeActivity forwards to
		// onPayIdSuccess or onPayIdFailure below. The Handler is bound to the calling thread's
		// looper.
		mLoader.onGetPayId(NetworkData.RechargeAddress, 
				NetworkData.RechargePort, 
				mApp.getUserInfo().getUser_id(), 
				chargeamount, 
				serial, 
				money, 
				new Handler(), 
				listener);
	}

	protected void onCancel(){
		mLoader.onClearGetPayId();
		mActivity.onCancelProgressDialog();
	}

	protected void onPayIdFailure() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("获取订单号失败");
	}


	protected void onPayIdSuccess(RechargeInfo mInfo) {
		mActivity.onCancelProgressDialog();
		mToast.showToast("获取订单号成功");
		Intent intent = new Intent(mActivity, RechargePayActivity.class);
		intent.putExtra("recharge_info", mInfo);
		// Started for result with request code 1. When the user comes back,
		// RechargeActivity.onRestart refreshes the balance.
		mActivity.startActivityForResult(intent, 1);
	}

	protected void onOtherGetPayId(OnRechargeListener listener) {
		if(index >= 4){
			onGetPayId(index, listener);
		}else{
			mToast.showToast("选择充值金额");
		}
	}
}
