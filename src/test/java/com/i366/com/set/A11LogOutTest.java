/*
 * Tests logging out from the settings. The logOut helper opens the settings, taps the log-out text
 * and waits until LoginActivity is on top. Each test then checks what the log-out leaves behind.
 */
package com.i366.com.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;

import org.junit.Test;

/** A11: log out from the settings; every screen closes and the login screen opens. */
public class A11LogOutTest extends AppTestBase {

	private void logOut() throws Exception {
		openSettings();
		runner.act("click:annul_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
	}

	@Test
	public void logOutClosesTheMainScreenAndKeepsTheAccount() throws Exception {
		assertTrue(logIn("10001", "111111"));
		// The activity is captured before logOut so that its destroyed state can be checked once
		// the login screen has replaced it.
		Activity main = runner.top();
		logOut();
		assertTrue(main.isDestroyed());
		assertFalse(app().isLogin());
		assertEquals("10001", ((TextView) runner.find("login_account_edit")).getText().toString());
	}

	@Test
	public void anotherAccountAfterLogOutNeedsItsOwnPassword() throws Exception {
		assertTrue(logIn("10001", "111111"));
		logOut();
		runner.act("type:login_account_edit=10002");
		runner.act("click:login_text");
		// Only a new account number is typed, with no password for it. The login must be refused
		// with the wrong-password toast, and the login screen must stay.
		assertTrue(toasts(R.string.login_password_failure));
		assertTrue(runner.top() instanceof LoginActivity);
	}
}
