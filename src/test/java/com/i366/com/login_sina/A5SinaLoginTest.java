package com.i366.com.login_sina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366_Data;
import org.junit.Test;

/**
 * A5: log in with Sina Weibo (the sign-in stand-in's one local identity, whose token Weibo's web
 * API, answered by the stand-in server, confirms); its first login makes the account, puts up the
 * Weibo avatar and saves the Weibo nickname, which the next login brings back.
 */
public class A5SinaLoginTest extends OldAppTestBase {

	private void logInWithSina() throws Exception {
		if (!(runner.top() instanceof I366Login)) runner.start(I366Login.class);
		runner.act("click:i366login_sina_logo");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
	}

	@Test
	public void firstLoginTakesTheWeiboNicknameAndAvatar() throws Exception {
		I366_Data app = app();
		logInWithSina();
		leaveStartUpPopups();
		int id = app.myData.getiUserID();
		assertTrue(id > 0);
		// the avatar goes up to the file server, then the profile is saved
		assertTrue(runner.runUntil(() -> !app.myData.getStr_PicName().isEmpty()
				&& StandInServer.start().file(app.myData.getStr_PicName()) != null, WAIT));
		runner.runFor(1000);
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));

		logInWithSina();
		assertEquals(id, app.myData.getiUserID());
		assertNotNull(StandInServer.start().file(app.myData.getStr_PicName()));
		runner.act("click:i366main_mine");
		assertTrue(runner.runUntil(() -> "Weibo Yu".equals(
				((TextView) runner.find("i366more_my_data_my_name_tv")).getText().toString()), WAIT));
	}
}
