/*
 * Starts NotificationService, or sends actions to an already running one through app broadcasts.
 * Each method checks whether the service is running by its class-name string. startService and
 * startConnectInternet run the same steps. showLogin sends its login broadcast whether or not it
 * just started the service. annul clears the stored user ID and announces the logout.
 */
package com.i366.pushjni;

import android.content.Context;
import android.content.Intent;

import org.i366.filedata.I366AndroidSystem;
import org.i366.filedata.I366PushSharedPreference;

public final class ServiceManager {
	private Context mContext;
    public ServiceManager(Context context) {
        mContext = context;
    }
    /**
     * 开启服务
     */
    public void startService() {
    	I366AndroidSystem mI366AndroidSystem = new I366AndroidSystem(mContext);
    	// The literal must match NotificationService's fully qualified name. If it doesn't, the
    	// check never matches and the service is started again.
    	if(!mI366AndroidSystem.isServiceStarted("com.i366.pushjni.NotificationService")) {
            mContext.startService(new Intent(mContext, NotificationService.class));
    	}else{
    		// An already running service gets this connectivity action instead of a start request.
    		Intent intent = new Intent("com.i366.pushjni.CONNECTIVITY_CHANGE");
            mContext.sendBroadcast(intent);
    	}
    }
    /**
     * 有网络情况下 就开启 联网 
     */
    public void startConnectInternet() {
    	// Same start-or-broadcast steps as startService.
    	I366AndroidSystem mI366AndroidSystem = new I366AndroidSystem(mContext);
    	if(!mI366AndroidSystem.isServiceStarted("com.i366.pushjni.NotificationService")) {
            mContext.startService(new Intent(mContext, NotificationService.class));
    	}else{
    		Intent intent = new Intent("com.i366.pushjni.CONNECTIVITY_CHANGE");
            mContext.sendBroadcast(intent);
    	}
    }
    /**
     *显示登录界面
     */
    public void showLogin(){
    	I366AndroidSystem mI366AndroidSystem = new I366AndroidSystem(mContext);
    	if(!mI366AndroidSystem.isServiceStarted("com.i366.pushjni.NotificationService")) {
            mContext.startService(new Intent(mContext, NotificationService.class));
    	}
    	// Sent in both branches, right after a possible startService call.
    	Intent intent = new Intent("com.i366.pushjni.CONNECTIVITY_LOGIN");
	    mContext.sendBroadcast(intent);
    }
    /**
	 * 注销
	 * @param UserId
	 */
	public void annul(int UserId){
		// The stored ID is set to 0 before the broadcast. The extra still carries the old UserId
		// so receivers know who logged out.
		new I366PushSharedPreference(mContext).setUserID(0);
		Intent intent = new Intent("com.i366.pushjni.CONNECTIVITY_ANNUL");
		intent.putExtra(Constants.USER_ID, UserId);
	    mContext.sendBroadcast(intent);
	}
}
