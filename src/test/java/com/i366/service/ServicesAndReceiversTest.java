package com.i366.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.i366.com.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The services and receivers the manifest declares: the network coming back (the system's
 * connectivity broadcast) starts the keep-alive services (AlarmReceiver), and the minute's tick
 * NotifyService listens for brings a stopped one back.
 */
public class ServicesAndReceiversTest extends AppTestBase {

	/** The device's Wi-Fi in state, told to the app by the system's broadcast. */
	private static void wifi(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		shadowOf(cm).setActiveNetworkInfo(state == NetworkInfo.State.CONNECTED ? info : null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void networkBackStartsTheKeepAliveServicesAndTheTickRestartsAStoppedOne() throws Exception {
		assertTrue(logIn("10001", "111111"));
		wifi(NetworkInfo.State.CONNECTED);
		assertTrue(runner.runUntil(() -> runner.runs(KeepService.class) && runner.runs(NotifyService.class), WAIT));
		// the system stops KeepService; NotifyService's next minute brings it back
		app().stopService(new Intent(app(), KeepService.class));
		assertTrue(runner.runUntil(() -> !runner.runs(KeepService.class), WAIT));
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(runner.runUntil(() -> runner.runs(KeepService.class), WAIT));
	}
}
