/*
 * One of two services that restart each other. On creation and on every memory-trim callback, it
 * checks whether the process named in ProcessName is running, and if it is not, it starts
 * NotifyService. Binding returns the StrongService stub, whose methods start or stop
 * NotifyService. START_STICKY asks the system to recreate this service after it is killed.
 */
package com.i366.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.i366.system.AndroidSystem;

public class KeepService extends Service {
	private StrongService mStrongService;
	private final String ProcessName = "com.i366.com:NotifyService";
	
	public KeepService(){
		// The stub is built in the constructor, but it calls getBaseContext only when one of its
		// methods runs, which is after the service has been attached to its context.
		mStrongService = new StrongService.Stub(){

			@Override
			public void stopService() throws RemoteException {
				Intent i = new Intent(getBaseContext(), NotifyService.class);
				getBaseContext().stopService(i);
			}

			@Override
			public void startService() throws RemoteException {
				Intent i = new Intent(getBaseContext(), NotifyService.class);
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
}
