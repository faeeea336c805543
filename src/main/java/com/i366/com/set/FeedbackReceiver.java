/*
 * Filters broadcasts for FeedbackLogic. On the receiver action it reads the message type and
 * forwards the result extra only for type 149. Other types and actions are ignored.
 */
package com.i366.com.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FeedbackReceiver extends BroadcastReceiver {

	private FeedbackLogic mLogic;
	
	public FeedbackReceiver(FeedbackLogic mLogic) {
		super();
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();
		//分发推送的数据包
		if ("com.i366.com.receiver.Action".equals(actionString)) {
			int iMsgType = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (iMsgType) {
			case 149:
				mLogic.onRevGetProblemBack(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			}
		}
	}
}
