package com.i366.com;

import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;

import org.robolectric.shadows.ShadowToast;

/** The older generation's tests: they log in through its own login screen. */
public abstract class OldAppTestBase extends AppTestBase {

	/** Logs in from I366Login as the user does; true when the older home opened. */
	protected boolean logInOld(String account, String password) throws Exception {
		runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
		return runner.runUntil(() -> runner.top() instanceof I366Main, WAIT);
	}

	/** Whether a visible view has this id name or text. */
	protected boolean shows(String name) {
		try {
			runner.find(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Runs until the latest toast is the app's string id; true if it came. */
	protected boolean toast(int id) throws Exception {
		String text = runner.top().getString(id);
		return runner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}
}
