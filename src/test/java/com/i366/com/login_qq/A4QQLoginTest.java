package com.i366.com.login_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.R;
import com.i366.stubs.RunApp;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.tencent.connect.UserInfo;

import org.i366.data.I366_Data;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * A4: log in with QQ (the sign-in stand-in's one local identity); its first login makes the
 * account and gives it the QQ nickname, which the next login brings back. Pictures are decoded
 * for real, as in the start: the identity has none, and the legacy mode would decode one from
 * nothing. As the start does, one picture is decoded on the main thread first: native graphics
 * used first from the app's image-loader threads abort the process.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4QQLoginTest extends OldAppTestBase {

	@Before
	public void decodeOnTheMainThreadFirst() throws Exception {
		RunApp.nativeGraphicsOnMainThread();
	}

	private void logInWithQQ() throws Exception {
		if (!(runner.top() instanceof I366Login)) runner.start(I366Login.class);
		runner.act("click:i366login_qq_logo");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
	}

	@Test
	public void firstLoginTakesTheQQNickname() throws Exception {
		I366_Data app = app();
		logInWithQQ();
		leaveStartUpPopups();
		int id = app.myData.getiUserID();
		assertTrue(id > 0);
		runner.runFor(1000);
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));

		// the account's start-up popups were left at its first login
		logInWithQQ();
		assertEquals(id, app.myData.getiUserID());
		runner.act("click:i366main_mine");
		assertTrue(runner.runUntil(() -> UserInfo.LOCAL_NICKNAME.equals(
				((TextView) runner.find("i366more_my_data_my_name_tv")).getText().toString()), WAIT));
	}

	@Test
	public void olderQQSignInGoesOnWhenItsProgressDialogNeverShowed() throws Exception {
		// The login screen makes no dialog for the QQ sign-in's progress id, so none shows.
		runner.start(I366Login.class);
		I366Login login = (I366Login) runner.top();
		new I366Login_QQ(login, new I366_ProgressDialog(login, R.string.loadingdialog, 3)).login();
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
	}
}
