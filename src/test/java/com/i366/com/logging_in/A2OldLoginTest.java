package com.i366.com.logging_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366_Data;
import org.junit.Test;

/** A2: log in with an account and password on the older login screen. */
public class A2OldLoginTest extends OldAppTestBase {

	@Test
	public void seededAccountReachesTheOlderHomeWithItsData() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		I366_Data app = app();
		assertEquals(10001, app.myData.getiUserID());
		assertEquals("Tom", app.myData.getStr_NickName());
		// The requests after login are answered: the friend list arrives.
		assertTrue(runner.runUntil(() -> app.getI366MainFriendData().getFriendData().getFriendDatasSize() == 1, WAIT));
		assertEquals(10002, (int) app.getI366MainFriendData().getFriendData().getFriendDatasItem(0));
	}

	@Test
	public void wrongPasswordShowsTheAppsMessage() throws Exception {
		runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=10001");
		runner.act("type:i366login_password_edit=wrong12");
		runner.act("click:i366login_login_btn");
		assertTrue(toasts(R.string.i366land_password_error));
		assertTrue(runner.top() instanceof I366Login);
		assertFalse(StandInServer.start().isOnline(10001));
	}

	@Test
	public void savedAccountIsPickedFromTheDropDown() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("menu");
		// The menu's fifth text item, once confirmed, returns to the login screen while keeping
		// the account saved.
		runner.act("click:menu_text_5");
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));

		View list = runner.top().findViewById(R.id.login_acc_pull_layout);
		// Clearing the account field first means the fields can only be refilled by the drop-down
		// pick.
		runner.act("type:i366login_account_edit=");
		runner.act("click:i366login_userid_slippage_image");
		assertTrue(runner.runUntil(() -> list.getVisibility() == View.VISIBLE, WAIT));
		runner.act("click:login_acc_tv");
		runner.runFor(500);
		// Picking a saved account hides the list and fills in both the account and its stored
		// password.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("10001", ((TextView) runner.find("i366login_account_edit")).getText().toString());
		assertEquals("111111", ((TextView) runner.find("i366login_password_edit")).getText().toString());
		runner.act("click:i366login_login_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
	}
}
