package com.i366.com.mobilecertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/** N4: a QQ account binds a phone on the forced binding screen, opened by name, with the SMS code. */
public class N4ForcedPhoneBindingTest extends OldAppTestBase {

	private static final String PHONE = "13900000006";

	private void askCode() throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_qq_logo");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		leaveStartUpPopups();
		runner.act("start:com.i366.com.mobilecertification.I366Mobile_Certification_Login");
		runner.act("type:tel_et=" + PHONE);
		runner.act("type:pwd_et=qqpass1");
		runner.act("type:verpwd_et=qqpass1");
		runner.act("click:ok_tv");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Mobile_Login_Phone, WAIT));
	}

	@Test
	public void boundPhoneLogsIn() throws Exception {
		askCode();
		runner.act("type:vercode_et=" + StandInServer.start().bindCode(PHONE));
		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		int id = app().myData.getiUserID();

		// the server keeps the phone bound: it logs in to the same account
		runner.act("menu");
		runner.act("click:menu_text_5");
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertTrue(oldLogInAgain(PHONE, "qqpass1"));
		assertEquals(id, app().myData.getiUserID());
		assertEquals(PHONE, app().myData.getStr_Phone());
	}

	@Test
	public void wrongCodeShowsTheAppsMessage() throws Exception {
		askCode();
		String code = StandInServer.start().bindCode(PHONE);
		// Picks a code that cannot match: if the server's code is 0000 it types 1111, otherwise it
		// types 0000.
		runner.act("type:vercode_et=" + (code.equals("0000") ? "1111" : "0000"));
		runner.act("click:ok");
		assertTrue(toasts(R.string.i366register_invalid_verification));
		assertTrue(runner.top() instanceof I366Mobile_Login_Phone);
	}
}
