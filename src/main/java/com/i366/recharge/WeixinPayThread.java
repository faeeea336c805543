/*
 * Requests WeChat payment data for an order: it builds a JSON with code 100, posts it to the
 * order's pay URL and passes the reply, with the listener, to WeiXinApi.reqWXPay. If the JSON is
 * empty, it reports onPayFailure to the listener instead.
 */
package com.i366.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.i366.com.wxapi.WeiXinApi;
import com.i366.recharge.data.WeixinPayItem;

public class WeixinPayThread extends Thread{
	
	private WeiXinApi weiXinPay;
	private WeixinPayItem item;
	private RechargeAgreement mAgreement;
	private CupPayHttps mPayHttps;
	private boolean isCloseThread;
	private OnRechargeListener listener;
	
	public WeixinPayThread(Context mContext, WeixinPayItem item, OnRechargeListener listener){
		this.item = item;
		this.listener = listener;
		mAgreement = RechargeAgreement.getInstance(mContext);
		mPayHttps = CupPayHttps.getInstance(mContext);
		isCloseThread = false;
		weiXinPay = new WeiXinApi(mContext);
	}

	@Override
	public void run() {
		super.run();
		// The same builder with code 101 is used by WeixinPayRetThread to poll this order's
		// result.
		String json = mAgreement.getCupPayJson(100, item.getOrderId(), item.getMoney(), item.getProductName());
		if(!TextUtils.isEmpty(json)){
			String ret = mPayHttps.postHttpsData(item.getPayUrl(), json);
			weiXinPay.reqWXPay(ret, listener);
		}else if(!isCloseThread){
			if(listener!=null){
				listener.onPayFailure();
			}
		}
	}
}
