package com.i366.com.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.stubs.server.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** B4: recover a password with a code sent to the phone, or with a link mailed to the e-mail address. */
public class B4RecoverPasswordTest extends AppTestBase {

	private void askToReset(String account, String password) throws Exception {
		runner.start(LoginActivity.class);
		runner.act("click:find_password_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof FindActivity, WAIT));
		runner.act("type:find_account_edit=" + account);
		runner.act("type:password_edit=" + password);
		runner.act("click:ok_text");
	}

	/** The login screen the reset returned to takes the new password. */
	private boolean logInAgain(String account, String password) throws Exception {
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
		runner.act("type:login_account_edit=" + account);
		runner.act("type:login_password_edit=" + password);
		runner.act("click:login_text");
		return runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT);
	}

	@Test
	public void phoneCodeSetsTheNewPassword() throws Exception {
		askToReset("13800000001", "newpass1");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PhoneCodeActivity, WAIT));
		String code = StandInServer.start().resetCode("13800000001");
		// Without this check a missing code would be typed as the text "null", since string
		// concatenation turns null into that word.
		assertNotNull(code);
		runner.act("type:find_code_edit=" + code);
		runner.act("click:ok_text");
		assertTrue(toasts(R.string.find_phone_password_success));
		assertTrue(logInAgain("13800000001", "newpass1"));
	}

	@Test
	public void mailedLinkSetsTheNewPassword() throws Exception {
		askToReset("tom@example.com", "newpass2");
		assertTrue(toasts(R.string.find_email_password_success));
		String link = StandInServer.start().resetLink("tom@example.com");
		assertNotNull(link);
		// The user opens the link in the mail.
		HttpURLConnection open = (HttpURLConnection) new URL(link).openConnection();
		assertEquals(200, open.getResponseCode());
		assertTrue(logInAgain("tom@example.com", "newpass2"));
	}

	@Test
	public void unknownEmailIsRefused() throws Exception {
		askToReset("nobody@example.com", "newpass3");
		assertTrue(toasts(R.string.find_email_exist_failure));
		assertTrue(runner.top() instanceof FindActivity);
	}
}
