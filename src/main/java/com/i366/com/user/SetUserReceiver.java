/*
 * Passes broadcasts that carry the app's receiver action and type 367 to SetUserLogic as the fresh
 * user info reply. Other types are ignored, including a missing type extra, which reads as 0.
 */
package com.i366.com.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetUserReceiver extends BroadcastReceiver {

	private SetUserLogic mLogic;

	public SetUserReceiver(SetUserLogic mLogic) {
		this.mLogic = mLogic;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 367:
				mLogic.onRevGetUserInfoById(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			default:
				break;
			}
		}
	}

}
