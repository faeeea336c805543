/* Stand-in for the Alipay secure-pay network client (com.fenrorix.pay.NetworkManager). */
package com.fenrorix.pay;

import android.content.Context;

/**
 * The pay service cannot be reached: no answer and no download.
 */
public class NetworkManager {

	public NetworkManager(Context context) {
	}

	public String SendAndWaitResponse(String strReqData, String strUrl) {
		return null;
	}

	public boolean urlDownloadToFile(Context context, String strurl, String path) {
		return false;
	}
}
