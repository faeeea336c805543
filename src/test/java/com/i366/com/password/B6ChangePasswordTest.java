/*
 * Tests the signed-in password change on the newer settings screen. changePassword logs in, opens
 * the settings and the set-password screen, and saves an old and a new password. After a change
 * the test logs out, then checks that the old password is refused and the new one accepted. A
 * wrong old password is refused and the screen stays open.
 */
package com.i366.com.password;

import static org.junit.Assert.assertTrue;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;

import org.junit.Test;

/** B6: the signed-in user changes the password in the settings; the next login needs the new one. */
public class B6ChangePasswordTest extends AppTestBase {

	private void changePassword(String oldPassword, String newPassword) throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		runner.act("click:set_password_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetPasswordActivity, WAIT));
		runner.act("type:old_pwd_edit=" + oldPassword);
		runner.act("type:password_edit=" + newPassword);
		runner.act("click:save_text");
	}

	@Test
	public void theNextLoginNeedsTheNewPassword() throws Exception {
		changePassword("111111", "abcdef12");
		// The success toast is the same string the phone recovery uses; after it the app goes back
		// to the main screen.
		assertTrue(toasts(R.string.find_phone_password_success));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		openSettings();
		runner.act("click:annul_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
		runner.act("type:login_password_edit=111111");
		runner.act("click:login_text");
		assertTrue(toasts(R.string.login_account_password_error));
		runner.act("type:login_password_edit=abcdef12");
		runner.act("click:login_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		changePassword("999999", "abcdef12");
		assertTrue(toasts(R.string.set_old_pwd_failure));
		assertTrue(runner.top() instanceof SetPasswordActivity);
	}
}
