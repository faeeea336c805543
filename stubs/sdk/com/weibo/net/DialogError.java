/* Stand-in for the Sina Weibo SDK (com.weibo.net.DialogError): a sign-in page error. */
package com.weibo.net;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}
