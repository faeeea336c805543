/*
 * Reports elapsed milliseconds to a listener at a fixed interval while it is started and its
 * window is visible. startCount sets the starting offset and the interval. updateRunning starts or
 * stops the handler loop only when the started-and-visible state changes, and it reports once at
 * once on start.
 */
package com.i366.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCustomChronometer2 extends TextView {

	public interface OnCountChangeListener {
		public void onCountChange(MyCustomChronometer2 mc, long nums);
	}

	private OnCountChangeListener listener;
	private long mBase;
	private boolean mVisible;
	private boolean mStarted;
	private boolean mRunning;

	private long mDaliy;
	private final int TICK_WHAT = 16;

	public MyCustomChronometer2(Context context) {
		super(context);
	}

	public MyCustomChronometer2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCustomChronometer2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mVisible = false;
		updateRunning();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		mVisible = visibility == VISIBLE;
		updateRunning();
	}

	public void setOnCountChangeListener(OnCountChangeListener _listener) {
		listener = _listener;
	}

	/**
	 * 开始计数
	 * @param base
	 * @param daliy
	 */
	public void startCount(long base,long daliy) {
		// mBase is shifted back by base, so the first report equals base: base 5000 with interval
		// 1000 gives about 5000, then 6000, then 7000.
		mBase = SystemClock.elapsedRealtime() - base;
		mDaliy = daliy;
		mStarted = true;
		updateRunning();
	}
	/**
	 * 停止计数
	 */
	public void stopCount() {
		mStarted = false;
		updateRunning();
	}

	private void updateRunning() {
		boolean running = mVisible && mStarted;
		// Acts only on a change, so calling startCount again while running updates mBase and
		// mDaliy without queuing a second loop; the new interval applies from the next reschedule.
		if (running != mRunning) {
			if (running) {
				dispatchChronometerTick();
				mHandler.sendMessageDelayed(Message.obtain(mHandler, TICK_WHAT), mDaliy);
			} else {
				mHandler.removeMessages(TICK_WHAT);
			}
			mRunning = running;
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message m) {
			if (mRunning) {
				dispatchChronometerTick();
				sendMessageDelayed(Message.obtain(this, TICK_WHAT), mDaliy);
			}
		}
	};
	private void dispatchChronometerTick() {
		if (listener != null) {
			listener.onCountChange(this, SystemClock.elapsedRealtime() - mBase);
		}
	}

}
