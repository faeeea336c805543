/*
 * Receives login-result broadcasts with the action "com.i366.com.Login" and passes the "Task_Sign"
 * extra to the matching recv_login overload based on its runtime type. Other actions and extra
 * types are ignored.
 */
package com.i366.com.logging_in;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.unpackdata.ST_V_C_GuestUserLogin;
import com.i366.unpackdata.ST_V_C_LOG_IN;

import java.io.Serializable;

public class I366Login_Receiver extends BroadcastReceiver {

	private I366Login i366Login;

	public I366Login_Receiver(I366Login i366Login) {

		this.i366Login = i366Login;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.Login".equals(intent.getAction())) {
			Serializable mSerializable = intent.getSerializableExtra("Task_Sign");
			// instanceof is false for null, so a broadcast without the extra does nothing.
			if (mSerializable instanceof ST_V_C_LOG_IN) {
				ST_V_C_LOG_IN obj = (ST_V_C_LOG_IN) mSerializable;
				i366Login.recv_login(obj);
			} else if (mSerializable instanceof ST_V_C_GuestUserLogin) {
				ST_V_C_GuestUserLogin obj = (ST_V_C_GuestUserLogin) mSerializable;
				i366Login.recv_login(obj);
			}
		}
	}
}
