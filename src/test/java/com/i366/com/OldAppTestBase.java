package com.i366.com;

import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366More_Set;

/** Tests of the older screens, which start from the older login screen. */
public abstract class OldAppTestBase extends AppTestBase {

	/**
	 * Logs in from the older login screen (started unless it shows) as the user does; true when
	 * the older home opened.
	 */
	protected boolean logInOld(String account, String password) throws Exception {
		if (!(runner.top() instanceof I366Login)) runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
		return runner.runUntil(() -> runner.top() instanceof I366Main, WAIT);
	}

	/** From the older home: the Square tab, then its settings button; true when settings opened. */
	protected boolean openSettings() throws Exception {
		runner.act("click:i366main_mine");
		runner.runFor(300);
		runner.act("click:i366main_square_set_img");
		return runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT);
	}
}
