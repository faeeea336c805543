package com.i366.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.I366DialogSignMember;
import com.i366.ui.dialog.I366DialogSignSevenDays;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F7: the home offers the day's sign-in reward: the seven-day rewards to everyone, the members'
 * sign-in to members. Both come after the first-run guide and disclaimer, which these users have
 * been through on an earlier run, while the home has the window's focus (the runner gives none, so
 * the test does, as the device would).
 */
public class F7DailySignInTest extends OldAppTestBase {

	private final I366_Data app = app();

	/** Logs in as a user who has seen the first-run guide and disclaimer. */
	private void logInAfterGuide(String account, String password) throws Exception {
		closeSignInRewards = false;
		app.getSharedPreferences("Status", 0).edit().putBoolean("NewVideoGuide_" + account, false)
				.putBoolean("IsShowDisClainer_" + account, true).commit();
		assertTrue(logInOld(account, password));
		runner.top().onWindowFocusChanged(true);
	}

	private boolean dialogShows(Class<? extends Dialog> c) throws Exception {
		return runner.runUntil(() -> c.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), WAIT);
	}

	private boolean rewardToast(int reward) throws Exception {
		String text = app.getString(R.string.i366recently_reward_seccessful, reward);
		return runner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	@Test
	public void sevenDayRewardIsClaimedOncePerDay() throws Exception {
		logInAfterGuide("10001", "111111");
		assertTrue(dialogShows(I366DialogSignSevenDays.class));
		runner.act("click:i366dialog_task_sign_get_reward_img");
		// day one: 50 lemi, shown as 5
		assertTrue(rewardToast(5));
		assertTrue(runner.runUntil(() -> app.myData.getLemi() == 50, WAIT));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.getSignData().getSignDataOfSevenDays().isSignedToday());
		// Tom is no member: the members' sign-in is not offered after it
		runner.top().onWindowFocusChanged(true);
		runner.runFor(500);
		assertFalse(ShadowDialog.getLatestDialog() instanceof I366DialogSignMember);
	}

	@Test
	public void memberSignsInForTheMembersReward() throws Exception {
		logInAfterGuide("20002", "444444");
		assertTrue(dialogShows(I366DialogSignMember.class));
		runner.act("click:get_reward_img");
		// a red member's reward: 200 lemi, shown as 20
		assertTrue(rewardToast(20));
		assertEquals(200, app.myData.getLemi());
	}

	@Test
	public void noMemberIsOfferedAMembership() throws Exception {
		logInAfterGuide("10001", "111111");
		assertTrue(dialogShows(I366DialogSignSevenDays.class));
		runner.act("click:i366dialog_task_sign_buy_member_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT));
	}
}
