/*
 * Receives the app's broadcast action during an invite and dispatches on its integer type extra:
 * 30 carries invite info for the video handoff, 385 carries a reject reason, and any other type is
 * ignored.
 */
package com.i366.com.invite.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInviteReceiver extends BroadcastReceiver {

	private UserInviteLogic mLogic;
	
	public UserInviteReceiver(UserInviteLogic logic) {
		mLogic = logic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0 and falls to the ignored default.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 30:
				mLogic.onRevUdpAddr(intent.getParcelableExtra("invite_info"));
				break;
			case 385:
				mLogic.onRevRefuseVideo(intent.getIntExtra("reject_reason_id", 0));
				break;
			default:
				break;
			}
		}
	}

}
