package com.i366.ui.prompts;

import android.os.Handler;
import android.os.Looper;

import org.i366.data.I366_Data;
import org.i366.log.I366Toast;

/**
 * The older generation's toast: short toasts shown through the newer I366Toast, on the
 * application context. The older code also asks for toasts from its network threads (the
 * recharge results of Ipayway2), so those are shown on the main thread.
 */
public class I366_Toast {

	private I366Toast mToast;
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	private I366_Toast(I366_Data i366Data) {
		mToast = I366Toast.getToast(i366Data);
	}

	public static I366_Toast getI366Toast(I366_Data i366Data) {
		return new I366_Toast(i366Data);
	}

	public void showToast(final int resId) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mToast.showToast(resId);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mToast.showToast(resId);
				}
			});
		}
	}

	public void showToast(final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mToast.showToast(text);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mToast.showToast(text);
				}
			});
		}
	}
}
