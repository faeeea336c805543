/* Stand-in for the Alipay secure-pay client (com.fenrorix.pay.MobileSecurePayer): answers "not paid". */
package com.fenrorix.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/** For tests: true makes every payment answer "paid". Nothing in the app sets it. */
	public static volatile boolean paid = false;

	/**
	 * The result goes to handler as message "what" with a String: resultStatus 9000 is paid,
	 * 6001 is cancelled by the user.
	 */
	public boolean pay(String info, Handler handler, int what, Activity activity) {
		Message msg = handler.obtainMessage(what);
		msg.obj = "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
		handler.sendMessage(msg);
		return true;
	}
}
