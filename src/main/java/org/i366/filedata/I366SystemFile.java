/*
 * Keeps one user's app settings in a private SharedPreferences file whose name ends with that
 * user's ID, so each account gets its own set of values. Each setting has a key constant, a getter
 * that returns a fixed default when the key was never written, and a setter. The setter puts the
 * value through one shared editor, commits it at once and returns commit's success flag. The int
 * constants at the top give the codes that the angle, video format and friend-add settings store.
 * isShowLocalMsg is the one getter that also writes.
 */
package org.i366.filedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统配置文件
 */
public class I366SystemFile {

	/**
	 * Rotation codes are indexes 0 to 3, not degrees; for example, Camera_Angle_270 is stored as
	 * 3. The angle setters store any int they get without checking it against these codes.
	 */
	public static final int Camera_Angle_0 = 0;
	public static final int Camera_Angle_90 = 1;
	public static final int Camera_Angle_180 = 2;
	public static final int Camera_Angle_270 = 3;

	/**
	 * Video format codes. The literal default 1 in getVideo_Format equals
	 * Camera_Video_Format_YUV420SP_UV.
	 */
	public static final int Camera_Video_Format_YUV420SP_VU = 0;
	public static final int Camera_Video_Format_YUV420SP_UV = 1;
	public static final int Camera_Video_Format_YUV420 = 2;

	// 添加好友得设置状态 任何人可以添加
	public static final int Add_Friend_Status_Anyone = 0;
	// 添加好友得设置状态 需要验证
	public static final int Add_Friend_Status_Need = 1;
	// 添加好友得设置状态 拒绝任何人添加
	public static final int Add_Friend_Status_Refuse = 2;

	// 是否下载图片开关
	private final String download_On_Off = "download_On_Off";

	// 是否接收离线消息
	private final String IsRecv_Off_Message = "isrecv_off_message";

	// 是否显示黑名单
	private final String ShowBlack_On_Off = "showblack_on_off";

	// 是否屏蔽戳一下
	private final String SHIELDING_POKE = "shielding_poke";

	// 上传时摄相头开关
	private final String Camera_On_Off = "camera_On_Off";

	// 摄相头前置后置
	private final String Camera_F_A = "camera_f_a";

	// 摄相机旋转角度
	private final String Angle_After = "angle_after";

	// 摄相机旋转角度
	private final String Angle_Front = "angle_front";

	// 视频格式
	private final String Video_Format = "video_format";

	// 是否打开上线提示音
	private final String Voicetip_On_Off = "voicetip_On_Off";

	// 是否开启呼叫铃声
	private final String Callring_On_Off = "callring_On_Off";

	// 是否开启提示铃声
	private final String Warningring_On_Off = "warningring_On_Off";

	// 是否开启夜哨呼叫
	private final String Nighting_On_Off = "nighting_On_Off";

	// 开始夜哨时间
	private final String Start_Time_Hour = "start_Time_Hour";
	private final String Start_Time_Minute = "start_Time_Minute";

	// 结束夜哨时间
	private final String Stop_Time_Hour = "stop_Time_Hour";
	private final String Stop_Time_Minute = "stop_Time_Minute";

	// 好友添加设置状态 0 任何人可以添加 1 需要验证 2 拒绝任何人添加
	private final String Add_Friend_Status = "add_Friend_Status";

	// 拒绝接受男生留言开关
	private final String Harass_Reject_Mess_Male = "harass_reject_mess_male";

	// 拒绝接受女生留言开关
	private final String Harass_Reject_Mess_Female = "harass_reject_mess_female";

	// 在线群呼设置 设置为对所有好友 设置为 true 否则 false（只对某好友）
	private final String Talk_F = "talk_f";

	// 是否打开全部群组群呼 设置为 true 打开否则关闭
	private final String Talk_On_Off = "talk_On_Off";

	// 是否显示断网重连的提示消息条
	private final String Hotline_Credit = "HotlineCredit";

	// 是否是跳过注册界面
	private final String Skip_Register = "SkipRegister";

	// 是否显示本地消息，第一次读取后即设置为true
	private final String isShowLocalMsg = "isShowLocalMsg";

	// 是否屏蔽音频上传
	private final String Shielding_Voice = "Shielding_Voice";

	// 是否屏蔽视频上传
	private final String Shielding_Video = "Shielding_Video";

	// Whether my position is used (nearby users); off until the user agrees.
	private final String Location_On_Off = "Location_On_Off";

	/**
	 * Every getter reads its value fresh from this object, so a committed change shows up on the
	 * next call.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * One editor is created in the constructor and reused by every setter. Each setter commits
	 * right after its single put, so no change waits for a later call.
	 */
	private SharedPreferences.Editor sp_editor;

	/**
	 * The file name is "i366_pref_" plus the decimal UserID; for example, UserID 1005 uses
	 * "i366_pref_1005". Two instances built for the same ID read and write the same stored values.
	 */
	public I366SystemFile(Context mContext, int UserID) {
		mSharedPreferences = mContext.getSharedPreferences("i366_pref_"
				+ UserID, Context.MODE_PRIVATE);
		sp_editor = mSharedPreferences.edit();
	}

	public boolean isDownload_On_Off() {
		return mSharedPreferences.getBoolean(download_On_Off, true);
	}

	public boolean setDownload_On_Off(boolean downloadOnOff) {
		sp_editor.putBoolean(download_On_Off, downloadOnOff);
		// commit writes synchronously and returns false if the write failed; every setter here
		// passes that result back to its caller.
		return sp_editor.commit();
	}

	public boolean isRecv_off_message() {
		return mSharedPreferences.getBoolean(IsRecv_Off_Message, true);
	}

	public boolean setRecv_off_message(boolean isRecv_off_message) {
		sp_editor.putBoolean(IsRecv_Off_Message, isRecv_off_message);
		return sp_editor.commit();
	}

	public boolean isShowBlack_On_Off() {
		return mSharedPreferences.getBoolean(ShowBlack_On_Off, true);
	}

	public boolean setShowBlack_On_Off(boolean showBlack_On_Off) {
		sp_editor.putBoolean(ShowBlack_On_Off, showBlack_On_Off);
		return sp_editor.commit();
	}

	public boolean isShielding_poke() {
		// Defaults to true when nothing has been stored yet.
		return mSharedPreferences.getBoolean(SHIELDING_POKE, true);
	}

	public boolean setShielding_poke(boolean shielding_poke) {
		sp_editor.putBoolean(SHIELDING_POKE, shielding_poke);
		return sp_editor.commit();
	}

	public boolean isCameraOpen() {
		return mSharedPreferences.getBoolean(Camera_On_Off, true);
	}

	public boolean setCameraOpen(boolean cameraOnOff) {
		sp_editor.putBoolean(Camera_On_Off, cameraOnOff);
		return sp_editor.commit();
	}

	public boolean isCamera_f_a() {
		// Defaults to true; the key holds only a boolean, so the camera choice has two states.
		return mSharedPreferences.getBoolean(Camera_F_A, true);
	}

	public boolean setCamera_f_a(boolean cameraFA) {
		sp_editor.putBoolean(Camera_F_A, cameraFA);
		return sp_editor.commit();
	}

	public int getAngle_After() {
		// With nothing stored, Angle_After defaults to Camera_Angle_90 (code 1), and Angle_Front
		// below defaults to Camera_Angle_270 (code 3).
		return mSharedPreferences.getInt(Angle_After, Camera_Angle_90);
	}

	public boolean setAngle_After(int angleAfter) {
		sp_editor.putInt(Angle_After, angleAfter);
		return sp_editor.commit();
	}

	public int getAngle_Front() {
		return mSharedPreferences.getInt(Angle_Front, Camera_Angle_270);
	}

	public boolean setAngle_Front(int angleFront) {
		sp_editor.putInt(Angle_Front, angleFront);
		return sp_editor.commit();
	}

	public int getVideo_Format() {
		// Any int is accepted by the setter below; the getter returns it unchanged, even if it
		// matches none of the three format codes.
		return mSharedPreferences.getInt(Video_Format, 1);
	}

	public boolean setVideo_Format(int videoFormat) {
		sp_editor.putInt(Video_Format, videoFormat);
		return sp_editor.commit();
	}

	public boolean isVoicetip_On_Off() {
		return mSharedPreferences.getBoolean(Voicetip_On_Off, true);
	}

	public boolean setVoicetip_On_Off(boolean voicetipOnOff) {
		sp_editor.putBoolean(Voicetip_On_Off, voicetipOnOff);
		return sp_editor.commit();
	}

	public boolean isCallring_On_Off() {
		return mSharedPreferences.getBoolean(Callring_On_Off, true);
	}

	public boolean setCallring_On_Off(boolean callringOnOff) {
		sp_editor.putBoolean(Callring_On_Off, callringOnOff);
		return sp_editor.commit();
	}

	public boolean isWarningring_On_Off() {
		return mSharedPreferences.getBoolean(Warningring_On_Off, true);
	}

	public boolean setWarningring_On_Off(boolean warningringOnOff) {
		sp_editor.putBoolean(Warningring_On_Off, warningringOnOff);
		return sp_editor.commit();
	}

	public boolean isNighting_On_Off() {
		// Defaults to false, so the night switch stays off until true has been committed.
		return mSharedPreferences.getBoolean(Nighting_On_Off, false);
	}

	public boolean setNighting_On_Off(boolean nightingOnOff) {
		sp_editor.putBoolean(Nighting_On_Off, nightingOnOff);
		return sp_editor.commit();
	}

	public int getStartHour() {
		// The night window defaults to start 23:00 (hour 23, minute 0) and stop 08:00 (hour 8,
		// minute 0), so by default it crosses midnight. Hours and minutes live under separate
		// keys, and nothing checks their ranges.
		return mSharedPreferences.getInt(Start_Time_Hour, 23);
	}

	public boolean setStartHour(int startHour) {
		sp_editor.putInt(Start_Time_Hour, startHour);
		return sp_editor.commit();
	}

	public int getStartMinute() {
		return mSharedPreferences.getInt(Start_Time_Minute, 0);
	}

	public boolean setStartMinute(int startMinute) {
		sp_editor.putInt(Start_Time_Minute, startMinute);
		return sp_editor.commit();
	}

	public int getStopHour() {
		return mSharedPreferences.getInt(Stop_Time_Hour, 8);
	}

	public boolean setStopHour(int stopHour) {
		sp_editor.putInt(Stop_Time_Hour, stopHour);
		return sp_editor.commit();
	}

	public int getStopMinute() {
		return mSharedPreferences.getInt(Stop_Time_Minute, 0);
	}

	public boolean setStopMinute(int stopMinute) {
		sp_editor.putInt(Stop_Time_Minute, stopMinute);
		return sp_editor.commit();
	}

	public int getAdd_Friend_Set() {
		// Default 0 equals Add_Friend_Status_Anyone. The stored value is meant to be one of the
		// three Add_Friend_Status codes, but any int is kept.
		return mSharedPreferences.getInt(Add_Friend_Status, 0);
	}

	public boolean setAdd_Friend_Set(int addFriendSet) {
		sp_editor.putInt(Add_Friend_Status, addFriendSet);
		return sp_editor.commit();
	}

	public boolean isRejectMaleMess() {
		// Both reject switches default to false, so messages are not rejected by default.
		return mSharedPreferences.getBoolean(Harass_Reject_Mess_Male, false);
	}

	public boolean setRejectMaleMess(boolean isReject) {
		sp_editor.putBoolean(Harass_Reject_Mess_Male, isReject);
		return sp_editor.commit();
	}

	public boolean isRejectFemaleMess() {
		return mSharedPreferences.getBoolean(Harass_Reject_Mess_Female, false);
	}

	public boolean setRejectFemaleMess(boolean isReject) {
		sp_editor.putBoolean(Harass_Reject_Mess_Female, isReject);
		return sp_editor.commit();
	}

	public boolean isTalk_f() {
		// Defaults to false, which the key's comment maps to the single-friend mode; Talk_On_Off
		// below defaults to true.
		return mSharedPreferences.getBoolean(Talk_F, false);
	}

	public boolean setTalk_f(boolean talkF) {
		sp_editor.putBoolean(Talk_F, talkF);
		return sp_editor.commit();
	}

	public boolean isTalk_On_Off() {
		return mSharedPreferences.getBoolean(Talk_On_Off, true);
	}

	public boolean setTalk_On_Off(boolean talkOnOff) {
		sp_editor.putBoolean(Talk_On_Off, talkOnOff);
		return sp_editor.commit();
	}

	public boolean isHotlineCredit() {
		// Defaults to false; this key and Skip_Register use mixed-case key strings, unlike most
		// keys here.
		return mSharedPreferences.getBoolean(Hotline_Credit, false);
	}

	public boolean setHotlineCredit(boolean isHotlineCredit) {
		sp_editor.putBoolean(Hotline_Credit, isHotlineCredit);
		return sp_editor.commit();
	}

	public boolean isSkipRegister() {
		return mSharedPreferences.getBoolean(Skip_Register, false);
	}

	public boolean setSkipRegister(boolean isSkipRegister) {
		sp_editor.putBoolean(Skip_Register, isSkipRegister);
		return sp_editor.commit();
	}

	public boolean isShielding_voice() {
		return mSharedPreferences.getBoolean(Shielding_Voice, false);
	}

	public boolean setShielding_voice(boolean shielding_voice) {
		sp_editor.putBoolean(Shielding_Voice, shielding_voice);
		return sp_editor.commit();
	}

	public boolean isShielding_video() {
		return mSharedPreferences.getBoolean(Shielding_Video, false);
	}

	public boolean setShielding_video(boolean shielding_video) {
		sp_editor.putBoolean(Shielding_Video, shielding_video);
		return sp_editor.commit();
	}

	public boolean isLocation_on_off() {
		// Defaults to false, so any code that checks this flag gets off until a true value has
		// been committed.
		return mSharedPreferences.getBoolean(Location_On_Off, false);
	}

	public boolean setLocation_on_off(boolean location_on_off) {
		sp_editor.putBoolean(Location_On_Off, location_on_off);
		return sp_editor.commit();
	}

	/**
	 * Returns the stored flag and, when it was false, commits true. The first call therefore
	 * returns false and every later call returns true, so calling this just to peek uses up the
	 * first-time result.
	 */
	public boolean isShowLocalMsg() {
		boolean b = mSharedPreferences.getBoolean(isShowLocalMsg, false);
		if (b == false) {
			sp_editor.putBoolean(isShowLocalMsg, true);
			// The commit result is ignored; if that write fails, the next call again returns
			// false.
			sp_editor.commit();
		}
		return b;
	}
}
