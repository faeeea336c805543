/* Stand-in for the Tencent Weibo SDK (com.tencent.weibo.utils.QHttpClient): opens no connection. */
package com.tencent.weibo.utils;

public class QHttpClient {

	public void shutdownConnection() {
	}
}
