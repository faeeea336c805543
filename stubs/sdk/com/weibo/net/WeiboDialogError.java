/* Stand-in for the Sina Weibo SDK (com.weibo.net.WeiboDialogError). */
package com.weibo.net;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}
