/*
 * Forwards broadcasts with the shared receiver action to SetAnchorRecorderLogic. The parcelable
 * data extra goes to the upload-reply handler only when the type extra is 1130; other types, and a
 * missing type (read as 0), are dropped.
 */
package com.i366.com.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetAnchorRecorderReceiver extends BroadcastReceiver {
	private SetAnchorRecorderLogic mLogic;

	public SetAnchorRecorderReceiver(SetAnchorRecorderLogic mLogic){
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.i366.com.receiver.Action".equals(action)){
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch(type){
			case 1130:
				mLogic.onRevUploadVideoIntroInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;	
			}
		}
	}
}
