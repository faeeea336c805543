package com.i366.timer;

import java.util.TimerTask;

/**
 * The server clock in seconds: set from the login reply, then advanced by step on every run (once
 * a second on the application's Timer).
 */
public class MyTime_TimerTask extends TimerTask {

	private long time;
	private int step;

	public MyTime_TimerTask(long time, int step) {
		this.time = time;
		this.step = step;
	}

	@Override
	public void run() {
		synchronized (this) {
			time += step;
		}
	}

	public synchronized void setServerTime(long time) {
		this.time = time;
	}

	public synchronized long getTime() {
		return time;
	}
}
