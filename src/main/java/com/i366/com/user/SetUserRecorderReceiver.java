/*
 * Forwards broadcasts that carry the app's receiver action and type 1130 to SetUserRecorderLogic
 * as the server's answer to the video intro upload; any other type is dropped.
 */
package com.i366.com.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetUserRecorderReceiver extends BroadcastReceiver {

	private SetUserRecorderLogic mLogic;

	public SetUserRecorderReceiver(SetUserRecorderLogic mLogic) {
		this.mLogic = mLogic;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 1130:
				mLogic.onRevUploadVideoIntroInfo(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			default:
				break;
			}
		}
	}

}
