/*
 * Forwards broadcasts to PhoneCodeLogic: type-953 reply packets go to onRevPhoneFindCode, which
 * tells code-request and code-check replies apart by state, and connect-action broadcasts go to
 * onRevConnectFailed.
 */
package com.i366.com.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pack.data.ST_V_C_MobilePhoneVertify;

public class PhoneCodeReceiver extends BroadcastReceiver {

	private PhoneCodeLogic mLogic;

	public PhoneCodeReceiver(PhoneCodeLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// packet type of the received reply
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			// Other types, including the default 0, are ignored.
			case 953:
				mLogic.onRevPhoneFindCode((ST_V_C_MobilePhoneVertify) intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		} else if ("com.i366.com.connect.Action".equals(intent.getAction())) {
			mLogic.onRevConnectFailed();
		}
	}

}
