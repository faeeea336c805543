/*
 * Wraps Android system services with the stored Context. It answers questions about processes and
 * running services, the app's version, the network type and connectivity, and device identifiers.
 * Each method looks up its service again on every call, and the class keeps no state except the
 * Context.
 */
package org.i366.filedata;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.i366.ui.prompts.I366Log;

import java.util.List;

public class I366AndroidSystem {
	
	private Context mContext;
	
	public final static  int Network_Status_Null = 0;
	public final static  int Network_Status_Gprs = 1;
	public final static  int Network_Status_3G = 2;
	public final static  int Network_Status_Wifi = 4;

	public I366AndroidSystem(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Returns true when any running process has the same name as this app's package.
	 */
	public boolean getProcess() {
		boolean isAppAlive = false;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.processName.equals(mContext.getPackageName())) {
				isAppAlive = true;
				break;
			}
		}
		return isAppAlive;
	}
	
	/**
	 * Returns the pid of the first process whose name matches exactly, or -1 when none does.
	 */
	public int getProcessPid(String processName) {
		int returnPid = -1;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.processName.equals(processName)) {
				returnPid = procInfo.pid;
				break;
			}
		}
		return returnPid;
	}
	
	/**
	 * Finds this process's name by matching its own pid, and returns null when no entry matches.
	 */
	public String getCurProcessName() {
        int pid = android.os.Process.myPid();
        
        ActivityManager mActivityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
	}
	
	/**
	 * The built-in defaults are returned only when the package lookup throws
	 * NameNotFoundException.
	 */
	public String getVersionName() {
		String verName = "4.8.0";

		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			verName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return verName;
	}
	
	public int getiVersionCode() {
		int versionCodeNum = 4008000;

		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			I366Log.showErrorLog("getiVersionCode", "versionCode ："+pi.versionCode);
			versionCodeNum = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCodeNum;
	}
	
	/**
	 * Maps the active network to a status constant. Wi-Fi gives Network_Status_Wifi. A mobile
	 * network gives 3G for the UMTS, HSPA and EVDO subtypes and Gprs for every other subtype. Any
	 * other network type, or no active network, gives Network_Status_Null.
	 */
	public int getNetType(){
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return Network_Status_Wifi;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// A mobile subtype not listed, such as NETWORK_TYPE_LTE, goes to default, breaks
				// out, and is reported as Network_Status_Gprs.
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_GPRS:
					return Network_Status_Gprs;

				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:

					return Network_Status_3G;

				case TelephonyManager.NETWORK_TYPE_EDGE:

					return Network_Status_Gprs;

				default:
					break;
				}
				return Network_Status_Gprs;
			}
			// The network is active but is neither Wi-Fi nor mobile.
			return Network_Status_Null;
		} else {
			return Network_Status_Null;
		}
	}
	
	public boolean isConnectInternet(){
		ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		// The network must be both available and connected; either one alone returns false.
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()){
			return true;
		}else{
			return false;
		}
	}


	public boolean isServiceStarted(String ServiceName) {
		if(!TextUtils.isEmpty(ServiceName)){
			ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first 100 running services are checked, and each is compared by its full
			// class name.
			List<android.app.ActivityManager.RunningServiceInfo> mServiceList = manager.getRunningServices(100);
			for (int i = 0; i < mServiceList.size(); i++){
				if (ServiceName.equals(mServiceList.get(i).service.getClassName()))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * When the subscriber ID is null or empty, it falls back to the value saved under
	 * "imsi_number_flag" in "phone_const_data". The method returns "" rather than null when
	 * neither source has a value.
	 */
	public String getimsi(){
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		String imsi = new String();  
		imsi = mTelephonyMgr.getSubscriberId();
		
		if(null == imsi || 0 == imsi.length()){
			SharedPreferences preferences = mContext.getSharedPreferences("phone_const_data", 0);
			imsi = preferences.getString("imsi_number_flag", null);
		}
		
		if(null == imsi)
			return "";

		return imsi;  
	}
	
	/**
	 * Returns whatever getDeviceId gives, with no fallback or null check, unlike getimsi.
	 */
	public String getimei(){
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		String imei = new String();  
		
		imei = mTelephonyMgr.getDeviceId();
		
		return imei;  
	}
	
	/**
	 * Returns "" when the Wi-Fi info has no MAC address.
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info.getMacAddress() != null) {
			return info.getMacAddress();
		}else{
			return "";
		}

	}
	
}
