/* Stand-in for the older QQ sign-in SDK (com.tencent.tauth.http.TDebug): shows a message. */
package com.tencent.tauth.http;

import android.content.Context;
import android.widget.Toast;

public class TDebug {

	public static void msg(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
