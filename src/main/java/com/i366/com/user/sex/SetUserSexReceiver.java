/*
 * Passes broadcasts on to SetUserSexLogic. Intents with the shared action and type 8 hand their
 * result extra to onRevEditInfo; any other type is dropped.
 */
package com.i366.com.user.sex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetUserSexReceiver extends BroadcastReceiver{

	private SetUserSexLogic mLogic;
	
	public SetUserSexReceiver(SetUserSexLogic mLogic){
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if ("com.i366.com.receiver.Action".equals(Action)) {
			// A missing type extra reads as 0 and is ignored by the switch.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 8:
				// A missing result extra defaults to 0, which onRevEditInfo treats as a failed
				// save.
				mLogic.onRevEditInfo(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			default:
				break;
			}
		}
	}

}
