/*
 * Passes hotline broadcasts to the detail activity, choosing a handler from the int "Type" extra.
 * Type 0, which is also used when the extra is missing, forwards the Status and
 * Server_consultant_id extras (each defaulting to 0). Type 1 calls the no-argument showReceiver
 * and type 2 calls showStyle; any other type is ignored.
 */
package com.i366.com.hotline.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class I366Main_Hotline_Information_Receiver extends BroadcastReceiver {

	public static final String RECEIVER_TYPE = "Type";// 广播类型
	public static final int RECEIVER_ATTENTION_TYPE = 1;// 关注
	public static final int RECEIVER_INVITE_TYPE = 2;// 邀请
	public static final String CONSULTANT_ID_STRING = "Server_consultant_id";
	public static final String STATUS_STRING = "Status";
	/**
	 * Constant string shared by the code that sends and registers these broadcasts.
	 */
	public final static String HOTLINEMESSAGE_STRING = "I366Main_Hotline_Information_Receiver";

	private I366Main_Hotline_Information information;

	public I366Main_Hotline_Information_Receiver(
			I366Main_Hotline_Information information) {
		this.information = information;

	}

	@Override
	public void onReceive(Context context, Intent data) {
		int iType = data.getIntExtra(RECEIVER_TYPE, 0);

		if (iType == 0) {
			information.showReceiver(data.getIntExtra(STATUS_STRING, 0),
					data.getIntExtra(CONSULTANT_ID_STRING, 0));

		} else if(iType == RECEIVER_ATTENTION_TYPE)
		{
			information.showReceiver();
		}
		else if(iType == RECEIVER_INVITE_TYPE)
		{
			information.showStyle();
		}

	
	}
}
