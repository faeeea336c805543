/*
 * Process-wide singleton that keeps the app's network link alive. onNetworkInfoState reads the
 * wifi and mobile states, then either starts KeepService and NotifyService when they are not
 * running and restarts the TCP connection, or starts the TCP manager's restart thread when no
 * network is up.
 */
package com.i366.com.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.i366.service.KeepService;
import com.i366.service.NotifyService;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;

public class AlarmLogic {

	/**
	 * mAlarmLogic
	 */
	private static AlarmLogic mAlarmLogic;
	
	/**
	 * mApp
	 */
	private I366Application mApp;
	
	/**
	 * 构造方法
	 * @param mContext
	 */
	private AlarmLogic(Context mContext) {
		// Keeps the application context, so the singleton holds no activity.
		mApp = (I366Application) mContext.getApplicationContext();
	}
	
	/**
	 * 获取实例
	 * @param mContext
	 * @return
	 */
	public static AlarmLogic getInstance(Context mContext) {
		// Created lazily without locking; the first caller's context decides mApp.
		if (mAlarmLogic == null) {
			mAlarmLogic = new AlarmLogic(mContext);
		}
		return mAlarmLogic;
	}
	
	protected void onStartRestart() {
		mApp.getTcpManager().onStartStateTcp();
	}
	
	/**
	 * 重启Service
	 */
	public void onStartService() {
		/**
		 * 保持服务主连接
		 */
		if (!AndroidSystem.getIntent().isServiceStarted(mApp, "com.i366.service.KeepService")) {
			mApp.startService(new Intent(mApp, KeepService.class));
		}
		/**
		 * 保持服务副连接
		 */
		if (!AndroidSystem.getIntent().isServiceStarted(mApp, "com.i366.service.NotifyService")) {
			mApp.startService(new Intent(mApp, NotifyService.class));
		}
	}
	
	/**
	 * 获取网络活动连接状态
	 */
	protected void onNetworkInfoState() {
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifi= wifiInfo != null ? wifiInfo.getState() : null;
		NetworkInfo.State mobile=mobileInfo != null ? mobileInfo.getState() : null;
		// Counts as connected when wifi is connected, or wifi is known but down while mobile is
		// up; e.g. wifi DISCONNECTED with mobile CONNECTED starts the services and restarts TCP.
		if ((wifi!= null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) 
							|| (wifi!= null && NetworkInfo.State.CONNECTED == wifi)) {
			onStartService();
			onStartRestart();
		}else if (wifi!= null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
			mApp.getTcpManager().onStartRestartThread();
		}
	}

}
