package com.i366.pushjni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.com.system_settings.I366System;

/**
 * Receives what ServiceManager tells a running NotificationService: CONNECTIVITY_CHANGE checks
 * the push link (when a network is there), CONNECTIVITY_LOGIN logs in with the stored user, and
 * CONNECTIVITY_ANNUL logs the given user out.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	private NotificationService notificationService;

	public ConnectivityReceiver(NotificationService notificationService) {
		this.notificationService = notificationService;
	}

	@Override
	public void onReceive(Context mContext, Intent intent) {
		String action = intent.getAction();
		if ("com.i366.pushjni.CONNECTIVITY_CHANGE".equals(action)) {
			if (new I366System(mContext, 0).isConnectInternet()) {
				notificationService.ReConnect();
			}
		} else if ("com.i366.pushjni.CONNECTIVITY_LOGIN".equals(action)) {
			notificationService.connect();
		} else if ("com.i366.pushjni.CONNECTIVITY_ANNUL".equals(action)) {
			notificationService.connectClose(intent.getIntExtra(Constants.USER_ID, 0));
		}
	}
}
