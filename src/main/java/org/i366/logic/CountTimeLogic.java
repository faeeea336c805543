/*
 * Counts down once per second on a worker thread and posts each new count and a final finish event
 * to the listener through the given Handler. startCount only starts when no worker is running.
 * stopCount, or the count reaching zero, ends the countdown.
 */
package org.i366.logic;

import android.os.Handler;

public class CountTimeLogic {

	private int count;

	private Thread thread;
	private Handler handler;
	private OnCountTimeListener listener;

	public CountTimeLogic(Handler handler, OnCountTimeListener listener) {
		this.listener = listener;
		this.handler = handler;
	}

	private void initThread() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// startCount(3) reports 2, 1 and 0, then onCountOver. The listener reads count
				// when the posted task runs, so it may see a lower value than the one that was
				// current at posting.
				while (count > 0) {
					try {
						Thread.sleep(1000);
						synchronized (CountTimeLogic.this) {
							// A worker stopped and replaced by a new startCount leaves here.
							if (thread != Thread.currentThread()) {
								break;
							}
							if (count > 0) {
								count--;
								handler.post(countR);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				synchronized (CountTimeLogic.this) {
					if (thread == Thread.currentThread()) {
						stopCount();
					}
				}
			}
		});
	}

	public synchronized void startCount(int count) {
		if (thread == null) {
			this.count = count;

			initThread();
			thread.start();
		}
	}

	public synchronized void stopCount() {
		if (count != 0) {
			count = 0;
		}
		// With no worker running, no finish event is posted.
		if (thread != null) {
			handler.post(overR);
			thread.interrupt();
		}
		thread = null;
	}

	private Runnable countR = new Runnable() {
		public void run() {
			if (listener != null) {
				listener.onCountTime(count);
			}
		}
	};
	private Runnable overR = new Runnable() {

		@Override
		public void run() {
			if (listener != null) {
				listener.onCountOver();
			}
		}
	};

	public interface OnCountTimeListener {

		void onCountTime(int count);

		void onCountOver();
	}

}
