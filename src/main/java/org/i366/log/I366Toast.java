package org.i366.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown through the application context, so a toast outlives the screen that
 * asked for it.
 */
public class I366Toast {

	private Context mContext;

	private I366Toast(Context mContext) {
		this.mContext = mContext.getApplicationContext();
	}

	public static I366Toast getToast(Context mContext) {
		return new I366Toast(mContext);
	}

	public void showToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
