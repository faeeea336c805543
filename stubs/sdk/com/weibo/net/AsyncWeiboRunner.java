/* Stand-in for the Sina Weibo SDK (com.weibo.net.AsyncWeiboRunner): the request listener. */
package com.weibo.net;

import java.io.IOException;

public class AsyncWeiboRunner {

	public interface RequestListener {

		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}
}
