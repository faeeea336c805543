/*
 * Forwards broadcasts on the shared receiver action to SetPasswordLogic, but only those whose type
 * extra is 107, passing the result extra (0 when absent) to onRevSetPassword.
 */
package com.i366.com.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetPasswordReceiver extends BroadcastReceiver {
	private SetPasswordLogic mLogic;

	public SetPasswordReceiver(SetPasswordLogic logic) {
		this.mLogic = logic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 107:
				mLogic.onRevSetPassword(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			}
		}
	}
}
