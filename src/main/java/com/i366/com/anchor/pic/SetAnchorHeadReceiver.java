/*
 * Routes broadcasts that carry the shared receiver action to SetAnchorHeadLogic by their integer
 * type extra. Type 368 passes the parcelable data and 923 passes the result extra; other types are
 * ignored.
 */
package com.i366.com.anchor.pic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 名称：SetAnchorHeadReceiver
 * 描述：设置头像广播接收者
 */
public class SetAnchorHeadReceiver extends BroadcastReceiver {
	/**逻辑控制**/
	private SetAnchorHeadLogic mLogic;

	public SetAnchorHeadReceiver(SetAnchorHeadLogic logic) {
		this.mLogic = logic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.i366.com.receiver.Action".equals(action)) {
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 368:// 获取新的图片名称
				mLogic.onRevGetNewPicName(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 923:// 更新咨询师个人信息
				// A missing result extra reads as 0, which onRevUpdateConsultantInfo treats as
				// success.
				mLogic.onRevUpdateConsultantInfo(intent.getIntExtra(
						"com.i366.com.receiver.result", 0));
				break;
			}
		}
	}
}
