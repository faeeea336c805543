package com.i366.com;

import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366More_Set;
import com.i366.stubs.AppRunner;
import com.i366.ui.dialog.DialogDisclaimer;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The older generation's screens: logs in from its own login screen. */
public abstract class OldAppTestBase extends AppTestBase {

	/**
	 * Logs in from the older login screen as the user does; true when the older home opened. The
	 * video guide and the disclaimer a first login shows on the home are left as a user leaves them.
	 */
	protected boolean oldLogIn(String account, String password) throws Exception {
		if (!oldLogInAgain(account, password)) return false;
		leaveStartUpPopups();
		return true;
	}

	/**
	 * A later login of an account in the same test, whose first login left the start-up popups
	 * (they show no more): from the older login screen (started unless it shows) as the user does;
	 * true when the older home opened.
	 */
	protected boolean oldLogInAgain(String account, String password) throws Exception {
		if (!(runner.top() instanceof I366Login)) runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
		return runner.runUntil(() -> runner.top() instanceof I366Main, WAIT);
	}

	/** The video guide of a first login, left through back and "yes"; then the disclaimer, agreed to. */
	protected void leaveStartUpPopups() throws Exception {
		assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
		runner.act("back");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogDisclaimer
				&& ShadowDialog.getLatestDialog().isShowing(), WAIT));
		runner.act("click:ok_button");
	}

	/** From the older home: the Square tab, then its settings button; true when settings opened. */
	protected boolean openOldSettings() throws Exception {
		runner.act("click:i366main_mine");
		runner.runFor(300);
		runner.act("click:i366main_square_set_img");
		return runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT);
	}
}
