package com.i366.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.i366.com.logging_in.I366Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A1: the older splash shows its pages, then opens the login screen. */
public class A1WelcomeTest extends AppTestBase {

	private static MotionEvent at(float x) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 200, 0);
	}

	@Test
	public void splashOpensTheLoginScreen() throws Exception {
		Welcome welcome = (Welcome) runner.start(Welcome.class);
		assertEquals(3, ((ViewFlipper) welcome.findViewById(R.id.viewFilpper)).getChildCount());
		assertTrue(runner.find(welcome.getString(R.string.app_name)).isShown());
		// Not on Wi-Fi: the splash tells of the slow network.
		assertEquals(welcome.getString(R.string.i366network_2g_notice),
				((TextView) runner.find("welcome_init_net_notice")).getText().toString());
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, 5000));
		assertTrue(welcome.isFinishing());
		// The first start keeps the installed version, so the next start is no first start.
		assertEquals(1, welcome.getSharedPreferences("Status", Context.MODE_PRIVATE).getInt("VersionCode", 0));
	}

	@Test
	public void noSlowNetworkNoticeOnWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Welcome welcome = (Welcome) runner.start(Welcome.class);
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.welcome_init_net_notice).getVisibility());
	}

	@Test
	public void flingTurnsThePagesButNotBeforeTheFirst() throws Exception {
		Welcome welcome = (Welcome) runner.start(Welcome.class);
		ViewFlipper pages = welcome.findViewById(R.id.viewFilpper);
		assertFalse(welcome.onFling(at(100), at(250), 1000, 0));
		assertEquals(0, pages.getDisplayedChild());
		assertTrue(welcome.onFling(at(250), at(100), -1000, 0));
		assertEquals(1, pages.getDisplayedChild());
		// a finger drawn on the screen reaches the splash's own touch handler: to the left the next
		// page, to the right back
		runner.act("stroke:viewFilpper=left");
		assertEquals(2, pages.getDisplayedChild());
		runner.act("stroke:viewFilpper");
		assertEquals(1, pages.getDisplayedChild());
	}

	@Test
	public void leftSplashOpensNoLoginScreen() throws Exception {
		runner.start(Welcome.class);
		runner.act("back");
		runner.runFor(4000);
		assertFalse(runner.top() instanceof I366Login);
	}
}
