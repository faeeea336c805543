/*
 * On each broadcast it asks ServiceManager to connect. Then, only while I366Main is on the stack
 * and the process check passes, it starts a signal sync when online. When offline, it hangs up a
 * running call and notifies the top handler.
 */
package com.i366.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.i366.com.system_settings.I366System;
import com.i366.pushjni.ServiceManager;
import com.i366.timer.SyncSignalThread;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.ScreenManager;

import org.i366.data.I366_Data;

public class WifiBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context mContext, Intent intent) {
		
		I366_Data i366Data = (I366_Data) mContext.getApplicationContext();
		
		new ServiceManager(mContext).startConnectInternet();
		
		if (new ScreenManager().containsActivity("main.I366Main") && new I366System(mContext, i366Data.myData.getiUserID()).getCurProcessName(mContext, mContext.getPackageName())){
			if (new I366System(mContext, i366Data.myData.getiUserID()).isConnectInternet()){
				// A sync starts only once the first-location flag is set and the sync type is 0;
				// type 1 is set before the thread starts.
				if (i366Data.S_DATA.isFristLocation() && i366Data.getSignalType().getSyncSignalType() == 0){
					i366Data.getSignalType().setSyncSignalType(1);
					new SyncSignalThread(i366Data).start();
				}
			} else {
				if (i366Data.getI366InviteManager().getMediaStarts() != 0){
					i366Data.getI366InviteManager().onHangUp();
					
					HandlerManager mHandlerManager = new HandlerManager();
					Handler mHandler = mHandlerManager.getTopHandler();
					if (mHandler != null){
						// Sends what 17 with arg1 2 to the top screen's handler; skipped when no
						// handler is registered.
						Message mMessage = mHandler.obtainMessage(17, 2, 0);
						mHandler.sendMessage(mMessage);
					}
				}
			}
		}
	}
}
