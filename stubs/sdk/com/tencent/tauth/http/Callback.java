/* Stand-in for the older QQ sign-in SDK (com.tencent.tauth.http.Callback). */
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object obj);

	void onFail(int ret, String msg);

	void onCancel(int ret);
}
