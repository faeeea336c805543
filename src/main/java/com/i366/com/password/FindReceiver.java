/*
 * Routes broadcasts to FindLogic: reply packets are dispatched by their type extra, and
 * connect-action broadcasts go to onRevConnectFailed.
 */
package com.i366.com.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_MobilePhoneVertify;

public class FindReceiver extends BroadcastReceiver {

	private FindLogic mLogic;

	public FindReceiver(FindLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// packet type of the received reply
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			// Type 377 carries an ST_V_C_ChangePwdByEmail reply. Any other type, including 0 when
			// the extra is missing, is ignored.
			case 377:
				mLogic.onRevChangePwdByEmail((ST_V_C_ChangePwdByEmail) intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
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
