/*
 * Listens for the app's shared action and routes each broadcast, by its integer type extra, to
 * AnchorInfoLogic: 883 goes to onRevChangedStatus and 922 goes to onRevGetConsultantInfo, each
 * with the data parcelable.
 */
package com.i366.com.anchor.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播
 */
public class AnchorInfoReceiver extends BroadcastReceiver {

	private AnchorInfoLogic mLogic;

	public AnchorInfoReceiver(AnchorInfoLogic mLogic) {
		this.mLogic = mLogic;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type extra reads as 0 and matches no case. Any other type, or any other
			// action, is ignored.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			case 883: // 接收到女神信息改变
				mLogic.onRevChangedStatus(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 922: // 查询女神信息
				mLogic.onRevGetConsultantInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		}
	}
}
