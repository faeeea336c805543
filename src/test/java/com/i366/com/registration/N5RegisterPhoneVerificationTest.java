/*
 * Has the register screen send the SMS code, then starts the phone-verification activity directly
 * with Phone and Password extras and types the code there. A correct code must reach the
 * basic-info screen with the new user's id shown and that user online on the server. A wrong one
 * must keep the step open, toast the app's message and clear the code field.
 */
package com.i366.com.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/**
 * N5: the phone-verification step of registering, opened by name with the phone and password
 * after the register screen had the SMS code sent.
 */
public class N5RegisterPhoneVerificationTest extends OldAppTestBase {

	private static final String PHONE = "13900000005";

	/** The code is sent from the register screen; then the step opens and takes code. */
	private void verify(String code) throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_register_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register, WAIT));
		runner.act("type:myaccount=" + PHONE);
		runner.act("click:verification_code_btn");
		assertTrue(runner.runUntil(() -> StandInServer.start().registerCode(PHONE) != null, WAIT));
		// The activity is started by name with its extras, not reached by clicking through the
		// register screen.
		runner.act("start:com.i366.com.registration.I366Register_Phone_Verification Phone=" + PHONE + " Password=abc123");
		// The step shows the phone masked: for 13900000005, the first six digits and the last one
		// stay and the four between become stars.
		assertEquals("139000****5", ((TextView) runner.find("tel_tv")).getText().toString());
		runner.act("type:vercode_et=" + (code != null ? code : StandInServer.start().registerCode(PHONE)));
		runner.act("click:ok");
	}

	@Test
	public void smsCodeRegistersThePhoneAndLogsTheNewUserIn() throws Exception {
		verify(null);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register_Basic_Info, WAIT));
		int id = app().myData.getiUserID();
		assertEquals(String.valueOf(id), ((TextView) runner.find("user_id_tv")).getText().toString());
		// isOnline asks the server, so the new user must be logged in there, not only shown in the
		// app.
		assertTrue(StandInServer.start().isOnline(id));
	}

	@Test
	public void wrongSmsCodeShowsTheAppsMessage() throws Exception {
		verify("1111");
		assertTrue(toasts(R.string.i366register_invalid_verification));
		assertTrue(runner.top() instanceof I366Register_Phone_Verification);
		// After a refused code, the field must be emptied for a new attempt.
		assertEquals("", ((TextView) runner.find("vercode_et")).getText().toString());
	}
}
