/*
 * Helpers tied to one Context that turn numeric codes into entries of the sex and blood resource
 * arrays, ask system services about connectivity and foreground state, convert between dp, sp and
 * px with the display density, and compare two timestamps given in seconds by calendar day. The
 * only state kept is the Context and its Resources from the constructor, and each call reads fresh
 * values through them.
 */
package org.i366.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.i366.com.R;

import java.util.Calendar;
import java.util.List;

public class I366Logic {
	private Context mContext;
	private Resources res;

	public I366Logic(Context mContext){
		this.mContext = mContext;
		res = mContext.getResources();
	}

	public String getSex(int type) {
		String[] sexArray = res.getStringArray(R.array.sex);

		// Only code 2 picks the second entry; any other value, including 0 or a negative, gets the
		// first.
		return type == 2 ? sexArray[1] : sexArray[0];
	}

	public String getBlood(int type) {
		String[] bloodtypeArray = res.getStringArray(R.array.blood);
		String s = "";

		switch (type) {
		case 1:
			s = bloodtypeArray[0];
			break;
		case 2:
			s = bloodtypeArray[1];
			break;
		case 3:
			s = bloodtypeArray[2];
			break;
		case 4:
			s = bloodtypeArray[3];
			break;
		case 5:
			s = bloodtypeArray[4];
			break;
		// Codes outside 1..5 fall back to the same entry as 5, so the array needs at least five
		// items.
		default:
			s = bloodtypeArray[4];
			break;
		}

		return s;
	}

	public boolean getNetWorkStatus() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network counts as offline.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
		// density 2.75 is 27.5 + 0.5, which gives 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public int px2sp(float pxValue) {
		final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public float sp2px(float spValue) {
		final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
		// This returns a float, so the 0.5 offset stays in the result: 10sp at scale 2 gives 20.5.
		return spValue * fontScale + 0.5f;
	}

	/**
	 * 判断程序运行在前后台
	 * 
	 * @return true 前台 false 后台
	 */
	public boolean isAppOnForeground() {
		boolean isRun = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return isRun;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// A match needs both a process name equal to the package name and foreground
			// importance.
			if (appProcess.processName.equals(mContext.getPackageName())
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isRun = true;
				break;
			}
		}

		return isRun;
	}

	/**
	 * 判断是否增加时间线（两个时间不在同一天）
	 * 
	 * @param cur_time
	 *            当前时间（秒）
	 * @param pre_time
	 *            上一个时间（秒）
	 */
	public boolean addTimeLine(long cur_time, long pre_time) {
		Calendar calendar = Calendar.getInstance();
		// Inputs are seconds, scaled to milliseconds, and the fields are read in the default time
		// zone.
		calendar.setTimeInMillis(cur_time * 1000L);
		int tmp_cur_y = calendar.get(Calendar.YEAR);
		int tmp_cur_m = calendar.get(Calendar.MONTH) + 1;
		int tmp_cur_d = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(pre_time * 1000L);
		int tmp_pre_y = calendar.get(Calendar.YEAR);
		int tmp_pre_m = calendar.get(Calendar.MONTH) + 1;
		int tmp_pre_d = calendar.get(Calendar.DAY_OF_MONTH);
		// Any difference in year, month or day counts as a new day, so 23:59 and 00:01 a moment
		// later give true.
		return tmp_cur_y != tmp_pre_y || tmp_cur_m != tmp_pre_m
				|| tmp_cur_d != tmp_pre_d;
	}
}
