/*
 * Tests setting a password for a guest account. setPassword enters as a guest from the old login
 * screen, clears the start-up popups, keeps the guest's user ID in a field and opens the
 * set-password screen by name with that ID as an int extra. The screen shows the ID, and the test
 * enters a password and a confirmation. On a match the test logs out, logs in with the kept ID and
 * the new password, and checks that the same ID comes back.
 */
package com.i366.com.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N6: a guest, who has no password, sets one on the screen opened by name; the next login takes it. */
public class N6SetPasswordTest extends OldAppTestBase {

	/**
	 * Set by setPassword; the first test uses it both as the login account and to check the user
	 * ID after that login.
	 */
	private int guest;

	private void setPassword(String confirm) throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_immediately_experience_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		leaveStartUpPopups();
		guest = app().myData.getiUserID();
		runner.act("start:com.i366.com.password.SetPassWord UserID:int=" + guest);
		assertTrue(shows(app().getString(R.string.i366friend_data_detail_info_id) + ": " + guest));
		runner.act("type:inputpasswd=guest77");
		runner.act("type:verifypasswd=" + confirm);
		runner.act("click:complete");
	}

	@Test
	public void setPasswordIsTheNextLogins() throws Exception {
		setPassword("guest77");
		String set = app().getString(R.string.setsuccessful);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main && set.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		runner.act("menu");
		runner.act("click:menu_text_5");
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertTrue(oldLogInAgain(String.valueOf(guest), "guest77"));
		assertEquals(guest, app().myData.getiUserID());
	}

	@Test
	public void mismatchedPasswordsShowTheAppsMessage() throws Exception {
		setPassword("guest78");
		assertTrue(appears(app().getString(R.string.passwordsdiffer)));
		assertTrue(runner.top() instanceof SetPassWord);
	}
}
