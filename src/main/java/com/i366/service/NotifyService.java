/*
 * Mirror of KeepService: when the process named in ProcessName is not running, it starts
 * KeepService, checking on creation and on each memory trim. Its bound stub starts or stops
 * KeepService. On creation it also registers a minute-tick receiver that calls AlarmLogic's
 * onStartService and broadcasts the restart action.
 */
package com.i366.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.i366.com.login.AlarmLogic;

import org.i366.system.AndroidSystem;

public class NotifyService extends Service {
	/**
	 * Loop condition for NotifyThread, which keeps running while this stays false.
	 */
	private boolean isStop;
	private StrongService mStrongService;
	private final String ProcessName = "com.i366.com:KeepService";
	
	public NotifyService(){
		mStrongService = new StrongService.Stub(){

			@Override
			public void stopService() throws RemoteException {
				Intent i = new Intent(getBaseContext(), KeepService.class);
				getBaseContext().stopService(i);
			}

			@Override
			public void startService() throws RemoteException {
				Intent i = new Intent(getBaseContext(), KeepService.class);
				getBaseContext().startService(i);
			}
			
		};
	}

	@Override
	public void onTrimMemory(int level) {
		onKeepService();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		onKeepService();
		setAlarmTime();
	}

	private void onKeepService(){
		boolean isRun = AndroidSystem.getIntent().getCurProcessName(getApplication(), ProcessName);
		if (!isRun) {
			try {
				mStrongService.startService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mStrongService.asBinder();
	}

	
	private void setAlarmTime() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // The system delivers ACTION_TIME_TICK about once a minute, and only to receivers
        // registered in code, so the receiver is registered here.
        registerReceiver(new BroadcastReceiver() {

            public void onReceive(Context mContext, Intent intent) {
                // Checks the action even though the filter matches only the tick.
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                	AlarmLogic.getInstance(mContext).onStartService();
                	
                	Intent pushIntent = new Intent("alarm.team.restart.action");
                	sendBroadcast(pushIntent);
                }
            }
        }, filter);
	}
	
	
	class NotifyThread extends Thread {
		public void run() {
			super.run();
			// Sends the restart broadcast every 30 seconds. An interrupt is printed and the loop
			// carries on.
			while (!isStop) {
				Intent pushIntent = new Intent("alarm.team.restart.action");
            	sendBroadcast(pushIntent);
            	
            	try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
