/*
 * A broadcast receiver tied to one profile screen that passes every broadcast it receives to that
 * screen's showReceiver; HOTLINEMESSAGE_STRING holds the action string.
 */
package com.i366.com.hotline.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class I366Main_Hotline_MyInfo_Receiver extends BroadcastReceiver{
	public static final String  HOTLINEMESSAGE_STRING= "android.intent.action.HotlineMessage";
private I366Main_Hotline_MyInfo i366Main_Hotline_MyInfo;
 public I366Main_Hotline_MyInfo_Receiver(I366Main_Hotline_MyInfo mi366Main_Hotline_MyInfo){  
	 super();  
	 i366Main_Hotline_MyInfo=mi366Main_Hotline_MyInfo;
 }  
	@Override
	public void onReceive(Context context, Intent intent) {
		i366Main_Hotline_MyInfo.showReceiver();
	}

}
