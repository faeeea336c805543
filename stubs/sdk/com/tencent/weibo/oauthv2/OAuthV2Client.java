/* Stand-in for the Tencent Weibo SDK (com.tencent.weibo.oauthv2.OAuthV2Client): the sign-in gives one local identity. */
package com.tencent.weibo.oauthv2;

import com.tencent.weibo.utils.QHttpClient;

public class OAuthV2Client {

	private static QHttpClient qHttpClient = new QHttpClient();

	public static QHttpClient getQHttpClient() {
		return qHttpClient;
	}

	/**
	 * Reads "access_token=..&expires_in=..&openid=.." into oauth; status becomes 0 when a token
	 * is found.
	 */
	public static boolean parseAccessTokenAndOpenId(String response, OAuthV2 oauth) {
		if (response == null) {
			return false;
		}
		for (String pair : response.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (key.equals("access_token")) {
				oauth.accessToken = value;
			} else if (key.equals("expires_in")) {
				oauth.expiresIn = value;
			} else if (key.equals("openid")) {
				oauth.openid = value;
			}
		}
		if (oauth.accessToken == null || oauth.accessToken.length() == 0) {
			return false;
		}
		oauth.status = 0;
		return true;
	}

	/** The local identity every sign-in returns: its token, the token's life (seconds, 90 days) and its openid. */
	public static final String LOCAL_TOKEN = "local-tencent-token";
	public static final String LOCAL_EXPIRES_IN = "7776000";
	public static final String LOCAL_OPENID = "local-tencent-openid";

	/**
	 * No sign-in page: the page the implicit grant ends on for the local identity, the redirect
	 * URI with the token in its fragment.
	 */
	public static String generateImplicitGrantUrl(OAuthV2 oauth) {
		return oauth.redirectUri + "#access_token=" + LOCAL_TOKEN + "&expires_in=" + LOCAL_EXPIRES_IN + "&openid="
				+ LOCAL_OPENID;
	}
}
