/*
 * Routes broadcasts with the shared action to PartySearchLogic by the integer type extra: 1127 to
 * search results, 36 to the status list, 367 to user info. Each handler type-checks the Parcelable
 * data extra itself.
 */
package com.i366.com.party.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PartySearchReceiver extends BroadcastReceiver {

	private PartySearchLogic mLogic;
	
	public PartySearchReceiver(PartySearchLogic mLogic) {
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type extra yields the default 0, which matches no case, so the broadcast
			// is ignored.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 1127:
				mLogic.onRevSearchUserInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 36:
				mLogic.onRevGetUserStatusList(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 367:
				mLogic.onRevGetUserInfoById(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		}
	}
	
}
