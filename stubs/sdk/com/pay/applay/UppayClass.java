/* Stand-in for the UnionPay client (com.pay.applay.UppayClass): answers "not paid". */
package com.pay.applay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * The UnionPay plugin answers through the activity's onActivityResult with "pay_result"
 * ("success", "fail" or "cancel"). No plugin is started, so that answer is handed to
 * onActivityResult directly, on the main thread.
 */
public class UppayClass implements AlixpayInterface {

	/** For tests: true makes every payment answer "success". Nothing in the app sets it. */
	public static volatile boolean paid = false;

	/** The request code the plugin answers with. */
	private static final int REQUEST_CODE = 10;

	private final Activity mActivity;

	public UppayClass(Activity activity, String tn, String mode, String spId, String sysProvider) {
		mActivity = activity;
	}

	@Override
	public void defray() {
		final Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(mActivity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
