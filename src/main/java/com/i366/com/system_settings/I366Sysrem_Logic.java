/*
 * Answers notification questions from stored per-user settings: whether call or warning sounds may
 * play, whether the current moment is inside the do-not-disturb window, which sexes' messages are
 * rejected, and whether offline messages are received. Each public method builds a new I366System
 * for the given context and user ID, so each result uses the stored values at call time.
 * isWarningVoice folds in isNightMode, which checks the device's current hour and minute against
 * the stored window using isCompare and isThisDeta.
 */
package com.i366.com.system_settings;

import android.content.Context;

import java.util.Calendar;

import org.i366.data.I366_Data;

public class I366Sysrem_Logic {
	/**
	 * These are the results of isCompare: 0 when the two times are equal, 1 when the first is
	 * later, and 2 when the first is earlier.
	 */
	private final int Time_Equal = 0;

	private final int Time_Greater = 1;

	private final int Time_Less = 2;

	public boolean isCallVoice(Context mContext, int UserID) {
		I366System i366System = new I366System(mContext, UserID);
		return i366System.isVoicetip_On_Off() && i366System.isCallring_On_Off();
	}

	public boolean isWarningVoice(Context mContext, int UserID) {
		I366System i366System = new I366System(mContext, UserID);
		I366_Data i366Data = (I366_Data) mContext.getApplicationContext();
		// The warning sound plays only when all of these hold: voice tips and warning ring are
		// both on, the night window is not active, and the invite manager's getMediaStarts()
		// returns 0.
		return i366System.isVoicetip_On_Off() && i366System.isWarningring_On_Off() 
				&& !isNightMode(i366Data, UserID) && i366Data.getI366InviteManager().getMediaStarts() == 0;
	}

	public boolean isNightMode(Context mContext, int UserID) {
		I366System i366System = new I366System(mContext, UserID);
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		int SysremHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int SysremMinute = mCalendar.get(Calendar.MINUTE);
		if (i366System.isNighting_On_Off()) {
			// When the night switch is off, the stored window is ignored and the method returns
			// false.
			return isNightTime(SysremHour, SysremMinute, i366System.getStartHour(), i366System.getStartMinute(), i366System.getStopHour(), i366System.getStopMinute());
		}
		return false;
	}

	private boolean isNightTime(int SysremHour, int SysremMinute, int StartHour, int StartMinute, int StopHour, int StopMinute) {
		int SysremTime_StartTime; // 系统时间与设置中的起始时间对比的结果
		int SysremTime_StopTime; // 系统时间与设置中的结束时间对比的结果
		SysremTime_StartTime = isCompare(SysremHour, SysremMinute, StartHour, StartMinute);
		SysremTime_StopTime = isCompare(SysremHour, SysremMinute, StopHour, StopMinute);
		// For a same-day window, now must lie between start and stop, both ends inclusive. For
		// example, 09:00 to 17:30 with now at 17:30 returns true.
		if (isThisDeta(StartHour, StartMinute, StopHour, StopMinute)) {
			if ((SysremTime_StartTime == Time_Greater || SysremTime_StartTime == Time_Equal) && (SysremTime_StopTime == Time_Less || SysremTime_StopTime == Time_Equal)) {
				return true;
			}
		} else if (SysremTime_StartTime == Time_Greater || SysremTime_StopTime == Time_Less || SysremTime_StartTime == Time_Equal
				|| SysremTime_StopTime == Time_Equal) {
			return true;
		}

		return false;

	}

	/**
	 * Returns true only when start is strictly earlier than stop within the same day.
	 */
	public boolean isThisDeta( int StartHour, int StartMinute, int StopHour, int StopMinute) {
		if ((StartHour == StopHour && StartMinute >= StopMinute) || StartHour > StopHour) {
			// 起始时间不早于截止时间，如 startTime = 20:05 stopTime = 06:08
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Compares the hour first and the minute only on a tie, so 10:05 is later than 9:59.
	 */
	private int isCompare(int Hour1, int Minute1, int Hour2, int Minute2) {
		if (Hour1 > Hour2 || (Hour1 == Hour2 && Minute1 > Minute2)) {

			return Time_Greater;// 前面的时间大于后面的时间
		} else if (Hour1 == Hour2 && Minute1 == Minute2) {

			return Time_Equal;// 前后两个时间相等
		} else {

			return Time_Less;// 前面的时间小于后面的时间
		}
	}

	/**
	 * Builds a bit set: 1 for rejecting male messages and 2 for rejecting female messages. Both
	 * gives 3, and neither gives 0.
	 */
	public int getShieldSex(Context mContext, int UserID) {
		I366System i366System = new I366System(mContext, UserID);
		int iShield = 0;
		if (i366System.isRejectMaleMess()) {
			iShield += 1;
		}
		if (i366System.isRejectFemaleMess()) {
			iShield += 2;
		}
		return iShield;
	}

	public boolean isRecv_off_message(Context mContext, int UserID) {
		I366System i366System = new I366System(mContext, UserID);
		return i366System.isRecv_off_message();
	}
}
