package com.i366.timer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimerTask;

import org.i366.data.I366_Data;

/**
 * Runs every second while friend requests are pending: a request is dropped once REQUEST_INTERVAL
 * seconds of server time have passed, so the user can be asked again. With no request left the
 * task cancels itself and reports stopped, and the next request schedules a new one.
 */
public class MyAddFriend_TimerTask extends TimerTask {

	/** Seconds before the same user can be asked again */
	private static final long REQUEST_INTERVAL = 60;

	private I366_Data i366Data;
	private boolean isStop;

	public MyAddFriend_TimerTask(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	@Override
	public void run() {
		LinkedHashMap<Integer, Long> addFriendRequest = i366Data.getAddFriendRequest();
		long time = i366Data.getServerTime();
		Iterator<Map.Entry<Integer, Long>> iterator = addFriendRequest.entrySet().iterator();
		while (iterator.hasNext()) {
			if (time - iterator.next().getValue() >= REQUEST_INTERVAL) {
				iterator.remove();
			}
		}
		if (addFriendRequest.isEmpty()) {
			isStop = true;
			cancel();
		}
	}

	public boolean isStop() {
		return isStop;
	}
}
