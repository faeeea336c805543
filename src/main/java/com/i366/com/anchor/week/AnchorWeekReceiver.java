/*
 * Forwards broadcasts with the app's shared action to AnchorWeekLogic, choosing by the integer
 * type extra: only type 922 passes its parcelable data on, while other types, and a missing extra
 * read as 0, are ignored.
 */
package com.i366.com.anchor.week;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnchorWeekReceiver extends BroadcastReceiver {

	private AnchorWeekLogic mLogic;

	public AnchorWeekReceiver(AnchorWeekLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			int nCommand = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (nCommand) {
			// consultant info response
			case 922:
				mLogic.onRevGetConsultant(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			default:
				break;
			}
		}
	}
}
