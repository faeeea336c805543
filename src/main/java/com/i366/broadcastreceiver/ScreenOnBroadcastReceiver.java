/*
 * On screen-on it may drop the keyguard, and it starts a signal sync when I366Main exists and a
 * network is connected. It then asks ServiceManager to connect on every screen-on. On screen-off
 * it restores any keyguard this instance dropped.
 */
package com.i366.broadcastreceiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.i366.pushjni.ServiceManager;
import com.i366.timer.SyncSignalThread;
import com.i366.ui.manager.ScreenManager;

import org.i366.data.I366_Data;

public class ScreenOnBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Set on screen-on and cleared on screen-off; both events must reach the same receiver
	 * instance for the keyguard to be re-enabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private static final String SCREEN_ON = "android.intent.action.SCREEN_ON";  
	private static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF"; 
	/**
	 * Static, so shared by all instances; setStrate decides whether screen-on disables the
	 * keyguard.
	 */
	private static boolean isStrate = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SCREEN_ON)) {
			if (ScreenOnBroadcastReceiver.isStrate) {
				KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				mKeyguardLock = mKeyguardManager.newKeyguardLock("BeInvite");
				mKeyguardLock.disableKeyguard();//解锁
			}
			
			ScreenManager mScreenManager = new ScreenManager();
			if (mScreenManager.containsActivity("main.I366Main") && isConnectInternet(context)){
				
				I366_Data i366Data = (I366_Data) context.getApplicationContext();
				
				// Only sync type 0 starts a thread; setting 1 before the start stops a later event
				// from starting another while it stays 1.
				if (i366Data.getSignalType().getSyncSignalType() == 0){
					i366Data.getSignalType().setSyncSignalType(1);
					new SyncSignalThread(i366Data).start();
				}
			}
			
			new ServiceManager(context).startConnectInternet();
		} else if (intent.getAction().equals(SCREEN_OFF)) {
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();//锁定
				mKeyguardLock = null;
			}
		}
	}

	public static void setStrate(boolean isStrate) {
		ScreenOnBroadcastReceiver.isStrate = isStrate;
	}
	
	private boolean isConnectInternet(Context mContext){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		
		// True only for an active network that is both available and connected;
		// getActiveNetworkInfo gives null when there is none.
		return mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
	}
}
