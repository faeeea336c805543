/*
 * Routes connectivity-change broadcasts and the "alarm.team.restart.action" broadcast into the
 * AlarmLogic singleton, the first rechecking network state and the second restarting the TCP
 * connection directly.
 */
package com.i366.com.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context mContext, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			AlarmLogic.getInstance(mContext).onNetworkInfoState();
		}else if ("alarm.team.restart.action".equals(intent.getAction())) {
			AlarmLogic.getInstance(mContext).onStartRestart();
		}
	}
}
