/*
 * Routes the two weixin result broadcasts to RechargePayLogic. A missing pay result reads as -2,
 * the cancelled path, while a missing recharge result reads as 0, the success path.
 */
package com.i366.com.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeixinPayRetReceiver extends BroadcastReceiver{

	private RechargePayLogic mLogic;
	public WeixinPayRetReceiver(RechargePayLogic mLogic) {
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("action.pay.weixin.ret")){
			mLogic.onRevWeixinPay(intent.getIntExtra("pay.ret",-2));
		}else if(intent.getAction().equals("action.recharge.weixin.ret")){
			mLogic.onRevWeixinRecharge(intent.getIntExtra("recharge.ret", 0));
		}
	}

}
