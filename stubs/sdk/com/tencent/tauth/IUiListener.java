/* Stand-in for the QQ sign-in SDK (com.tencent.tauth): the listener of its calls. */
package com.tencent.tauth;

public interface IUiListener {

	/** The response is a JSONObject. */
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
