/*
 * Passes gift-log replies from app broadcasts on to AnchorGiftLogic.
 */
package com.i366.com.gift.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnchorGiftReceiver extends BroadcastReceiver{

	private AnchorGiftLogic mLogic;

	public AnchorGiftReceiver(AnchorGiftLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type extra reads as 0 and, like every type other than 1001, is ignored.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 1001:
				mLogic.onRevGetReceiveGiftLog(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			default:
				break;
			}
		}	
	}
}
