/*
 * Chronometer subclass that keeps its own second counter and reports it through
 * CountTimeOverCallBack on each tick. When counting up, it increments on a tick and then reports.
 * When counting down, it reports the current value, then decrements, and once the value reaches 0
 * it calls isOver and stops. The startCount overloads reset the mode, counter and (where given)
 * callback before starting.
 */
package com.i366.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 计时/倒计时
 * 
 */
public class MyCountTimeText extends Chronometer {
	// 次数
	private int count = 0;
	// 是否显示小时
	private boolean isNeedHour = false;
	// 位置
	private int pos;
	// 是否倒计时
	private boolean isCutDown = false;
	// 回调接口
	private CountTimeOverCallBack callBack;

	public MyCountTimeText(Context context) {
		super(context);
	}

	public MyCountTimeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCountTimeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 从0开始正计时
	 * 
	 * @param isNeedHour
	 */
	public void startCount(boolean isNeedHour) {
		this.isNeedHour = isNeedHour;
		this.isCutDown = false;
		this.count = 0;
		setText(getTime(count));
		this.setOnChronometerTickListener(new MyListener());
		start();

	}

	/**
	 * 自由计时
	 * 
	 * @param count
	 * @param isCutDown
	 * @param callBack
	 */
	public void startCount(int count, boolean isCutDown,
			CountTimeOverCallBack callBack) {
		this.isCutDown = isCutDown;
		this.count = count;
		this.callBack = callBack;
		// A countdown starting at 0 or less reports isOver at once and never starts the
		// chronometer.
		if (isCutDown && count <= 0) {// 倒计时
			if (callBack != null) {
				callBack.isOver(this, count);
			}
			return;
		} else {
			setText(count + "");
		}
		this.setOnChronometerTickListener(new MyListener());
		start();

	}

	/**
	 * 获取时间
	 * 
	 * @return
	 */
	public int getTime() {
		int time = 0;
		// Only counting up yields the elapsed count; during a countdown this returns 0.
		if (!isCutDown) {
			time = count;
		}
		return time;
	}

	/**
	 * 倒计时
	 * 
	 * @param second
	 *            秒数
	 * @param pos
	 *            回调代码
	 * @param callBack
	 */
	public void startCount(int second, int pos, boolean isNeedHour,
			CountTimeOverCallBack callBack) {
		this.count = second;
		this.pos = pos;
		this.isNeedHour = isNeedHour;
		this.callBack = callBack;
		this.isCutDown = true;
		// For example, second = 3 reports 3, 2 and 1 on the first three ticks, then isOver on the
		// fourth.
		if (second <= 0) {
			if (callBack != null) {
				callBack.isOver(this, pos);
			}
		} else {
			setText(getTime(count));
			this.setOnChronometerTickListener(new MyListener());
			start();
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stopCount() {
		stop();
	}

	private String getTime(int count) {
		// For example, 3725 gives h = 1, m = 2, s = 5, formatted as 01:02:05, or as 02:05 when
		// hours are hidden, which drops the hour entirely.
		long h = count / 3600;
		long m = (count % 3600) / 60;
		long s = count % 60;
		String sh;
		if (h < 10) {
			sh = "0" + h;
		} else {
			sh = "" + h;
		}
		String sm;
		if (m < 10) {
			sm = "0" + m;
		} else {
			sm = "" + m;
		}
		String ss;
		if (s < 10) {
			ss = "0" + s;
		} else {
			ss = "" + s;
		}
		if (isNeedHour) {// 需要小时
			return sh + ":" + sm + ":" + ss;
		} else {
			return sm + ":" + ss;
		}
	}

	/**
	 * 计时监听
	 * 
	 */
	class MyListener implements OnChronometerTickListener {

		@Override
		public void onChronometerTick(Chronometer chronometer) {
			if (isCutDown) {// 倒计时
				if (count <= 0) {
					if (callBack != null) {
						callBack.isOver(chronometer, pos);
					}
					stopCount();
					return;
				}
				if (callBack != null) {
					callBack.isChange(chronometer, count, getTime(count));
				}
				count--;
			} else {
				count++;
				// callBack is set only by the overloads that take it, so the first startCount
				// reports nothing unless an earlier call left a callback.
				if (callBack != null) {
					callBack.isChange(chronometer, count, getTime(count));
				}
			}
		}
	}

	public interface CountTimeOverCallBack {
		void isOver(Chronometer chronometer, int pos);

		void isChange(Chronometer chronometer, int count, String time);
	}
}
