/*
 * Starts each recharge step on its own background thread and keeps the latest thread of each kind
 * in a field, so the matching onClear method can stop it. Steps cover fetching a pay id, signing
 * and running an AlixPay payment, getting a CupPay transaction number and recharging, a Ycard
 * recharge, and a WeChat payment plus polling for its result. Results come back through
 * OnRechargeListener callbacks, or by broadcast for the WeChat result poller. Starting a step
 * again replaces the stored thread without stopping the old one, so a clear call reaches only the
 * most recent thread of that kind.
 */
package com.i366.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.i366.recharge.data.AlixPayItem;
import com.i366.recharge.data.CupPayItem;
import com.i366.recharge.data.WeixinPayItem;
import com.i366.recharge.data.YcardInfo;

public class RechargeLoader {
	private static RechargeLoader mRechargeLoader;
	private Context mContext;
	private GetPayIdThread mPayIdThread;
	private AlixPaySignThread mPaySignThread;
	private AlixPayRechargeThread mAlixPayThread;
	private CupPayTransNumberThread mTransNumberThread;
	private CupPayRechargeThread mCupPayThread;
	private YcardPayRechargeThread mYcardPayThread;
	private WeixinPayThread mWXPayThread;
	private WeixinPayRetThread mWXPayRetThread;
	
	private Handler handler;
	
	
	private RechargeLoader(Context mContext){
		// The Context from the first getInstance call is kept for every thread created later.
		this.mContext = mContext;
		// new Handler() binds to the Looper of the calling thread, so the first getInstance call
		// must come from a thread that has one, usually the main thread.
		handler = new Handler();
	}
	
	public static RechargeLoader getInstance(Context mContext){
		if(mRechargeLoader==null){
			mRechargeLoader = new RechargeLoader(mContext);
		}
		return mRechargeLoader;
	}
	/**
	 * Unlike the AlixPay steps, this one posts through the Handler the caller passes in, not the
	 * loader's own handler.
	 */
	public void onGetPayId(String dstName, int dstPort, int user_id, int chargeamount, String productNumber, int money, Handler handler, OnRechargeListener listener){
		mPayIdThread = new GetPayIdThread(mContext, dstName, dstPort, user_id, chargeamount, productNumber, money, handler, listener);
		mPayIdThread.start();
	}
	/**
	 * Does nothing if no pay-id request was ever started; otherwise it asks the latest one to
	 * stop.
	 */
	public void onClearGetPayId(){
		if(mPayIdThread!=null){
			mPayIdThread.onCloseThread();
		}
	}
	
	public void onAlixPaySign(AlixPayItem item, String orderId, OnRechargeListener listener){
		mPaySignThread = new AlixPaySignThread(mContext, handler, orderId, item, listener);
		mPaySignThread.start();
	}
	public void onClearGetPaySign(){
		if(mPaySignThread!=null){
			mPaySignThread.onCloseThread();
		}
	}
	
	/**
	 * Takes an Activity rather than the stored Context, presumably because the payment thread
	 * needs it; it shares the loader's handler with the signing step.
	 */
	public void onAlixPayRecharge(Activity mActivity, AlixPayItem item, String orderId, String sign, OnRechargeListener listener){
		mAlixPayThread = new AlixPayRechargeThread(mActivity, handler, item, orderId, sign, listener);
		mAlixPayThread.start();
	}
	public void onClearAlixPayRev(){
		if(mAlixPayThread!=null){
			mAlixPayThread.onCloseThread();
		}
	}
	public void onCupPayTransNumber(CupPayItem item, String orderId, OnRechargeListener listener){
		mTransNumberThread = new CupPayTransNumberThread(mContext, orderId, item, listener);
		mTransNumberThread.start();
	}
	public void onClearTransNumber(){
		if(mTransNumberThread!=null){
			mTransNumberThread.onCloseThread();
		}
	}
	public void onCupPayRecharge(CupPayItem item, String orderId, OnRechargeListener listener){
		mCupPayThread = new CupPayRechargeThread(mContext, orderId, item, listener);
		mCupPayThread.start();
	}
	public void onClearRecharge(){
		if(mCupPayThread!=null){
			mCupPayThread.onCloseThread();
		}
	}
	public void onYcardPayRecharge(YcardInfo mInfo, OnRechargeListener listener){
		mYcardPayThread = new YcardPayRechargeThread(mContext, mInfo, listener);
		mYcardPayThread.start();
	}
	public void onClearYcardPayRecharge(){
		if(mYcardPayThread!=null)
			mYcardPayThread.onCloseThread();
	}
	public void onWeixinPayRecharge(WeixinPayItem item, OnRechargeListener listener){
		mWXPayThread = new WeixinPayThread(mContext, item, listener);
		mWXPayThread.start();
	}
	/**
	 * No listener is passed; the outcome is delivered by the thread as a broadcast once a final
	 * status arrives.
	 */
	public void onWeixinPayRet(WeixinPayItem item){
		mWXPayRetThread = new WeixinPayRetThread(mContext, item);
		mWXPayRetThread.start();
	}
	
}
