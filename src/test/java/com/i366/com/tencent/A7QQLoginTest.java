package com.i366.com.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.sex.SetUserSexActivity;
import com.tencent.connect.UserInfo;

import org.junit.Test;

/**
 * A7: sign in with QQ (the stand-in signs in as one local identity). The first sign-in makes a new
 * user, who chooses a sex and gets the QQ nickname; the next one finds that user.
 */
public class A7QQLoginTest extends AppTestBase {

	@Test
	public void firstSignInMakesAUserWithTheQqNicknameAndTheNextFindsIt() throws Exception {
		runner.start(LoginActivity.class);
		runner.act("click:tencent_login_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserSexActivity, WAIT));
		assertEquals(200, app().getLoginItem().getLand_type());
		runner.act("click:set_man_layout");
		runner.act("click:ok_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		int user = app().getUserInfo().getUser_id();

		// The main screen sent the QQ nickname; the next sign-in brings it back from the server.
		openSettings();
		runner.act("click:annul_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
		runner.act("click:tencent_login_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		assertEquals(user, app().getUserInfo().getUser_id());
		runner.act("click:title_head_layout");
		TextView name = runner.top().findViewById(R.id.name_text);
		assertTrue(runner.runUntil(() -> UserInfo.LOCAL_NICKNAME.contentEquals(name.getText()), WAIT));
	}
}
