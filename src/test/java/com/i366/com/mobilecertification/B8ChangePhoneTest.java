/*
 * Replaces the phone bound to account 10001. unbind opens the reset screen and sends the old
 * phone's code, which leads to the bind screen. There the new phone's code binds 13900000008. The
 * account then logs out and back in with the new number and its old password to show both now
 * belong to the same id.
 */
package com.i366.com.mobilecertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.system_settings.I366More_Set;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/** B8: change the bound phone: the old phone's code unbinds it, the new phone's binds that one. */
public class B8ChangePhoneTest extends OldAppTestBase {

	/** Unbinds the bound phone with code, or with the code the SMS carried when null. */
	private void unbind(String code) throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_security_certification_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Certification_Reset, WAIT));
		runner.act("click:reset_tv");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Phone_Set_Reset, WAIT));
		// 13800000001 is the phone already bound to 10001; its code is what the server expects
		// here.
		runner.act("type:vercode_et=" + (code != null ? code : StandInServer.start().bindCode("13800000001")));
		runner.act("click:ok");
	}

	@Test
	public void newPhoneIsBoundAndLogsIn() throws Exception {
		unbind(null);
		// A good unbind code leads straight to the screen for binding a new number.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Certification_Set, WAIT));
		runner.act("type:tel_et=13900000008");
		runner.act("click:next_tv");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Phone_Set, WAIT));
		runner.act("type:vercode_et=" + StandInServer.start().bindCode("13900000008"));
		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
		assertEquals("13900000008", app().myData.getStr_Phone());

		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		// The new phone with the unchanged password must log in.
		assertTrue(oldLogInAgain("13900000008", "111111"));
		// Same account id as before, so the new number points at the old account.
		assertEquals(10001, app().myData.getiUserID());
	}

	@Test
	public void wrongSmsCodeShowsTheAppsMessage() throws Exception {
		unbind("1111");
		assertTrue(toasts(R.string.i366register_invalid_verification));
		// A refused code leaves the user on the reset screen.
		assertTrue(runner.top() instanceof I366Mobile_Phone_Set_Reset);
	}
}
