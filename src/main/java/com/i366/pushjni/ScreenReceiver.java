/*
 * Handles screen broadcasts. When the screen turns on and I366System reports an internet
 * connection, it asks the NotificationService it was built with to reconnect. Every other action
 * is only logged.
 */
package com.i366.pushjni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;

public class ScreenReceiver extends BroadcastReceiver{
	private static final String Tag = "ScreenReceiver";
	/**
	 * The receiver calls this instance directly, so it must be the running service that owns the
	 * connection.
	 */
	private NotificationService notificationService;
	public ScreenReceiver(NotificationService notification){
		notificationService = notification;
	}
	@Override
	public void onReceive(Context mContext, Intent intent) {
		I366Log.showErrorLog(Tag, "getAction is "+intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			I366System mI366System = new I366System(mContext,0);
			if(mI366System.isConnectInternet()){
				notificationService.ReConnect();
			}
		}
	}
}
