/*
 * Forwards a bound notification service to a Handler. On connection the binder is turned into an
 * INotificationService proxy, which is sent as the obj of a message with what code 10041.
 */
package com.i366.pushjni;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class I366ServiceConnection implements ServiceConnection {
	private Handler handler;	
	private INotificationService notificationService;

	public I366ServiceConnection(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		notificationService = INotificationService.Stub.asInterface(service);	
		
		// 通知Handler服务已连接
		Message msg = handler.obtainMessage(10041, notificationService);
		handler.sendMessage(msg);
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
