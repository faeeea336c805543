/* Stand-in for the Youmi ad SDK (com.youmi.YoumiAd): shows no ads. */
package com.youmi;

import android.content.Context;

public class YoumiAd {

	public YoumiAd(Context context) {
	}

	public void onAppExit() {
	}
}
