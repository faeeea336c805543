/* Stand-in for the older QQ sign-in SDK (com.tencent.tauth.TencentOpenAPI): the openid look-up. */
package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

	/** Every token belongs to the local identity. */
	public static void openid(String accessToken, Callback callback) {
		callback.onSuccess(new OpenId(Tencent.LOCAL_OPENID));
	}
}
