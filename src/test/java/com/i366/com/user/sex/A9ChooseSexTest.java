/*
 * Tests the sex question that user 10002 meets after logging in. Both tests start from
 * logInAsNewcomer, which waits until the login lands on SetUserSexActivity. Choosing female and OK
 * stores sex 2 and opens the main screen, and a later login skips the question. OK with no choice
 * shows a hint and stays on the screen.
 */
package com.i366.com.user.sex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;

import org.junit.Test;

/** A9: a user who has not chosen a sex chooses one after the first login; the server keeps it. */
public class A9ChooseSexTest extends AppTestBase {

	/** Seeded user 10002 has sex 0. */
	private void logInAsNewcomer() throws Exception {
		runner.start(LoginActivity.class);
		runner.act("type:login_account_edit=10002");
		runner.act("type:login_password_edit=222222");
		runner.act("click:login_text");
		// Seeded sex 0 is what sends this login to the sex screen rather than the main one.
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserSexActivity, WAIT));
	}

	@Test
	public void chosenSexIsSavedAndTheNextLoginSkipsTheQuestion() throws Exception {
		logInAsNewcomer();
		runner.act("click:set_female_layout");
		runner.act("click:ok_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		// The female layout comes back as sex 2 in the app's user info.
		assertEquals(2, app().getUserInfo().getSex());

		openSettings();
		runner.act("click:annul_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
		// Nothing is typed again, so the login screen must still hold 10002's account and
		// password.
		runner.act("click:login_text");
		// Reaching the main screen rather than SetUserSexActivity shows the server kept the chosen
		// sex.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
	}

	@Test
	public void okWithoutAChoiceAsksForOne() throws Exception {
		logInAsNewcomer();
		runner.act("click:ok_text");
		assertTrue(toasts(R.string.user_sex_hint));
		assertTrue(runner.top() instanceof SetUserSexActivity);
	}
}
