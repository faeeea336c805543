/*
 * Drives the newer login screen into phone registration. askForCode enters a fixed number,
 * requests an SMS code and reads back from the server the code it issued for that number. The
 * tests then type that code, type a different one, or skip it to open the agreement. Success is
 * judged by the screen that follows and by the login item stored in the app.
 */
package com.i366.com.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.agreement.AgreementActivity;
import com.i366.com.login.LoginActivity;
import com.i366.com.user.sex.SetUserSexActivity;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/** B2: register with a phone number and the code the server sends by SMS; the new user is logged in. */
public class B2RegisterTest extends AppTestBase {

	private static final String PHONE = "13900000009";

	/** From the login screen to the register screen, asking for a code for PHONE. */
	private String askForCode() throws Exception {
		runner.start(LoginActivity.class);
		runner.act("click:register_phone_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof RegisterActivity, WAIT));
		runner.act("type:register_phone_edit=" + PHONE);
		runner.act("click:get_verify_code_text");
		assertTrue(toasts(R.string.register_getcode_success));
		// The code comes from the server's record for PHONE, not from the UI; assertNotNull fails
		// the test here if no code was issued.
		String code = StandInServer.start().registerCode(PHONE);
		assertNotNull(code);
		return code;
	}

	@Test
	public void newPhoneRegistersAndLogsIn() throws Exception {
		String code = askForCode();
		runner.act("type:register_code_edit=" + code);
		runner.act("type:password_edit=secret99");
		runner.act("click:ok_text");
		// The new user has not chosen a sex yet.
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserSexActivity, WAIT));
		assertEquals(PHONE, app().getLoginItem().getAccount());
		// Besides the phone as account, the stored login item must carry land type 4 after a phone
		// registration.
		assertEquals(4, app().getLoginItem().getLand_type());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		String code = askForCode();
		// Types a code guaranteed to differ from the issued one: 000000, or 111111 when 000000
		// happens to be the real code.
		runner.act("type:register_code_edit=" + (code.equals("000000") ? "111111" : "000000"));
		runner.act("type:password_edit=secret99");
		runner.act("click:ok_text");
		assertTrue(toasts(R.string.register_phone_code_failure));
		assertTrue(runner.top() instanceof RegisterActivity);
	}

	@Test
	public void agreementOpensFromTheRegisterScreen() throws Exception {
		runner.start(LoginActivity.class);
		runner.act("click:register_phone_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof RegisterActivity, WAIT));
		runner.act("click:user_protocol");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AgreementActivity, WAIT));
		// The agreement screen counts as loaded once its text begins with the expected heading.
		assertTrue(((TextView) runner.find("protocol_text")).getText().toString().startsWith("User agreement"));
	}
}
