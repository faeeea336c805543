package org.i366.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where a Sina Weibo sign-in token is kept, the Weibo SDK's preferences file.
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	/**
	 * Forgets the kept token (on log-out).
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
