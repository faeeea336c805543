/*
 * Forwards the "com.i366.com.Login" broadcast's "Task_Sign" login result to the phone verification
 * screen, which registers this receiver in onCreate and unregisters it in onDestroy.
 */
package com.i366.com.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.unpackdata.ST_V_C_LOG_IN;

import java.io.Serializable;

/**
 * @Description:广播接收
 */
public class I366Register_Receiver extends BroadcastReceiver {

	private I366Register_Phone_Verification verification;

	public I366Register_Receiver(I366Register_Phone_Verification verification) {
		this.verification = verification;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("com.i366.com.Login".equals(intent.getAction())) {
			Serializable mSerializable = intent.getSerializableExtra(
					"Task_Sign");
			// The instanceof check also drops a missing extra or any other payload type.
			if (mSerializable instanceof ST_V_C_LOG_IN) {
				verification.recv_login((ST_V_C_LOG_IN) mSerializable);
			}
		}
	}

}
