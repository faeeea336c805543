/*
 * Relays gift-list replies from broadcasts to GiftViewLogic: it accepts only its action, reads the
 * type extra and, for the one type it handles, passes on the payload if it is a
 * ST_V_C_ChattingGiftInfoList.
 */
package com.i366.com.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.pack.data.ST_V_C_ChattingGiftInfoList;

public class GiftViewReceiver extends BroadcastReceiver {

	private GiftViewLogic mLogic;

	public GiftViewReceiver(GiftViewLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.i366.com.receiver.Action".equals(action)) {
			// A missing type reads as 0 and falls to the default branch.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			// 礼物信息列表
			case 974:
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				// instanceof also rejects a missing payload, since null fails the check.
				if (mParcelable instanceof ST_V_C_ChattingGiftInfoList) {
					ST_V_C_ChattingGiftInfoList obj = (ST_V_C_ChattingGiftInfoList) mParcelable;
					mLogic.onRevGetChattingGiftInfo(obj);
				}
				break;
			default:
				break;
			}
		}
	}
}
