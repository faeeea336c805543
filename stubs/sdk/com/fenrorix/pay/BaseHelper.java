/* Stand-in for the Alipay secure-pay helper (com.fenrorix.pay.BaseHelper). */
package com.fenrorix.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.io.IOException;

public class BaseHelper {

	public static void showDialog(Activity context, String title, String text, int icon) {
		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void log(String tag, String info) {
		Log.d(tag, info);
	}

	/** Sets the file's mode, as the chmod command does. */
	public static void chmod(String permission, String path) {
		try {
			Runtime.getRuntime().exec("chmod " + permission + " " + path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
