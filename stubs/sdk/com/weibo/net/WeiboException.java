/* Stand-in for the Sina Weibo SDK (com.weibo.net.WeiboException): an error with the service's code. */
package com.weibo.net;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int mStatusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
