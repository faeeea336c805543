/*
 * Counts down once per second on a background thread and posts each tick and the end to a Handler,
 * so the callbacks run on that Handler's thread. count is shared between the worker and callers
 * under the instance lock, and -1 marks a stopped timer. Call startCount to begin and stopCount to
 * end early; isOver is posted once per run.
 */
package com.i366.com.mobilecertification;

import android.os.Handler;

public class CountTime_Thread {
	private Thread thread;
	private Handler handler;
	private int count;
	private CountTime_Thread_CallBack callBack;

	public CountTime_Thread(Handler handler, CountTime_Thread_CallBack call) {
		callBack = call;
		this.handler = handler;
	}

	private void initThread() {
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop ends when count reaches 0 or when stopCount sets -1; the interrupt from
				// stopCount is caught, and this test then exits.
				while (count > 0) {
					try {
						Thread.sleep(1000);
						synchronized (CountTime_Thread.this) {
							// Re-checked under the lock because stopCount may have set -1 during
							// the sleep.
							if (count > 0) {
								count--;
								// countR reads the field when the Handler runs it, so it reports
								// count as it stands then.
								handler.post(countR);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// On a natural finish count is 0 and this posts isOver; after an early stop count
				// is -1 and this does nothing.
				stopCount();
			}
		});

	}

	/**
	 * Ignored while a thread exists; startCount(60) gives 60 ticks reporting 59 down to 0, then
	 * isOver.
	 */
	public synchronized void startCount(int count) {
		if (thread == null) {
			this.count = count;
			initThread();
			thread.start();
		}
	}

	/**
	 * isOver is posted only from here, and only while count is still 0 or above.
	 */
	public synchronized void stopCount() {
		if (count >= 0) {
			count = -1;
			if (thread != null) {
				handler.post(overR);
				thread.interrupt();
			}
			// Clearing the thread lets a later startCount begin a new run.
			thread = null;
		}
	}

	private Runnable countR = new Runnable() {

		@Override
		public void run() {
			if (callBack != null) {
				callBack.count(count);
			}
		}
	};
	private Runnable overR = new Runnable() {

		@Override
		public void run() {
			if (callBack != null) {
				callBack.isOver();
			}
		}
	};
}
