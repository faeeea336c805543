/* Stand-in for the Sina Weibo SDK (com.weibo.net.WeiboDialogListener): the sign-in listener. */
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	/** values holds "access_token" and "expires_in". */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(DialogError e);

	void onError(WeiboDialogError e);

	void onCancel();
}
