package com.i366.com.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.i366.com.AppTestBase;
import com.i366.com.logging_in.I366Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * N1: the second splash (the push code's way back into the app; the launcher is com.i366.com.Welcome),
 * opened by name: a new version's first start forgets the guides seen, then the login screen opens.
 */
public class N1SecondSplashTest extends AppTestBase {

	@Test
	public void newVersionForgetsTheGuidesAndOpensTheLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("NewGuide", Context.MODE_PRIVATE).edit().putBoolean("seen", true).commit();

		runner.act("start:com.i366.com.welcome.Welcome");
		assertTrue(runner.top() instanceof Welcome);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		SharedPreferences guide = app.getSharedPreferences("NewGuide", Context.MODE_PRIVATE);
		assertFalse(guide.contains("seen"));
		assertEquals(1, app.getSharedPreferences("Status", Context.MODE_PRIVATE).getInt("VersionCode", 0));
	}
}
