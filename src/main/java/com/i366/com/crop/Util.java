package com.i366.com.crop;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.Closeable;

/**
 * Helpers of the crop screen.
 */
public class Util {

	/** Closes c, ignoring a null stream and any failure to close. */
	public static void closeSilently(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Throwable t) {
			// Nothing to do: the data is written or lost already.
		}
	}

	/**
	 * Runs job on a new thread while a progress dialog shows message. The dialog is dismissed on
	 * handler's thread when the job ends, or at once when the activity is destroyed first.
	 */
	public static void startBackgroundJob(MonitoredActivity activity, String title, String message,
			Runnable job, Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
		new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
	}

	private static class BackgroundJob implements Runnable, MonitoredActivity.LifeCycleListener {
		private final MonitoredActivity mActivity;
		private final ProgressDialog mDialog;
		private final Runnable mJob;
		private final Handler mHandler;
		private final Runnable mCleanupRunner = new Runnable() {
			public void run() {
				mActivity.removeLifeCycleListener(BackgroundJob.this);
				mDialog.dismiss();
			}
		};

		public BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog,
				Handler handler) {
			mActivity = activity;
			mDialog = dialog;
			mJob = job;
			mHandler = handler;
			mActivity.addLifeCycleListener(this);
		}

		public void run() {
			try {
				mJob.run();
			} finally {
				mHandler.post(mCleanupRunner);
			}
		}

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {
			// Clean up now; the cleanup the job posts later is dropped.
			mCleanupRunner.run();
			mHandler.removeCallbacks(mCleanupRunner);
		}
	}
}
