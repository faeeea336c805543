package org.i366.system;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import org.i366.filedata.I366AndroidSystem;

/**
 * Device and package facts for the newer screens. The work is done by I366AndroidSystem on the
 * Context each call passes in.
 */
public class AndroidSystem {

	private static AndroidSystem mAndroidSystem;

	private AndroidSystem() {
		super();
	}

	public synchronized static AndroidSystem getIntent() {
		if (mAndroidSystem == null) {
			mAndroidSystem = new AndroidSystem();
		}
		return mAndroidSystem;
	}

	/**
	 * Translucent status bars exist from KitKat (API 19).
	 */
	public boolean isKitkat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Lays the window under a translucent status bar. Returns true when that was done, so the
	 * caller shows its status_bar_image spacer.
	 */
	public boolean setTranslucentStatus(Activity mActivity) {
		if (isKitkat()) {
			Window win = mActivity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
			return true;
		}
		return false;
	}

	/**
	 * True when a process with this name is running.
	 */
	public boolean getCurProcessName(Context mContext, String processName) {
		return new I366AndroidSystem(mContext).getProcessPid(processName) != -1;
	}

	public boolean isServiceStarted(Context mContext, String ServiceName) {
		return new I366AndroidSystem(mContext).isServiceStarted(ServiceName);
	}

	public String getVersionName(Context mContext) {
		return new I366AndroidSystem(mContext).getVersionName();
	}

	public int getiVersionCode(Context mContext) {
		return new I366AndroidSystem(mContext).getiVersionCode();
	}

	/**
	 * One of I366AndroidSystem.Network_Status_*: 0 none, 1 GPRS, 2 3G, 4 Wi-Fi.
	 */
	public int getNetType(Context mContext) {
		return new I366AndroidSystem(mContext).getNetType();
	}

	/**
	 * Video frames per second asked for in an invite: 5 on Wi-Fi, otherwise 3.
	 */
	public int getStartFrameNum(Context mContext) {
		if (getNetType(mContext) == I366AndroidSystem.Network_Status_Wifi) {
			return 5;
		}
		return 3;
	}

	public String getimei(Context mContext) {
		return new I366AndroidSystem(mContext).getimei();
	}

	public String getimsi(Context mContext) {
		return new I366AndroidSystem(mContext).getimsi();
	}

	public String getLocalMacAddress(Context mContext) {
		return new I366AndroidSystem(mContext).getLocalMacAddress();
	}
}
