/*
 * Turns the start-notice broadcast into a call to onRecvNotice, which the subclass supplies; other
 * actions delivered to it are ignored.
 */
package com.i366.com.live.startnotice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 广播 接受开播通知消息
 */
public abstract class I366Live_Room_Start_Notice_Receiver extends BroadcastReceiver{
	public final static String REV_Start_Notice = "com.i366.com.live.start_notice";//开播通知广播
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The constant is the receiver of equals, so a null action simply fails the test.
		if(REV_Start_Notice.equals(action)){
			onRecvNotice();
		}
	}
	
	public abstract void onRecvNotice();
}
