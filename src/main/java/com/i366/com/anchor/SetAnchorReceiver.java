/*
 * Passes broadcasts on the shared app action to SetAnchorLogic. Only type 922 is handled: its
 * attached Parcelable goes to onRevGetConsultantInfo. Every other type, including a missing one
 * that defaults to 0, is ignored.
 */
package com.i366.com.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetAnchorReceiver extends BroadcastReceiver{
	private SetAnchorLogic mLogic;
	public SetAnchorReceiver(SetAnchorLogic mLogic) {
		super();
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if ("com.i366.com.receiver.Action".equals(action))
		{
			int type=intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 922:
				mLogic.onRevGetConsultantInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;

			default:
				break;
			}
		}
		
	}

}
