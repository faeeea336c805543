/*
 * Date and time helpers that mostly measure against the server clock of the application object,
 * which the constructor gets by casting the application context to I366_Data. Server time and the
 * stored gift time are seconds, while getiDate and judgeIsSameDate take milliseconds, so callers
 * multiply by 1000 first. getiDate splits an instant into a seven-element array that other methods
 * read by index. getDateIsToday turns a target time into a capped day count, which getAgoTimeStr
 * renders with resource strings. The remaining methods pad dates, durations and clock times to two
 * digits, pick a constellation index and open a DatePickerDialog.
 */
package org.i366.logic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_DATA;

import java.util.Calendar;

import org.i366.data.I366_Data;

public class I366Logic_Date {
	private Context mContext;
	private I366_Data i366Data;

	// 默认拦截秒数：8小时
	private final long maxSec = 8 * 60 * 60;
	private final int HOUR = 60 * 60;

	public I366Logic_Date(Context mContext) {
		this.mContext = mContext;
		i366Data = (I366_Data) mContext.getApplicationContext();
	}

	/*
	 * 判断上次领取礼包的时间与当前时间是否不在同一天
	 */
	public boolean judgeNeedGetRobGift() {
		// 本地服务器时间
		long time = i366Data.getServerTime();
		long preTime = i366Data.S_DATA.getTimeOfGetRobGift();
		// Both values are seconds and are scaled because judgeIsSameDate compares millisecond
		// instants; a stored time of 0 falls in 1970, so unless the server time does too the
		// result is true.
		boolean sameDate = judgeIsSameDate(time * 1000, preTime * 1000);
		if (!sameDate) {
			return true;
		} else {
			return false;
		}
	}
	
	/* *
	 * 求是否同一天
	 */
	public boolean judgeIsSameDate(long time1, long time2) {
		int[] t1_arr = getiDate(time1);
		int[] t2_arr = getiDate(time2);
		// Only year, month and day are compared; the time of day is ignored.
		return t1_arr[0] == t2_arr[0] && t1_arr[1] == t2_arr[1]
				&& t1_arr[2] == t2_arr[2];
	}

	/**
	 * 获取持续时间
	 * 
	 * @param duration 秒数
	 * @return 时:分:秒
	 */
	public String getDurationStr(int duration) {
		// 时
		int h = duration / 60 / 60;
		// 分
		int m = duration / 60 % 60;
		// 秒
		int s = duration % 60;

		// Hours are not wrapped at 24: 90061 seconds gives 25 h, 1 m, 1 s and so "25:01:01".
		String hs = h < 10 ? ("0" + h) : ("" + h);
		String ms = m < 10 ? ("0" + m) : ("" + m);
		String ss = s < 10 ? ("0" + s) : ("" + s);

		return hs + ":" + ms + ":" + ss;
	}

	/**
	 * 获取时间 剩余时间
	 * 
	 * @param time 分钟数
	 */
	public String getTimeString(int time) {
		// 小时
		int h = time / 60;
		// 分钟
		int m = time % 60;
		String str = "";
		// The hour part appears only when at least one hour is present: 125 gives 2 hours 5
		// minutes, 45 gives only minutes.
		str = h > 0 ? h + "小时" + m + "分" : m + "分";

		return str;
	}

	/**
	 * 获取竞标剩余时间
	 * 
	 * @param time
	 * @return [0] 剩余小时 [1] 剩余分钟
	 */
	public int[] getRemainTimeOfBiddingShow(long time) {
		int[] remainTimes = new int[2];
		// 这里有个8小时的大鸿沟
		long ct = time + maxSec - i366Data.getServerTime();

		// 剩余小时
		int remainHour = (int) ct / HOUR;

		// 剩余分钟
		int remainMinute = (int) ct / 60;
		// ct is the seconds left until time plus eight hours by the server clock. The minute value
		// is the whole remaining time in minutes, not what is left after the hours, and never
		// drops below 1, so an expired time still gives 1.
		remainMinute = remainMinute < 1 ? 1 : remainMinute;

		// Hours are rounded up for display: under one hour shows 1 at 30 or more minutes, else 0;
		// 1 to 7 whole hours gain one, so 5400 seconds gives 2 hours and 90 minutes; 8 or more
		// stay unchanged.
		if (remainHour <= 0) {
			// 1小时内
			// 大于30分钟 显示1小时
			if (remainMinute >= 30) {
				remainHour = 1;
			} else {
				// 小于30分钟 显示 0小时
				remainHour = 0;
			}
		} else if (remainHour > 0 && remainHour < 8) {
			// 8小时内 小时数加1
			remainHour += 1;
		}
		remainTimes[0] = remainHour;
		remainTimes[1] = remainMinute;

		return remainTimes;
	}

	/**
	 * 获取差距 日期或者时间
	 * 
	 * @param milliseconds
	 */
	public String getDiffDayStringOrTime2(long milliseconds) {
		// 服务器时间
		long st = i366Data.getServerTime();
		String result = "";

		// A non-positive target or a server time not yet set yields the one-unit recordtime4
		// label.
		if (milliseconds <= 0 || st <= 0) {
			result = "1" + mContext.getString(R.string.recordtime4);
		} else {
			// 相差天数 0 今天 >0 几天前
			int diffDay = getDateIsToday(st, milliseconds);

			// Zero and negative day counts both take the same-day path.
			if (diffDay <= 0) {
				// 今天 目标时间
				int[] srcDate = getiDate(milliseconds);
				// 现在时间
				int[] nowDate = getiDate(1000L * st);

				// 小时差距
				int diffHour = nowDate[3] - srcDate[3];
				// The hour difference compares clock fields, not elapsed time: 10:50 to 11:10
				// gives 1 hour; within the same hour the minute difference is used with a floor of
				// 1, so equal times read as 1.
				if (diffHour <= 0) {
					// 分钟差距
					int m = nowDate[4] - srcDate[4];
					m = m <= 0 ? 1 : m;

					result = m + mContext.getString(R.string.recordtime4);
				} else {
					diffHour = diffHour <= 0 ? 1 : diffHour;
					result = diffHour + mContext.getString(R.string.recordtime5);
				}
			} else {
				result = getAgoTimeStr(diffDay);
			}
		}

		return result;
	}

	/**
	 * 获取差距 日期或者时间
	 * 
	 * @param milliseconds
	 */
	public String getDiffDayStringOrTime(long milliseconds) {
		// 服务器时间
		long st = i366Data.getServerTime();
		String result = "";

		if (milliseconds <= 0 || st <= 0) {
			result = "1" + mContext.getString(R.string.recordtime4);
		} else {
			// 相差天数 0 今天 >0 几天前
			int diffDay = getDateIsToday(st, milliseconds);

			// A same-day target shows its own time as HH:mm, so 9:05 becomes 09:05; any other
			// count, negative included, goes through getAgoTimeStr.
			if (diffDay == 0) {
				// 今天 目标时间
				int[] srcDate = getiDate(milliseconds);
				result = (srcDate[3] < 10 ? ("0" + srcDate[3]) : srcDate[3])
						+ ":"
						+ (srcDate[4] < 10 ? ("0" + srcDate[4]) : srcDate[4]);
			} else {
				result = getAgoTimeStr(diffDay);
			}
		}
		return result;
	}

	/*
	 * 计算目标时间距服务器时间的天数
	 * 
	 * @param st 服务器时间（秒）
	 * 
	 * @param milliseconds 目标时间（毫秒）
	 * 
	 * @return 0 今天 >0 几天前 最大7
	 */
	public int getDateIsToday(long st, long milliseconds) {
		int[] nowDate = getiDate(1000L * st);

		// st is seconds and the target is milliseconds, so the target is divided down before
		// subtracting.
		long diffS = st - (milliseconds / 1000L);
		long dayCount = diffS / (60 * 60 * 24L);

		// 余数秒
		long remain = diffS % (60 * 60 * 24L);
		// If the leftover seconds exceed the time already gone today on the server clock, the
		// target lies before midnight and counts one day more: server 08:00 with a target 20 hours
		// earlier gives 0 days, 72000 > 28800, so 1.
		if (remain > (nowDate[3] * 60 * 60 + nowDate[4] * 60 + nowDate[5])) {
			dayCount = dayCount + 1L;
		}

		// 最大值
		if (dayCount > 7L) {
			// Counts above 7 are reported as 7.
			dayCount = 7L;
		}

		return (int) dayCount;
	}

	/**
	 * 获取 几个前
	 * 
	 * @param diffDay
	 *            几天前 0 今天 1
	 */
	private String getAgoTimeStr(int diffDay) {
		String result = "";

		// Negative counts give the one-unit recordtime4 label, 0 the one-unit recordtime1 label, 1
		// recordtime2 alone, and larger counts the number before recordtime3, so 3 gives "3" plus
		// that string.
		if (diffDay < 0) {
			result = "1" + mContext.getString(R.string.recordtime4);
		} else if (diffDay == 0) {
			result = "1" + mContext.getString(R.string.recordtime1);
		} else if (diffDay == 1) {
			result = mContext.getString(R.string.recordtime2);
		} else if (diffDay > 1) {
			result = diffDay + mContext.getString(R.string.recordtime3);
		}
		return result;
	}

	/**
	 * 获取年龄
	 * 
	 * @param iYear
	 */
	public int getiAge(int iYear) {
		Calendar mCalendar = Calendar.getInstance();
		// Only years are compared, without month or day, and the age never drops below 1, so a
		// birth year at or after the server year gives 1.
		mCalendar.setTimeInMillis(i366Data.getServerTime() * 1000L);
		int currentYear = mCalendar.get(Calendar.YEAR);

		int age = currentYear - iYear;
		age = age <= 0 ? 1 : age;

		return age;
	}

	public int[] getiDate(long milliseconds) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(milliseconds);
		// Index 1 is the month shifted to 1..12; index 6 keeps Calendar's day-of-week numbering,
		// in which Sunday is 1.
		int[] date = new int[] { mCalendar.get(java.util.Calendar.YEAR), // 0
																			// 获取年份
				mCalendar.get(java.util.Calendar.MONTH) + 1, // 1 获取月份
				mCalendar.get(java.util.Calendar.DAY_OF_MONTH), // 2 日
				mCalendar.get(Calendar.HOUR_OF_DAY), // 3 小时
				mCalendar.get(Calendar.MINUTE), // 4 分钟
				mCalendar.get(Calendar.SECOND), // 5 秒
				mCalendar.get(Calendar.DAY_OF_WEEK) // 6 星期
		};

		return date;
	}

	public String[] getConstellation(int iMonth, int iDay) {
		String[] Constellation = new String[3];
		String month = iMonth < 10 ? ("0" + iMonth) : ("" + iMonth);
		String day = iDay < 10 ? ("0" + iDay) : ("" + iDay);
		Constellation[0] = month + mContext.getString(R.string.i366date_month)
				+ day + mContext.getString(R.string.i366date_day);
		// y indexes the constellation array, which needs at least 12 entries: index 0 runs from 20
		// January to 18 February, 25 March gives 2, and index 11 wraps from 22 December to 19
		// January; the default branch takes December and any month outside 1..11.
		int y = 0;
		switch (iMonth) {
		case 1:
			if (iDay <= 19)
				y = 11;
			else
				y = 0;
			break;
		case 2:
			if (iDay <= 18)
				y = 0;
			else
				y = 1;
			break;
		case 3:
			if (iDay <= 20)
				y = 1;
			else
				y = 2;
			break;
		case 4:
			if (iDay <= 20)
				y = 2;
			else
				y = 3;
			break;
		case 5:
			if (iDay <= 20)
				y = 3;
			else
				y = 4;
			break;
		case 6:
			if (iDay <= 21)
				y = 4;
			else
				y = 5;
			break;
		case 7:
			if (iDay <= 22)
				y = 5;
			else
				y = 6;
			break;
		case 8:
			if (iDay <= 22)
				y = 6;
			else
				y = 7;
			break;
		case 9:
			if (iDay <= 22)
				y = 7;
			else
				y = 8;
			break;
		case 10:
			if (iDay <= 22)
				y = 8;
			else
				y = 9;
			break;
		case 11:
			if (iDay <= 21)
				y = 9;
			else
				y = 10;
			break;
		default:
			if (iDay <= 21)
				y = 10;
			else
				y = 11;
		}
		String[] ConstellationArray = mContext.getResources().getStringArray(
				R.array.constellation);
		Constellation[1] = ConstellationArray[y];
		// The index is also returned as text in slot 2.
		Constellation[2] = y + "";
		return Constellation;
	}

	public void datePiker(Activity mActivity, ST_V_C_DATA data,
			DatePickerDialog.OnDateSetListener mDateSetListener) {
		datePiker(mActivity, data.getiYear(), data.getiMonth(),
				data.getiDay(), mDateSetListener);
	}

	public void datePiker(Activity mActivity, int year, int iMonth, int iDay,
			DatePickerDialog.OnDateSetListener mDateSetListener) {
		// Months here are 1-based, while DatePickerDialog expects 0-based months, so one is
		// subtracted.
		new DatePickerDialog(mActivity, mDateSetListener, year, iMonth - 1,
				iDay).show();
	}

	/**
	 * 返回生日字符串
	 * 
	 * @param year
	 * @param iMonth
	 * @param iDay
	 */
	public String getBirth_Date(int year, int iMonth, int iDay) {
		String month = iMonth < 10 ? ("0" + iMonth) : ("" + iMonth);
		String day = iDay < 10 ? ("0" + iDay) : ("" + iDay);
		return year + mContext.getString(R.string.i366date_year) + month
				+ mContext.getString(R.string.i366date_month) + day
				+ mContext.getString(R.string.i366date_day);
	}

	/**
	 * 返回生日日历字符串
	 * 
	 * @param year
	 * @param iMonth
	 * @param iDay
	 * @param needYear
	 */
	public String getDateString(int year, int iMonth, int iDay, boolean needYear) {
		String mStr = iMonth < 10 ? ("0" + iMonth) : ("" + iMonth);
		String s = iDay < 10 ? ("0" + iDay) : ("" + iDay);
		String mdStr = mStr + "/" + s;
		if (needYear) {
			// The year is prefixed without padding: (2001, 3, 7, true) gives 2001/03/07, and
			// without the year it gives 03/07.
			mdStr = year + "/" + mdStr;
		}

		return mdStr;
	}
	/**
	 * 返回生日日历字符串
	 * 
	 * @param year
	 * @param iMonth
	 * @param iDay
	 * @param needYear
	 */
	public String getDateString2(int year, int iMonth, int iDay, boolean needYear) {
		String mStr = iMonth < 10 ? ("0" + iMonth) : ("" + iMonth);
		String s = iDay < 10 ? ("0" + iDay) : ("" + iDay);
		// Same layout as getDateString but with hyphens, for example 2001-03-07.
		String mdStr = mStr + "-" + s;
		if (needYear) {
			mdStr = year + "-" + mdStr;
		}
		
		return mdStr;
	}

	public String getHour_Minute(int hourOfDay, int minute) {
		// Each part is padded to two digits, so 9 and 5 give 09:05.
		String hourStr = hourOfDay < 10 ? ("0" + hourOfDay) : ("" + hourOfDay);
		String minuteStr = minute < 10 ? ("0" + minute) : ("" + minute);
		return hourStr + ":" + minuteStr;
	}
}
