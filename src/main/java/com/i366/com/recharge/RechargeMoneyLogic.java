/*
 * Recharge logic for RechargeMoneyFragment, matching RechargeLogic except in three ways. It
 * registers no receiver and opens RechargePayActivity with a plain startActivity. It also
 * refreshes the balance when the fragment passes in a broadcast of type 367. The balance display,
 * package list, order request and picked-package index work the same way.
 */
package com.i366.com.recharge;

import android.content.Intent;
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
public class RechargeMoneyLogic{

	private RechargeMoneyFragment mFragment;
	private I366Application mApp;
	private RechargeClient mClient;
	private RechargeLoader mLoader;
	private TextLogic mTextLogic;
	private I366Toast mToast;

	private ClickData mClickData;

	/**
	 * Starts at 0 and is set only by onListItemDialog; values below 4 mean no list package was
	 * picked.
	 */
	private int index;

	public RechargeMoneyLogic(RechargeMoneyFragment mFragment){
		this.mFragment = mFragment;
		// Reaches the application through getActivity(), so the fragment must already be attached
		// when this is built.
		mApp = (I366Application)mFragment.getActivity().getApplication();
		mClient = RechargeClient.getInstance(mApp);
		mLoader = RechargeLoader.getInstance(mApp);
		mToast = I366Toast.getToast(mFragment.getActivity());
		mTextLogic	= new TextLogic();
		// The stored balance is divided by 100 first, for example 50 becomes 0.5 before
		// formatting.
		mFragment.onShowMoney(mTextLogic.getFormatMoney((float)mApp.getUserInfo().getMoney()/100));
		mClickData = new ClickData();
		init();
	}

	private void init(){
		mClickData.setTitle("选择购买乐豆");
		int[] Ibeans = mClient.getIbeans();
		// List entries start at index 4, after the four button packages, and each tag carries its
		// index as text.
		for(int i = 4;i < Ibeans.length;i ++){
			ClickItem item = new ClickItem();
			item.setTeg(i + "");
			item.setTitle(mApp.getString(R.string.ibeans, Ibeans[i]));
			mClickData.addClickItemList(item);
		}
	}

	protected void onShowMoney(){
		mFragment.onShowMoney(mTextLogic.getFormatMoney((float)mApp.getUserInfo().getMoney()/100));
	}

	public ClickData getClickData(){
		return mClickData;
	}

	protected void onGetPayId(int index,OnRechargeListener listener){
		String serial = mClient.getIdouSerial()[index];
		int chargeamount = mClient.getIbeansMoney()[index];
		// Three arrays are read at the same index, so they must stay aligned entry for entry.
		int money = mClient.getIbeans()[index];
		mFragment.onShowProgressDialog(R.string.get_processing);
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
		mFragment.onCancelProgressDialog();
	}

	protected void onPayIdFailure() {
		mFragment.onCancelProgressDialog();
		mToast.showToast("获取订单号失败");
	}


	protected void onPayIdSuccess(RechargeInfo mInfo) {
		mFragment.onCancelProgressDialog();
		mToast.showToast("获取订单号成功");
		Intent intent = new Intent(mFragment.getActivity(), RechargePayActivity.class);
		intent.putExtra("recharge_info", mInfo);
		// Started with no result code; the balance refresh comes from the fragment's onResume.
		mFragment.startActivity(intent);
	}

	protected void onListItemDialog(ClickItem item){
		String tag = item.getTeg();
		try{
			index = Integer.valueOf(tag);
			int money = mClient.getIbeans()[index];
			mFragment.onShowMoney(money);
		}catch(NumberFormatException e){

		}
	}

	protected void onOtherGetPayId(OnRechargeListener listener) {
		// Until a list item is chosen, index keeps its start value 0, so only the prompt toast
		// appears.
		if(index >= 4){
			onGetPayId(index, listener);
		}else{
			mToast.showToast("选择充值金额");
		}
	}

	/**
	 * 处理广播，类型为367时刷新余额
	 */
	public void onBroadcastReceiver(Intent mIntent){
		// A missing type extra reads as 0 and falls to the default branch, which does nothing.
		int type = mIntent.getIntExtra("com.i366.com.receiver.type", 0);
		switch(type){
		case 367:
			onShowMoney();
			break;
		default:
			break;
		}
	}
}
