package com.i366.com;

import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;

/** The older generation's screens: logs in from its own login screen. */
public abstract class OldAppTestBase extends AppTestBase {

	/** Logs in from the older login screen as the user does; true when the older home opened. */
	protected boolean oldLogIn(String account, String password) throws Exception {
		runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
		return runner.runUntil(() -> runner.top() instanceof I366Main, WAIT);
	}
}
