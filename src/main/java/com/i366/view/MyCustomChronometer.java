/*
 * Extends the platform Chronometer with an integer counter that rises by one on each tick and is
 * reported to a listener. startCount sets the counter and reports it at once before starting;
 * pause keeps the value, stop zeroes it without reporting, and resume restarts from the kept
 * value.
 */
package com.i366.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class MyCustomChronometer extends Chronometer implements android.widget.Chronometer.OnChronometerTickListener {

	public interface OnCountChangeListener {
		public void onCountChange(MyCustomChronometer mc, int count);
	}

	private OnCountChangeListener listener;
	private int count=0;

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		count++;
		if (listener != null) {
			listener.onCountChange(this, count);
		}
	}

	public MyCustomChronometer(Context context) {
		super(context);
		// The view listens to its own ticks; another setOnChronometerTickListener call would
		// replace this and stop the counting.
		setOnChronometerTickListener(this);
	}

	public MyCustomChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnChronometerTickListener(this);
	}

	public MyCustomChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnChronometerTickListener(this);
	}

	public void setOnCountChangeListener(OnCountChangeListener _listener) {
		listener = _listener;
	}

	/**
	 * 开始计数
	 * @param _count
	 */
	public void startCount(int _count) {
		count = _count;
		if (listener != null) {
			listener.onCountChange(this, count);
		}
		start();
	}
	/**
	 * 暂停计数
	 */
	public void pauseCount(){
		stop();
	}
	/**
	 * 停止计数
	 */
	public void stopCount() {
		stop();
		count = 0;
	}
	/**
	 * 继续计数
	 */
	public void resumeCount(){
		startCount(count);
	}
	/**
	 * 获取当前计数
	 */
	public int getCount(){
		return count;
	}
}
