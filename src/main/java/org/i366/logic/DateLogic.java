/*
 * Formats dates, durations and relative ages as strings from one lazily made shared instance. Each
 * format call builds its own SimpleDateFormat.
 */
package org.i366.logic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateLogic {

	private static DateLogic mDateLogic;

	private DateLogic() {
		super();
	}

	public synchronized static DateLogic getIntent() {
		if (mDateLogic == null) {
			mDateLogic = new DateLogic();
		}
		return mDateLogic;
	}

	public String getDate(Date date, String pattern) {
		SimpleDateFormat mYear_Moon_Format = new SimpleDateFormat(pattern);
		return mYear_Moon_Format.format(date);
	}

	/**
	 * month is Calendar's zero-based month; clear() zeroes the time fields, so the formatted date
	 * is at midnight.
	 */
	public String getDate(int year, int month, int day, String pattern) {
		SimpleDateFormat mYear_Moon_Format = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return mYear_Moon_Format.format(calendar.getTime());
	}

	public String getDate(long time, String pattern) {
		Date date = new Date(time);
		return getDate(date, pattern);
	}

	/**
	 * Converts seconds to HH:MM:SS; for example, 3725 gives 01:02:05. Hours do not wrap, so 360000
	 * gives 100:00:00.
	 */
	public String getKeepTime(int keep_time) {
		int h = keep_time / 3600;
		int m = keep_time / 60 % 60;
		int s = keep_time % 60;
		String hs = (h < 10) ? "0" + h : "" + h;
		String ms = (m < 10) ? "0" + m : "" + m;
		String s1 = (s < 10) ? "0" + s : "" + s;
		return hs + ":" + ms + ":" + s1;
	}

	/**
	 * Takes times in seconds and counts days using the length of time's month for every month
	 * apart. For example, 30 January to 2 February gives 2-30+1*31=3, so "3天前". More than 7 days
	 * shows 7. On the same day, the difference in seconds gives 1分钟前 under a minute, then whole
	 * minutes, then whole hours.
	 */
	public String getDiffDate(long time, long sys_time) {
		String s;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time * 1000);
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH) + 1;
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		int month_day = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		mCalendar.setTimeInMillis(sys_time * 1000);
		int sys_year = mCalendar.get(Calendar.YEAR);
		int sys_month = mCalendar.get(Calendar.MONTH) + 1;
		int sys_day = mCalendar.get(Calendar.DAY_OF_MONTH);

		int diff_year = sys_year - year;
		int diff_month = sys_month - month + diff_year * 12;
		int diff_day = sys_day - day + diff_month * month_day;

		if (diff_day > 7) {
			s = 7 + "天前";
		} else if (diff_day > 0) {
			s = diff_day + "天前";
		} else {
			long diff_time = sys_time - time;
			if (diff_time < 60) {
				s = 1 + "分钟前";
			} else if (diff_time < 3600) {
				long m = diff_time / 60 % 60;
				s = m + "分钟前";
			} else {
				long h = diff_time / 3600;
				s = h + "小时前";
			}
		}

		return s;
	}
}
