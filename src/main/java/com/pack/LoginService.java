/*
 * Service that marks the application as logged in, starts the TCP login and listens for screen
 * on/off broadcasts while it runs. onCreate passes the shared activation flag to the login call
 * and then clears it. onStart starts a sync thread only when the sync signal type is 0, and sets
 * it to 1 first. onDestroy clears the login flag and unregisters the receiver.
 */
package com.pack;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.i366.broadcastreceiver.ScreenOnBroadcastReceiver;
import com.i366.net.I366TcpManager;
import com.i366.timer.SyncSignalThread;

import org.i366.data.I366_Data;

public class LoginService extends Service {
	private ScreenOnBroadcastReceiver sReceiver;
	private I366TcpManager i366TcpManager;
	private I366_Data i366Data;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The cast requires the application class to be I366_Data.
		i366Data=((I366_Data) getApplication());
		i366Data.setLogin(true);
		i366TcpManager=i366Data.getTcpManager();
		i366TcpManager.onLogin(i366Data.isActivation);
		// Cleared after use so later logins in the same process pass false.
		i366Data.isActivation=false;
		sReceiver = new ScreenOnBroadcastReceiver();
		registerReceiver(sReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		// One receiver is registered for both actions, so the single unregister in onDestroy
		// removes both.
		registerReceiver(sReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (i366Data.getSignalType().getSyncSignalType() == 0)
		{
			i366Data.getSignalType().setSyncSignalType(1);
			SyncSignalThread syncSignalThread = new SyncSignalThread(i366Data);
			syncSignalThread.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		i366Data.setLogin(false);
		unregisterReceiver(sReceiver);
	}

}
