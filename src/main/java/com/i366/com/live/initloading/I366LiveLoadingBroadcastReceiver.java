/*
 * Forwards the misc-info reply to I366LiveLoading. It accepts only REV_ROOM_LIST broadcasts that
 * carry a non-empty jsonString extra and a Protocol extra of 101, and hands the JSON to
 * paserCarAndGiftList; anything else is dropped.
 */
package com.i366.com.live.initloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 直播加载界面。监听返回消息
 */
public class I366LiveLoadingBroadcastReceiver extends BroadcastReceiver {

	public static final String REV_ROOM_LIST = "com.i366.com.welcom.miscinfo";

	public static final String DATA_TYPE = "Protocol";
	public static final String DATA_STRING = "jsonString";

	private I366LiveLoading loading;

	public I366LiveLoadingBroadcastReceiver(I366LiveLoading loading) {
		this.loading = loading;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (REV_ROOM_LIST.equals(intent.getAction())) {
			String jsonString = intent.getStringExtra(DATA_STRING);
			if (!TextUtils.isEmpty(jsonString)) {
				// A missing Protocol extra reads as 0 and falls to the default case.
				int pType = intent.getIntExtra(DATA_TYPE, 0);
				switch (pType) {
				case 101: // XML列表协议
					loading.paserCarAndGiftList(jsonString);
					break;
				default:
					break;
				}
			}
		}
	}
}
