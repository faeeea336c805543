/*
 * Forwards one kind of app broadcast to RechargeLogic: on the shared receiver action, only type
 * 367 triggers onShowMoney. A missing type reads as 0 and is ignored.
 */
package com.i366.com.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RechargeReceiver extends BroadcastReceiver{

	private RechargeLogic mLogic;
	
	public RechargeReceiver(RechargeLogic mLogic) {
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			int type = intent.getIntExtra("com.i366.com.receiver.type",
					0);
			switch (type) {
			case 367:
				mLogic.onShowMoney();
				break;
			}
		}
	}

}
