/*
 * Drives a recharge paid through one of the pay types in the recharge info that the activity was
 * started with. A tap calls onItemClick, which fills the pay item with product text and asks
 * RechargeLoader to start the payment. The loader answers through the listener, and on the weixin
 * path results also arrive as broadcasts caught by WeixinPayRetReceiver. The result handlers close
 * the progress dialog, show a toast and finish the activity; on success they also add to the
 * cached user money and request fresh user info. registerReceiver must run before
 * unregisterReceiver.
 */
package com.i366.com.recharge;

import android.content.IntentFilter;

import com.i366.com.R;
import com.i366.com.user.UserPackage;
import com.i366.com.wxapi.WeiXinApi;
import com.i366.recharge.OnRechargeListener;
import com.i366.recharge.RechargeClient;
import com.i366.recharge.RechargeLoader;
import com.i366.recharge.data.AlixPayItem;
import com.i366.recharge.data.RechargeInfo;
import com.i366.recharge.data.WeixinPayItem;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class RechargePayLogic {

	private RechargePayActivity mActivity;
	private RechargeInfo mRechargeInfo;
	private RechargeLoader mLoader;
	private RechargeClient mClient;
	private I366Toast mToast;
	private I366Application mApp;
	private WeixinPayRetReceiver receiver;

	public RechargePayLogic(RechargePayActivity mActivity) {
		this.mActivity = mActivity;
		// This is read once, and every later method uses this recharge info, so the intent must
		// carry it under this key.
		mRechargeInfo = mActivity.getIntent().getParcelableExtra("recharge_info");
		mLoader = RechargeLoader.getInstance(mActivity);
		mClient = RechargeClient.getInstance(mActivity);
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	public void registerReceiver() {
		receiver = new WeixinPayRetReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.pay.weixin.ret");
		filter.addAction("action.recharge.weixin.ret");
		mActivity.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver() {
		mActivity.unregisterReceiver(receiver);
	}

	public RechargeInfo getRechargeInfo() {
		return mRechargeInfo;
	}

	protected void onItemClick(int index, OnRechargeListener listener) {
		int pay_type = mRechargeInfo.getPayListItem(index);
		switch (pay_type) {
		case 200:// 支付宝
			AlixPayItem mAlixItem = mRechargeInfo.getAlixPay();
			mAlixItem.setProductDesc(mClient.getProductdesc());
			mAlixItem.setProductName(mClient.getIbeansProduct(mRechargeInfo.getMoney()));
			mActivity.onShowProgressDialog(R.string.get_processing);
			// Alix pay takes two steps: this call only asks for a sign, and onPaySignSuccess later
			// starts the payment with it.
			mLoader.onAlixPaySign(mAlixItem, mRechargeInfo.getOrderId(), listener);
			break;
		case 303:// 微信支付
			WeiXinApi weiXinPay = new WeiXinApi(mActivity);
			// Installation and API support are checked before any dialog is shown, so a failed
			// check leaves only a toast.
			if (!weiXinPay.isWXAppInstalled()) {
				mToast.showToast(R.string.login_token_not_wx);
			} else if (!weiXinPay.isWXAppSupportAPI()) {
				mToast.showToast(R.string.login_token_wx_apk);
			} else {
				mActivity.onShowProgressDialog("正在充值");
				WeixinPayItem wxItem = mRechargeInfo.getWeixinPayItem();
				wxItem.setProductName(mClient.getIbeansProduct(mRechargeInfo.getMoney()));
				wxItem.setOrderId(mRechargeInfo.getOrderId());
				mLoader.onWeixinPayRecharge(wxItem, listener);
			}
			break;
		}
	}

	protected void onPaySignSuccess(int pay_type, String sign, OnRechargeListener listener) {
		switch (pay_type) {
		case 200:// 支付宝
			AlixPayItem mAlixItem = mRechargeInfo.getAlixPay();
			mLoader.onAlixPayRecharge(mActivity, mAlixItem, mRechargeInfo.getOrderId(), sign, listener);
			break;
		}
	}

	protected void onPaySignFailure() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("获取签名失败");
	}

	protected void onPaySuccess() {
		mActivity.onCancelProgressDialog();
		// The amount is scaled by 100 before it is added: a recharge of 6 adds 600 to the cached
		// user money.
		mApp.getUserInfo().setMoney(mApp.getUserInfo().getMoney() + mRechargeInfo.getMoney() * 100);
		UserPackage.getIntent(mActivity).onGetUserInfoById();
		mToast.showToast("充值成功");
		mActivity.finish();
	}

	protected void onPayFailure() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("充值失败");
		mActivity.finish();
	}

	protected void onRevWeixinPay(int result) {
		switch (result) {
		// Result 0 leaves the dialog open and the screen up, and passes the payment result on
		// through the loader; only -1 and -2 end the screen here.
		case 0:
			mToast.showToast("支付成功");
			WeixinPayItem wxItem = mRechargeInfo.getWeixinPayItem();
			mLoader.onWeixinPayRet(wxItem);
			break;
		case -1:
			mActivity.onCancelProgressDialog();
			mToast.showToast("支付失败");
			mActivity.finish();
			break;
		case -2:
			mActivity.onCancelProgressDialog();
			mToast.showToast("支付已取消");
			mActivity.finish();
			break;
		}
	}

	protected void onRevWeixinRecharge(int result) {
		mActivity.onCancelProgressDialog();
		if (result == 0) {
			mApp.getUserInfo().setMoney(mApp.getUserInfo().getMoney() + mRechargeInfo.getMoney() * 100);
			UserPackage.getIntent(mActivity).onGetUserInfoById();
			mToast.showToast("充值成功");
		} else {
			mToast.showToast("充值失败");
		}
		mActivity.finish();
	}

}
