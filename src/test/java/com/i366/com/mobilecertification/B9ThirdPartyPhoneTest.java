/*
 * A QQ-created account, which has no phone or password, opens a certification screen that asks for
 * both. fillIn signs in with QQ and types the phone, a password and its confirmation. The first
 * test then sends the SMS code, logs out and logs in with that phone and password. The second
 * gives a mismatched confirmation and expects the app to stop before any code is sent.
 */
package com.i366.com.mobilecertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366More_Set;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B9: a QQ account binds a phone and sets a password, then logs in with them. */
public class B9ThirdPartyPhoneTest extends OldAppTestBase {

	/**
	 * confirm goes into the second password field; anything but "qqpass1" makes the two differ.
	 */
	private void fillIn(String confirm) throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_qq_logo");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		leaveStartUpPopups();
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_security_certification_text");
		// For a QQ account the certification entry opens this login-set screen, not the plain bind
		// screen.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Certification_Login_Set, WAIT));
		runner.act("type:tel_et=13900000005");
		runner.act("type:pwd_et=qqpass1");
		runner.act("type:verpwd_et=" + confirm);
		runner.act("click:ok_tv");
	}

	@Test
	public void boundPhoneAndPasswordLogIn() throws Exception {
		fillIn("qqpass1");
		// Matching passwords move on to the code screen.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Login_Phone, WAIT));
		runner.act("type:vercode_et=" + StandInServer.start().bindCode("13900000005"));
		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
		I366_Data app = app();
		int id = app.myData.getiUserID();

		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		// The phone and the password set here must log in to the same account the QQ login made.
		assertTrue(oldLogInAgain("13900000005", "qqpass1"));
		assertEquals(id, app.myData.getiUserID());
		assertEquals("13900000005", app.myData.getStr_Phone());
	}

	@Test
	public void mismatchedPasswordsShowTheAppsMessage() throws Exception {
		fillIn("qqpass2");
		// A fixed run instead of polling, since the check is that the screen stays put and shows
		// the mismatch toast.
		runner.runFor(300);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.passwordsdiffer), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof I366Mobile_Certification_Login_Set);
	}
}
