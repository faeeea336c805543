/*
 * Forwards broadcasts with the receiver action to AnchorRecordLogic. The integer type extra picks
 * the handler, which is passed the parcelable data extra. Other actions, including the connect
 * action the logic also registers for, are ignored.
 */
package com.i366.com.anchor.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/****
 * 主播 -> 我的互动记录 广播接收者
 * 
 *
 */
public class AnchorRecordReceiver extends BroadcastReceiver {

	private AnchorRecordLogic mLogic;
	
	public AnchorRecordReceiver(AnchorRecordLogic mLogic){
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type defaults to 0, which matches no case.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 958:
				mLogic.onRevGetServiceRecord(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 959:
				mLogic.onRevClearServiceRecord(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		}
	}

}
