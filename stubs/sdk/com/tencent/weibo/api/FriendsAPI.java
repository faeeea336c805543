/* Stand-in for the Tencent Weibo SDK (com.tencent.weibo.api.FriendsAPI): follows nobody. */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class FriendsAPI {

	public FriendsAPI(String version) {
	}

	/** Following is not served by the stand-in web API: a non-zero "ret". */
	public String add(OAuthV2 oauth, String format, String name, String fopenids) throws Exception {
		return "{\"ret\":-1}";
	}

	public void shutdownConnection() {
	}
}
