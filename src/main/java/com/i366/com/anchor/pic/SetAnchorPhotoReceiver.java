/*
 * Routes broadcasts that carry the shared receiver action to SetAnchorPhotoLogic by their integer
 * type extra. Types 368 and 930 each pass the data parcelable to the matching handler; other types
 * are ignored.
 */
package com.i366.com.anchor.pic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetAnchorPhotoReceiver extends BroadcastReceiver {
	/** 逻辑处理**/
	private SetAnchorPhotoLogic mLogic;

	public SetAnchorPhotoReceiver(SetAnchorPhotoLogic logic) {
		this.mLogic = logic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.i366.com.receiver.Action".equals(action)) {
			// A missing type extra reads as 0, which matches no case.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 368://图片名字
				mLogic.onRevGetNewPicName(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			// 上传照片结果返回
			case 930:
				mLogic.onRevUploadConsultantPhoto(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		}
	}
	
}
