/*
 * Runs a 300-step countdown on an arc progress bar, advancing one step about every second through
 * handler messages. Both start methods set the shared step count and queue the first tick; each
 * tick advances the count, redraws the arc, and queues the next until the count reaches 300, when
 * the bar is hidden. Clicking the bar closes the room's face view and soft keyboard.
 */
package com.i366.com.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.i366.view.ArcProgressbar;

import org.i366.data.I366_Data;

public class I366Live_Room_Ribbon_Cooling_Process {

	private MyHandler handler = new MyHandler();
	private final int handler_What = 1;
	private final int max = 300;
	private final int perTime = 1000;
	/**
	 * 1.2 degrees per step, so 300 steps sweep a full 360-degree circle.
	 */
	private final float timeAngle = 360f / 300f;
	private I366_Data i366Data;
	

	private int count = 0;

	private ArcProgressbar mArcProgressbar;

	public I366Live_Room_Ribbon_Cooling_Process(final I366Live_Room i366Live_Room,
			ArcProgressbar mArcProgressbar) {
		this.mArcProgressbar = mArcProgressbar;
		this.mArcProgressbar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				i366Live_Room.closeFaceView();
				i366Live_Room.hideSoftInput();
			}
		});
		i366Data = (I366_Data)i366Live_Room.getApplication();
		
	}

	public void startCooling() {
		count = 0;
		mArcProgressbar.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(handler_What, perTime);
	}
	
	public void startCooling(long imResourceTime) {
		// The server-time difference is used directly as the number of steps already done, e.g. a
		// difference of 120 resumes at step 120 and the next tick draws 121 × 1.2 = 145.2 degrees.
		long difTime = i366Data.getServerTime() - imResourceTime;
		int c = (int) difTime;
		if (c < max) {
			count = c;
			mArcProgressbar.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(handler_What, perTime);
		}else{
			coolingOver();
		}
	}

	private void coolingOver() {
		handler.removeMessages(handler_What);
		mArcProgressbar.showTime(0);
		mArcProgressbar.setVisibility(View.GONE);
	}

	public void recycle() {
		mArcProgressbar.recycle();
		handler.removeMessages(handler_What);
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			count++;
			// Reaching exactly 300 ends the countdown and hides the bar instead of queuing another
			// tick.
			if (count == max) {
				coolingOver();
			} else {
				// The time spent drawing is measured so it can be subtracted from the next delay.
				long dqTime = System.currentTimeMillis();

				// Drops any other queued tick so only one tick is pending at a time.
				handler.removeMessages(handler_What);
				mArcProgressbar.showTime(timeAngle * count);

				long stime = System.currentTimeMillis() - dqTime;
				// A draw that took longer than a second gets a zero delay; otherwise, e.g. a 30 ms
				// draw is followed by a 970 ms wait, keeping ticks about one second apart.
				if (stime > perTime) {
					stime = 0;
				} else {
					stime = perTime - stime;
				}

				handler.sendEmptyMessageDelayed(handler_What, stime);
			}
		}
	}

}
