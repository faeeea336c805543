/*
 * Exercises the log-out and exit items of the older home's menu, opened with the menu key, for
 * user 10001. Log out asks for confirmation in a dialog. Confirming must land on the login screen,
 * take the user offline on the server and clear the app's login state. Cancelling must leave all
 * three as they were. Exit must finish every activity and kill the process.
 */
package com.i366.com.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.stubs.AppRunner;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** A10: log out and exit from the older home's menu. */
public class A10LogOutTest extends OldAppTestBase {

	@Test
	public void logOutReturnsToTheLoginScreen() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("menu");
		runner.act("click:menu_text_5");
		// The dialog's message must be the exit-confirmation string, which shows menu_text_5
		// opened the log-out prompt.
		assertEquals(app().getString(R.string.wexit), ((TextView) runner.find("message_text_2")).getText().toString());
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		// The login screen is started with the Intent_Key_Annul extra set true; its default of
		// false would make the assertion fail if the extra were missing.
		assertTrue(runner.top().getIntent().getBooleanExtra(I366Login.Intent_Key_Annul, false));
		// the closing home's guide (its user is 0 by then) goes with the home, not over the login
		assertNull(AppRunner.popup());
		assertTrue(runner.runUntil(() -> !StandInServer.start().isOnline(10001), WAIT));
		assertFalse(app().isLogin());
		// The stored user id is reset to 0 along with the login flag.
		assertEquals(0, app().myData.getiUserID());
	}

	@Test
	public void exitClosesTheApp() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("menu");
		runner.act("click:menu_text_6");
		// A null top means no activity is left running.
		assertTrue(runner.runUntil(() -> runner.top() == null, WAIT));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(runner.runUntil(() -> !StandInServer.start().isOnline(10001), WAIT));
	}

	@Test
	public void cancelledLogOutStaysSignedIn() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("menu");
		runner.act("click:menu_text_5");
		runner.act("click:cancel_button_2");
		// The wait gives a log-out time to happen, if one were started, before the state is
		// checked.
		runner.runFor(1000);
		assertTrue(runner.top() instanceof I366Main);
		assertTrue(app().isLogin());
		assertTrue(StandInServer.start().isOnline(10001));
	}
}
