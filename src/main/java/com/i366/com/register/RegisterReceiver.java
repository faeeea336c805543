/*
 * Forwards app broadcasts to RegisterLogic. On the receiver action, type 23 carries a login reply
 * and type 950 a phone-registration reply, both read from the same data extra. The connect action
 * reports a connection failure.
 */
package com.i366.com.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pack.data.ST_V_C_MobilePhoneRegistered;

/**
 * 注册 登录广播
 * */
public class RegisterReceiver extends BroadcastReceiver {

	private RegisterLogic mLogic;

	public RegisterReceiver(RegisterLogic mLogic) {
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type defaults to 0, which matches no case, so the broadcast is ignored.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 23:
				mLogic.onRevLogin(intent
						.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 950:
				ST_V_C_MobilePhoneRegistered item = intent
						.getParcelableExtra("com.i366.com.receiver.data");
				mLogic.onRevMobilePhone(item);
				break;
			}
		} else if ("com.i366.com.connect.Action".equals(intent.getAction())) {
			mLogic.onRevConnectFailed();
		}
	}

}
