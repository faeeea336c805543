/*
 * Formats and edits the start and stop times of the do-not-disturb window. showTimePicker opens a
 * 24-hour TimePickerDialog seeded with the stored start or stop time. It saves the chosen hour and
 * minute through its own I366System, then calls setTimePicker, which rewrites both labels from the
 * stored values.
 */
package com.i366.com.system_settings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.i366.com.R;

import org.i366.data.I366_Data;

public class I366Set_Night_Mode_Logic {

	public void showTimePicker(final Activity mActivity, final TextView start_text, final TextView stop_text, final boolean isStart) {
		final I366_Data i366Data = (I366_Data) mActivity.getApplication();
		// A fresh I366System for the current user is built from the activity's application,
		// separate from any instance the caller holds.
		final I366System i366System = new I366System(i366Data, i366Data.myData.getiUserID());

		int Hour, initialMinute;
		if (isStart) {
			Hour = i366System.getStartHour();
		} else {
			Hour = i366System.getStopHour();
		}
		if (isStart) {
			initialMinute = i366System.getStartMinute();
		} else {
			initialMinute = i366System.getStopMinute();
		}

		// The final true selects 24-hour mode, which matches the 0 to 23 hours stored and shown.
		TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				if (isStart) {
					i366System.setStartHour(hourOfDay);
					i366System.setStartMinute(minute);
				} else {
					i366System.setStopHour(hourOfDay);
					i366System.setStopMinute(minute);
				}
				// Both labels are refreshed, since moving either end can switch the stop label
				// between same-day and next-day text.
				setTimePicker(i366Data, i366System, start_text, stop_text);
			}
		}, Hour, initialMinute, true);

		timePickerDialog.show();
	}

	public void setTimePicker(I366_Data i366Data, I366System i366System, TextView start_text, TextView stop_text) {
		String StartHour = getTenString(i366System.getStartHour());// 起始时间的小时数
		String StartMinute = getTenString(i366System.getStartMinute());// 起始时间的分钟数
		start_text.setText(i366Data.getString(R.string.i366more_set_harass_set_nighting_mode_startTime) + StartHour + ":" + StartMinute);

		String StopHour = getTenString(i366System.getStopHour());// 结束时间的小时数
		String StopMinute = getTenString(i366System.getStopMinute());// 结束时间的分钟数

		I366Sysrem_Logic i366Sysrem_Logic = new I366Sysrem_Logic();
		// When stop is not later than start, the window runs past midnight, and the morrow string
		// plus a tab is inserted. For example, start 22:05 and stop 06:08 show the stop prefix,
		// the morrow text, a tab, then 06:08. Equal times also take this branch.
		if (i366Sysrem_Logic.isThisDeta(i366System.getStartHour(), i366System.getStartMinute(), i366System.getStopHour(), i366System.getStopMinute())) {
			stop_text.setText(i366Data.getString(R.string.i366more_set_harass_set_nighting_mode_stopTime) + StopHour + ":" + StopMinute);
		} else {
			stop_text.setText(i366Data.getString(R.string.i366more_set_harass_set_nighting_mode_stopTime) + i366Data.getString(R.string.morrow) + '\t' + StopHour + ":" + StopMinute);
		}
	}

	/**
	 * Pads single digits with a leading zero: 7 gives "07", while 12 gives "12".
	 */
	private String getTenString(int time) {
		return time < 10 ? "0" + time : time + "";
	}
}
