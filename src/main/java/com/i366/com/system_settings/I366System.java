/*
 * Wraps one user's stored settings and a few device queries behind typed getters and setters. The
 * constructor binds an I366SystemFile to the given context and user ID, and an I366AndroidSystem
 * to the context alone. Most methods forward to one of these unchanged, and setters return the
 * boolean that I366SystemFile reports. The camera and process-name checks add logic of their own.
 * The front-camera preference counts only on devices that report more than one camera, and the
 * process check compares names and logs the outcome.
 */
package com.i366.com.system_settings;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import com.i366.ui.prompts.I366Log;

import org.i366.filedata.I366AndroidSystem;
import org.i366.filedata.I366SystemFile;

public class I366System {

	private static final String Tag = null;

	private I366SystemFile i366SystemFile;

	private I366AndroidSystem i366AndroidSystem;

	/**
	 * Each instance is tied to one user ID. The callers shown create a new instance per lookup
	 * rather than sharing one.
	 */
	public I366System(Context mContext, int UserID) {
		i366SystemFile = new I366SystemFile(mContext, UserID);

		i366AndroidSystem = new I366AndroidSystem(mContext);

	}

	public boolean isDownload_On_Off() {
		return i366SystemFile.isDownload_On_Off();
	}

	public boolean setDownload_On_Off(boolean downloadOnOff) {
		return i366SystemFile.setDownload_On_Off(downloadOnOff);
	}

	/**
	 * 离线消息
	 */
	public boolean isRecv_off_message() {
		return i366SystemFile.isRecv_off_message();
	}

	public boolean setRecv_off_message(boolean isRecv_off_message) {
		return i366SystemFile.setRecv_off_message(isRecv_off_message);
	}

	/**
	 * 获取拉白开关是否打开
	 */
	public boolean isShowBlack_On_Off() {
		return i366SystemFile.isShowBlack_On_Off();
	}

	/**
	 * 设置拉白开关是否打开
	 */
	public boolean setShowBlack_On_Off(boolean showBlack_On_Off) {
		return i366SystemFile.setShowBlack_On_Off(showBlack_On_Off);
	}

	/**
	 * 获取拍一拍功能的开关
	 */
	public boolean isShielding_poke() {
		return i366SystemFile.isShielding_poke();
	}

	/**
	 * 设置拍一拍功能的开关
	 */
	public boolean setShielding_poke(boolean shielding_poke) {

		return i366SystemFile.setShielding_poke(shielding_poke);
	}

	/**
	 * 获取是否屏蔽语音
	 */
	public boolean isShielding_voice() {
		return i366SystemFile.isShielding_voice();
	}

	/**
	 * 设置是否屏蔽语音
	 */
	public boolean setShielding_voice(boolean shielding_voice) {
		return i366SystemFile.setShielding_voice(shielding_voice);
	}

	/**
	 * 获取是否屏蔽视频
	 */
	public boolean isShielding_video() {
		return i366SystemFile.isShielding_video();
	}

	/**
	 * 设置是否屏蔽视频
	 */
	public boolean setShielding_video(boolean shielding_video) {
		return i366SystemFile.setShielding_video(shielding_video);
	}

	public boolean isCameraOpen() {
		return i366SystemFile.isCameraOpen();
	}

	public boolean setCameraOpen(boolean isOpen) {
		return i366SystemFile.setCameraOpen(isOpen);
	}

	/**
	 * 获取是否采用前置摄像头，只有一个摄像头时为否
	 */
	public boolean isCamera_f_a() {
		// With one camera or none, or on API levels without camera counting, this returns false
		// whatever value is stored.
		if (getNumberOfCamera()) {
			return i366SystemFile.isCamera_f_a();
		} else {
			return false;
		}
	}

	/**
	 * 设置是否采用前置摄像头
	 */
	public boolean setCamera_f_a(boolean cameraFA) {
		// The value is stored even on single-camera devices, and isCamera_f_a masks it when it is
		// read.
		return i366SystemFile.setCamera_f_a(cameraFA);
	}

	/**
	 * Rear and front camera angles are stored as plain ints and passed through with no range check
	 * here.
	 */
	public int getAngle_After() {
		return i366SystemFile.getAngle_After();
	}

	public boolean setAngle_After(int angleAfter) {
		return i366SystemFile.setAngle_After(angleAfter);
	}

	public int getAngle_Front() {
		return i366SystemFile.getAngle_Front();
	}

	public boolean setAngle_Front(int angleFront) {
		return i366SystemFile.setAngle_Front(angleFront);
	}

	public int getVideo_Format() {
		return i366SystemFile.getVideo_Format();
	}

	public boolean setVideo_Format(int videoFormat) {
		return i366SystemFile.setVideo_Format(videoFormat);
	}

	/* ==================消息中心============================== */
	/**
	 * 获取语音提醒的开关
	 */
	public boolean isVoicetip_On_Off() {
		return i366SystemFile.isVoicetip_On_Off();
	}

	/**
	 * 设置语音提醒的开关
	 */
	public boolean setVoicetip_On_Off(boolean voicetipOnOff) {
		return i366SystemFile.setVoicetip_On_Off(voicetipOnOff);
	}

	/**
	 * 获取来电振铃声
	 */
	public boolean isCallring_On_Off() {
		return i366SystemFile.isCallring_On_Off();
	}

	/**
	 * 设置来电振铃声
	 */
	public boolean setCallring_On_Off(boolean callringOnOff) {
		return i366SystemFile.setCallring_On_Off(callringOnOff);
	}

	/**
	 * 获取消息警告声
	 */
	public boolean isWarningring_On_Off() {
		return i366SystemFile.isWarningring_On_Off();
	}

	/**
	 * 设置消息警告声
	 */
	public boolean setWarningring_On_Off(boolean warningringOnOff) {
		return i366SystemFile.setWarningring_On_Off(warningringOnOff);
	}

	/**
	 * 获取勿扰模式 开关
	 */
	public boolean isNighting_On_Off() {
		// This flag is read by the night-mode screen and by I366Sysrem_Logic.isNightMode. When it
		// is false, the stored start and stop times have no effect on isNightMode.
		return i366SystemFile.isNighting_On_Off();
	}

	/**
	 * 设置勿扰模式 开关
	 */
	public boolean setNighting_On_Off(boolean nightingOnOff) {
		return i366SystemFile.setNighting_On_Off(nightingOnOff);
	}

	/**
	 * 获取勿扰开始小时
	 */
	public int getStartHour() {
		// The start and stop hours and minutes are four separate stored values, so the picker
		// saves a time as two writes, hour and then minute.
		return i366SystemFile.getStartHour();
	}

	/**
	 * 设置勿扰开始小时
	 */
	public boolean setStartHour(int startHour) {
		return i366SystemFile.setStartHour(startHour);
	}

	/**
	 * 获取勿扰开始分钟
	 */
	public int getStartMinute() {
		return i366SystemFile.getStartMinute();
	}

	/**
	 * 设置勿扰开始分钟
	 */
	public boolean setStartMinute(int startMinute) {
		return i366SystemFile.setStartMinute(startMinute);
	}

	/**
	 * 获取勿扰结束小时
	 */
	public int getStopHour() {
		return i366SystemFile.getStopHour();
	}

	/**
	 * 设置勿扰结束小时
	 */
	public boolean setStopHour(int stopHour) {
		return i366SystemFile.setStopHour(stopHour);
	}

	/**
	 * 获取勿扰结束分钟
	 */
	public int getStopMinute() {
		return i366SystemFile.getStopMinute();
	}

	/**
	 * 设置勿扰结束分钟
	 */
	public boolean setStopMinute(int stopMinute) {
		return i366SystemFile.setStopMinute(stopMinute);
	}

	/* ==================隐私============================== */

	/**
	 * 获取加好友设置
	 */
	public int getAdd_Friend_Set() {
		return i366SystemFile.getAdd_Friend_Set();
	}

	/**
	 * 设置加好友设置
	 */
	public boolean setAdd_Friend_Set(int addFriendSet) {
		return i366SystemFile.setAdd_Friend_Set(addFriendSet);
	}

	/**
	 * 获取拒绝男性消息
	 */
	public boolean isRejectMaleMess() {
		// I366Sysrem_Logic.getShieldSex combines this flag with the female one as bit 1 for male
		// and bit 2 for female.
		return i366SystemFile.isRejectMaleMess();
	}

	/**
	 * 设置拒绝男性消息
	 */
	public boolean setRejectMaleMess(boolean isReject) {
		return i366SystemFile.setRejectMaleMess(isReject);
	}

	/**
	 * 获取拒绝女性消息
	 */
	public boolean isRejectFemaleMess() {
		return i366SystemFile.isRejectFemaleMess();
	}

	/**
	 * 设置拒绝女性消息
	 */
	public boolean setRejectFemaleMess(boolean isReject) {
		return i366SystemFile.setRejectFemaleMess(isReject);
	}

	/* ==================信用点============================== */

	/**
	 * 获取通话期间是否弹出信用点
	 */
	public boolean isHotlineCredit() {
		return i366SystemFile.isHotlineCredit();
	}

	/**
	 * 设置通话期间是否弹出信用点
	 */
	public boolean setHotlineCredit(boolean isHotlineCredit) {
		return i366SystemFile.setHotlineCredit(isHotlineCredit);
	}

	/**
	 * Whether my position is used (nearby users).
	 */
	public boolean isLocation_on_off() {
		return i366SystemFile.isLocation_on_off();
	}

	public boolean setLocation_on_off(boolean location_on_off) {
		return i366SystemFile.setLocation_on_off(location_on_off);
	}

	/**
	 * Switches location on when the user confirms the location prompt.
	 */
	public boolean setOpenLocation(boolean isOpen) {
		// Writes the same stored flag as setLocation_on_off, so the two setters have the same
		// effect.
		return i366SystemFile.setLocation_on_off(isOpen);
	}

	/**
	 * 获取是否跳过注册
	 */
	public boolean isSkipRegister() {
		return i366SystemFile.isSkipRegister();
	}

	public boolean setSkipRegister(boolean isSkipRegister) {
		return i366SystemFile.setSkipRegister(isSkipRegister);
	}

	public String getStr_VersionName() {
		// The version name and code come from I366AndroidSystem, not from the per-user file, so
		// they are the same for every user ID.
		return i366AndroidSystem.getVersionName();
	}

	public int getiVersionCode() {
		return i366AndroidSystem.getiVersionCode();
	}

	public boolean getNumberOfCamera() {
		// Camera.getNumberOfCameras exists only from API level 9, so older levels report false
		// without calling it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			int mNumberOfCamera;
			mNumberOfCamera = Camera.getNumberOfCameras();
			// Returns whether there is more than one camera, not the count: 2 cameras gives true,
			// and 1 gives false.
			return mNumberOfCamera > 1;
		} else {
			return false;
		}
	}

	/**
	 * 获取网络状态
	 */
	public int getNetType() {
		return i366AndroidSystem.getNetType();
	}

	public boolean isConnectInternet() {
		return i366AndroidSystem.isConnectInternet();
	}

	public boolean getCurProcessName(Context mContext, String name) {
		final String mProcessName = i366AndroidSystem.getCurProcessName();
		// A null process name skips the comparison and falls through to the false path.
		if (mProcessName != null) {
			// Only an exact, case-sensitive match returns true, and both outcomes are logged.
			if (mProcessName.equals(name)) {
				I366Log.showErrorLog(Tag, "getCurProcessName is " + mProcessName);
				return true;
			}
		}
		I366Log.showErrorLog(Tag, "name is " + name);
		return false;
	}

	/**
	 * Device identifiers are fetched from I366AndroidSystem on each call and do not depend on the
	 * user ID.
	 */
	public String getimsi() {
		return i366AndroidSystem.getimsi();
	}

	public String getimei() {
		return i366AndroidSystem.getimei();
	}

	public String getLocalMacAddress() {
		return i366AndroidSystem.getLocalMacAddress();
	}
}
