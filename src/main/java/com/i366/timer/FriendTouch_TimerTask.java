package com.i366.timer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimerTask;

import org.i366.data.I366_Data;

/**
 * Runs every second while touches are pending: a user's touch entry is dropped once
 * TOUCH_INTERVAL seconds of server time have passed, so he can be touched again. With no entry
 * left the task cancels itself and reports stopped, and the next touch schedules a new one.
 */
public class FriendTouch_TimerTask extends TimerTask {

	/** Seconds before the same user can be touched again */
	private static final long TOUCH_INTERVAL = 60;

	private I366_Data i366Data;
	private boolean isStop;

	public FriendTouch_TimerTask(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	@Override
	public void run() {
		LinkedHashMap<Integer, Long> friendTouch = i366Data.getFriendTouch();
		long time = i366Data.getServerTime();
		Iterator<Map.Entry<Integer, Long>> iterator = friendTouch.entrySet().iterator();
		while (iterator.hasNext()) {
			if (time - iterator.next().getValue() >= TOUCH_INTERVAL) {
				iterator.remove();
			}
		}
		if (friendTouch.isEmpty()) {
			isStop = true;
			cancel();
		}
	}

	public boolean isStop() {
		return isStop;
	}
}
