/*
 * Registers a phone through the older login screen. fillIn opens the register form, has the server
 * send an SMS code and types it, or a given wrong code, with a matching password pair. The success
 * test reads the agreement, submits, picks a sex on the basic-info screen, then leaves through the
 * settings and logs in again with the same phone and password to confirm the same user id. The
 * failure test expects the error inline under the code field.
 */
package com.i366.com.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.I366Main_Agreement;
import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B1: register by phone with the SMS code, read the terms, then enter the basic info. */
public class B1RegisterTest extends OldAppTestBase {

	private static final String PHONE = "13900000009";

	/** Asks for the SMS code and fills in the form with code, or with the code the SMS carried when null. */
	private void fillIn(String code) throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_register_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register, WAIT));
		runner.act("type:myaccount=" + PHONE);
		runner.act("click:verification_code_btn");
		// Polls until the server has stored a code for PHONE; the code is then read again below
		// rather than kept in a variable.
		assertTrue(runner.runUntil(() -> StandInServer.start().registerCode(PHONE) != null, WAIT));
		runner.act("type:verification_code=" + (code != null ? code : StandInServer.start().registerCode(PHONE)));
		runner.act("type:inputpasswd=abc123");
		runner.act("type:verifypasswd=abc123");
	}

	@Test
	public void registeredPhoneSavesItsBasicInfoAndLogsIn() throws Exception {
		fillIn(null);
		runner.act("click:protocollinker");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Agreement, WAIT));
		assertTrue(((TextView) runner.find("i366agreement_protocol_text")).getText().length() > 100);
		// Back must return to the still-filled form, so the ok click below submits it.
		runner.act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register, WAIT));

		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register_Basic_Info, WAIT));
		I366_Data app = app();
		int id = app.myData.getiUserID();
		// The basic-info screen shows the id the app received for the new account.
		assertEquals(String.valueOf(id), ((TextView) runner.find("user_id_tv")).getText().toString());
		runner.act("click:sex_female_llayout");
		runner.act("click:submit_btn_llayout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		assertEquals(app.getString(R.string.saveok), ShadowToast.getTextOfLatestToast());
		// After the female row is clicked and saved, the sex in the app's own data is expected to
		// be 2.
		assertEquals(2, app.myData.getiSex());
		leaveStartUpPopups();

		assertTrue(openOldSettings());
		// These two clicks must end the session and land on I366Login, so the following login
		// starts fresh.
		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertTrue(oldLogInAgain(PHONE, "abc123"));
		// The same id after logging in again shows that the registration created a lasting account
		// for PHONE and its password.
		assertEquals(id, app.myData.getiUserID());
	}

	@Test
	public void wrongSmsCodeShowsTheAppsMessage() throws Exception {
		// A fixed wrong code; the error appears in the error_verify_code text rather than as a
		// toast.
		fillIn("1111");
		runner.act("click:ok");
		String expected = RuntimeEnvironment.getApplication().getString(R.string.i366register_invalid_verification);
		assertTrue(runner.runUntil(() -> expected.equals(((TextView) runner.find("error_verify_code")).getText().toString()), WAIT));
		assertTrue(runner.top() instanceof I366Register);
	}
}
