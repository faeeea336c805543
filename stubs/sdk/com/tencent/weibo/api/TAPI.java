/* Stand-in for the Tencent Weibo SDK (com.tencent.weibo.api.TAPI): posts nothing. */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

/**
 * The service cannot be reached, so every post answers with a non-zero "ret" (not shared).
 */
public class TAPI {

	public TAPI(String version) {
	}

	public String add(OAuthV2 oauth, String format, String content, String clientIp) throws Exception {
		return "{\"ret\":-1}";
	}

	public String addPic(OAuthV2 oauth, String format, String content, String clientIp, String picPath)
			throws Exception {
		return "{\"ret\":-1}";
	}

	public void shutdownConnection() {
	}
}
