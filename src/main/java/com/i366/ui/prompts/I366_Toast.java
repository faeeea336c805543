package com.i366.ui.prompts;

import org.i366.data.I366_Data;
import org.i366.log.I366Toast;

/**
 * The older generation's toast: short toasts shown through the newer I366Toast, on the
 * application context.
 */
public class I366_Toast {

	private I366Toast mToast;

	private I366_Toast(I366_Data i366Data) {
		mToast = I366Toast.getToast(i366Data);
	}

	public static I366_Toast getI366Toast(I366_Data i366Data) {
		return new I366_Toast(i366Data);
	}

	public void showToast(int resId) {
		mToast.showToast(resId);
	}

	public void showToast(String text) {
		mToast.showToast(text);
	}
}
