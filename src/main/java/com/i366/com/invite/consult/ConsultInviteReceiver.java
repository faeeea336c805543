/*
 * Routes the app's shared broadcast action to the invite logic. It reads an integer type extra and
 * acts on only two codes. A missing type defaults to 0, and that value or any other unlisted code
 * is ignored.
 */
package com.i366.com.invite.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConsultInviteReceiver extends BroadcastReceiver {
	private ConsultInviteLogic mLogic;

	public ConsultInviteReceiver(ConsultInviteLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context mContext, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			// 收到udp地址
			case 30:
				mLogic.onRevUdpAddr();
				break;

			// 对方取消视频
			case 386:
				mLogic.onRevCancelVideo();
				break;
			}
		}
	}
}
