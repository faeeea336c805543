package com.i366.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.sex.SetUserSexActivity;

import org.junit.Test;

/**
 * A8: sign in with WeChat. The WeChat stand-in answers with the local identity's code, which the
 * app trades for a token at WeChat's web API (answered by the stand-in server over HTTPS). The
 * first sign-in makes a new user, who gets the WeChat nickname; the next one finds that user.
 */
public class A8WeChatLoginTest extends AppTestBase {

	@Test
	public void firstSignInMakesAUserWithTheWeChatNicknameAndTheNextFindsIt() throws Exception {
		runner.start(LoginActivity.class);
		runner.act("click:wx_login_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserSexActivity, WAIT));
		assertEquals(600, app().getLoginItem().getLand_type());
		runner.act("click:set_female_layout");
		runner.act("click:ok_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		int user = app().getUserInfo().getUser_id();

		openSettings();
		runner.act("click:annul_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT));
		runner.act("click:wx_login_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		assertEquals(user, app().getUserInfo().getUser_id());
		runner.act("click:title_head_layout");
		TextView name = runner.top().findViewById(R.id.name_text);
		assertTrue(runner.runUntil(() -> "WeChat user".contentEquals(name.getText()), WAIT));
	}

	@Test
	public void signInCancelledInWeChatSaysSo() throws Exception {
		runner.start(LoginActivity.class);
		// The user backs out of WeChat's confirmation; WeChat answers errCode -2.
		Intent cancelled = new Intent("com.i366.com.weixin.login.Action");
		cancelled.putExtra("errCode", -2);
		app().sendBroadcast(cancelled);
		assertTrue(toasts(R.string.login_token_cancel_error));
		assertTrue(runner.top() instanceof LoginActivity);
	}
}
