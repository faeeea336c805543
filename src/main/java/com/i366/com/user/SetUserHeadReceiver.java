/*
 * Routes broadcasts that carry the app's receiver action to SetUserHeadLogic by their type extra:
 * 368 carries the new picture names as a Parcelable, and 8 carries the result code of the head
 * update.
 */
package com.i366.com.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetUserHeadReceiver extends BroadcastReceiver {

	private SetUserHeadLogic mLogic;

	public SetUserHeadReceiver(SetUserHeadLogic mLogic) {
		this.mLogic = mLogic;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type extra reads as 0 and is ignored, like any unknown type.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 368:
				mLogic.onRevGetNewPicName(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 8:
				mLogic.onRevEditInfo(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			default:
				break;
			}
		}
	}

}
