/* Stand-in for the older QQ sign-in SDK (com.tencent.tauth.TencentOpenAPI2): the sign-in page. */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class TencentOpenAPI2 {

	/**
	 * No page is shown: the result the page would broadcast is sent at once, with the local
	 * identity's token.
	 */
	public static void logIn(Context context, String openId, String scope, String clientId,
			String target, String callback, String a, String b) {
		Intent intent = new Intent("com.tencent.auth.BROWSER");
		intent.putExtra("access_token", Tencent.LOCAL_TOKEN);
		intent.putExtra("expires_in", String.valueOf(Tencent.LOCAL_EXPIRES_IN));
		context.sendBroadcast(intent);
	}
}
