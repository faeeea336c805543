package org.i366.system;

import android.content.Context;

import org.i366.filedata.I366SystemFile;

/**
 * App-wide settings of the newer screens. They are kept in the settings file of user id 0
 * through I366SystemFile, which also gives the camera angle settings.
 */
public class SystemConfig extends I366SystemFile {

	private static SystemConfig mSystemConfig;

	private SystemConfig(Context mContext) {
		super(mContext, 0);
	}

	/**
	 * The singleton keeps the application context of the first call.
	 */
	public synchronized static SystemConfig getIntence(Context mContext) {
		if (mSystemConfig == null) {
			mSystemConfig = new SystemConfig(mContext.getApplicationContext());
		}
		return mSystemConfig;
	}

	/**
	 * Whether messages are received; true when nothing is stored.
	 */
	public boolean getRecv_Msg() {
		return isRecv_off_message();
	}

	public boolean setRecv_Msg(boolean recv_msg) {
		return setRecv_off_message(recv_msg);
	}

	/**
	 * The stored flag is true for the front camera, so the back camera is its inverse.
	 */
	public boolean isCameraAfter() {
		return !isCamera_f_a();
	}

	public boolean setCameraAfter(boolean camera_after) {
		return setCamera_f_a(!camera_after);
	}
}
