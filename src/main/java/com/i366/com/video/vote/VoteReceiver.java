/*
 * Passes broadcasts on the shared action to VoteLogic when their type extra is 1107.
 */
package com.i366.com.video.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VoteReceiver extends BroadcastReceiver {
	// 逻辑
	private VoteLogic mLogic;

	public VoteReceiver(VoteLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0 and is ignored; a missing result reads as 0, which the
			// logic treats as success.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			// 应答 并反馈用户评价 咨询
			case 1107:
				mLogic.onRevReportUserReviewConsultantServiceV5(intent
						.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			}
		}
	}

}
