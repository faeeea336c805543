/* Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): answers "not paid". */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** For tests: true makes every payment answer "paid". Nothing in the app sets it. */
	public static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** resultStatus 9000 is paid, 6001 is cancelled by the user. */
	public String pay(String orderInfo) {
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
	}
}
