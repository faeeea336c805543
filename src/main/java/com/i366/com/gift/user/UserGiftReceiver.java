/*
 * Passes gift list replies from broadcasts to UserGiftLogic. It acts only on the receiver action
 * with a type extra of 128, and hands over its data extra as a Parcelable.
 */
package com.i366.com.gift.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserGiftReceiver extends BroadcastReceiver {

	private UserGiftLogic mLogic;

	public UserGiftReceiver(UserGiftLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with other actions, including the connect action also registered, are left
		// without effect.
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0, which falls to the default case.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);

			switch (type) {
			case 128:
				mLogic.onRevGetReceiveGiftLog(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			default:
				break;
			}
		}

	}

}
