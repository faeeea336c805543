/*
 * Passes broadcasts on the shared action to UserVoteLogic when their type extra is 1123.
 */
package com.i366.com.video.uservote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserVoteReceiver extends BroadcastReceiver {
	// 逻辑
	private UserVoteLogic mLogic;

	public UserVoteReceiver(UserVoteLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0 and matches no case, so it is ignored; a missing result
			// reads as 0, which the logic treats as success.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			// 应答 点亮
			case 1123:
				mLogic.onRevLightForSomebody(intent.getIntExtra(
						"com.i366.com.receiver.result", 0));
				break;
			}
		}
	}
}
