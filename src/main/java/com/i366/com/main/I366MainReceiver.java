/*
 * Listens for the app's own action string and reads each broadcast's integer type extra. It sends
 * the broadcast to the I366MainLogic handlers, which forward it to the matching fragments; some
 * types go to several at once.
 */
package com.i366.com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class I366MainReceiver extends BroadcastReceiver {

	private I366MainLogic mLogic;

	public I366MainReceiver(I366MainLogic mLogic) {
		super();
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0, which no case matches, so the broadcast is dropped.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			// route each broadcast type to the parts of the screen that handle it
			switch (type) {

			case 8:
			case 90:
			case 2001:
				mLogic.onRightFragmentBroadcastReceiver(intent);
				break;

			case 367:
				mLogic.onRightFragmentBroadcastReceiver(intent);
				mLogic.onRechargeMoneyBroadcastReceiver(intent);
				mLogic.onFollowReceiver(intent);
				mLogic.onPartyReceiver(intent);
				break;

			case 370:
			case 1121:
			case 2004:
				mLogic.onPartyReceiver(intent);
				break;

			case 883:
			case 922:
			case 924:
				mLogic.onConsultantReceiver(intent);
				mLogic.onFollowReceiver(intent);
				break;

			case 1124:
				mLogic.onFollowReceiver(intent);
				break;

			case 1104:
			case 1122:
			case 1125:
				mLogic.onRankingBroadcastReceiver(intent);
				break;

			case 36:
				mLogic.onConsultantReceiver(intent);
				mLogic.onFollowReceiver(intent);
				mLogic.onPartyReceiver(intent);
				break;

			// Type 106 reaches no fragment; it only runs the version check again.
			case 106:
				mLogic.onUpdateVersionInfo();
				break;
			}
		}
	}

}
