package com.i366.com.mobilecertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.system_settings.I366More_Set;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** B7: bind a phone to an account without one, with the SMS code. */
public class B7BindPhoneTest extends OldAppTestBase {

	/**
	 * Typed as the number and used to look up the code the server issued for it.
	 */
	private static final String PHONE = "13900000007";

	/** Binds PHONE with code, or with the code the SMS carried when null. */
	private void bind(String code) throws Exception {
		assertTrue(oldLogIn("10002", "222222"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_security_certification_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Certification_Set, WAIT));
		runner.act("type:tel_et=" + PHONE);
		runner.act("click:next_tv");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Phone_Set, WAIT));
		// null means "use the real code"; the server is asked for it only after the code screen is
		// up.
		runner.act("type:vercode_et=" + (code != null ? code : StandInServer.start().bindCode(PHONE)));
		runner.act("click:ok");
	}

	@Test
	public void boundPhoneShowsAsBound() throws Exception {
		bind(null);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
		// The session holds the new phone once the bind succeeds.
		assertEquals(PHONE, app().myData.getStr_Phone());
		runner.act("click:i366more_set_security_certification_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Certification_Reset, WAIT));
		// The certification entry now opens the reset screen, and the number shows masked:
		// "13900000007" keeps its first six digits and last one, giving "139000****7".
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.i366mobile_certification_notice4, "139000****7"),
				((TextView) runner.find("tel_tv")).getText().toString());
	}

	@Test
	public void wrongSmsCodeShowsTheAppsMessage() throws Exception {
		// "1111" is a code the test expects the server to refuse.
		bind("1111");
		assertTrue(toasts(R.string.i366register_invalid_verification));
		assertTrue(runner.top() instanceof I366Mobile_Phone_Set);
	}
}
