/*
 * Tests the password change in the old app's settings. change logs in, opens the settings and the
 * change-password screen, and submits the old password, a fixed new one and the given
 * confirmation. When the confirmation matches, the app returns to settings with a success toast;
 * the test then logs out and logs in again with the new password. When it differs, the app's
 * mismatch message shows and the change screen stays open.
 */
package com.i366.com.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.system_settings.I366More_Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B5: change the password from the settings; the next login takes the new one. */
public class B5ChangePasswordTest extends OldAppTestBase {

	private void change(String confirm) throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_security_password_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_Change_Password, WAIT));
		runner.act("type:i366set_change_password_old_edit=111111");
		runner.act("type:i366set_change_password_new_edit=abcdef1");
		runner.act("type:i366set_change_password_confirm_edit=" + confirm);
		runner.act("click:i366set_change_password_button");
	}

	@Test
	public void newPasswordIsTheNextLogins() throws Exception {
		change("abcdef1");
		String set = RuntimeEnvironment.getApplication().getString(R.string.setsuccessful);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set && set.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertTrue(oldLogInAgain("10001", "abcdef1"));
	}

	@Test
	public void mismatchedPasswordsShowTheAppsMessage() throws Exception {
		change("abcdef2");
		// A short run lets the toast appear before the latest one is read; no screen change is
		// waited for here.
		runner.runFor(300);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.passwordsdiffer), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof I366Set_Change_Password);
	}
}
