package com.i366.com.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.stubs.server.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B3: recover the password with the bound phone's SMS code, or by the link of a mail. */
public class B3FindPasswordTest extends OldAppTestBase {

	private void ask(String phoneOrMail, String newPassword) throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_forget_password_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Find_PassWord, WAIT));
		runner.act("type:i366find_password_input_qq_or_email_edit=" + phoneOrMail);
		runner.act("type:i366find_password_input_new_passwd_edit=" + newPassword);
		runner.act("click:i366find_password_reset_password_button");
	}

	@Test
	public void phoneCodeResetsThePasswordOfTheNextLogin() throws Exception {
		ask("13800000001", "newpass1");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Find_PassWord_Phone, WAIT));
		runner.act("type:vercode_et=" + StandInServer.start().resetCode("13800000001"));
		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.i366reset_password_success),
				ShadowToast.getTextOfLatestToast());
		assertTrue(oldLogIn("10001", "newpass1"));
	}

	@Test
	public void mailResetsThePasswordOfTheNextLogin() throws Exception {
		ask("new@example.com", "mailpass1");
		String sent = RuntimeEnvironment.getApplication().getString(R.string.mail_find_pw_success);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login && sent.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		// The user opens the link in the mail.
		HttpURLConnection open = (HttpURLConnection) new URL(StandInServer.start().resetLink("new@example.com")).openConnection();
		assertEquals(200, open.getResponseCode());
		assertTrue(oldLogIn("10002", "mailpass1"));
	}

	@Test
	public void wrongSmsCodeShowsTheAppsMessage() throws Exception {
		ask("13800000001", "newpass1");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Find_PassWord_Phone, WAIT));
		// The test types 1111 as a wrong code and expects the code screen to stay open with the
		// invalid-code message.
		runner.act("type:vercode_et=1111");
		runner.act("click:ok");
		assertTrue(toasts(R.string.i366register_invalid_verification));
		assertTrue(runner.top() instanceof I366Find_PassWord_Phone);
	}
}
