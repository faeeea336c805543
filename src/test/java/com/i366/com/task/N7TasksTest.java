package com.i366.com.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N7: Sam's tasks, opened by name; their rewards go to his beans and points on the server. */
public class N7TasksTest extends OldAppTestBase {

	private static int[] balances() {
		return StandInServer.start().balances(100001);
	}

	@Test
	public void claimedRewardsGoToTheBalances() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.task.I366Task");
		assertTrue(runner.runUntil(() -> shows("Sign in today") && shows("Make 2 friends") && shows("Welcome pack"), WAIT));
		assertTrue(shows(app().getString(R.string.i366_activities_rob_end)));

		// the day's sign-in (2 beans), then the achievement of his two friends (500 points)
		runner.act("click:" + app().getString(R.string.i366task_reward_get));
		assertTrue(runner.runUntil(() -> "Reward received".equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertTrue(runner.runUntil(() -> balances()[0] == 700, WAIT));
		runner.act("click:" + app().getString(R.string.i366task_reward_get));
		assertTrue(runner.runUntil(() -> balances()[1] == 500, WAIT));
		// the limited-time gift (100 points and a rose); the server counts a claim before its reply
		// takes the screen's progress dialog away
		String grab = app().getString(R.string.i366_activities_rob_now);
		assertTrue(appears(grab));
		runner.act("click:" + grab);
		assertTrue(runner.runUntil(() -> balances()[1] == 600, WAIT));

		// the server keeps them claimed
		assertTrue(appears("i366task_back_image"));
		runner.act("click:i366task_back_image");
		runner.act("start:com.i366.com.task.I366Task");
		assertTrue(runner.runUntil(() -> shows("Sign in today") && !shows(app().getString(R.string.i366task_reward_get)), WAIT));
	}

	@Test
	public void aGiftGrabbedTwiceIsRefused() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.task.I366Task");
		String grab = app().getString(R.string.i366_activities_rob_now);
		assertTrue(appears(grab));
		runner.act("click:" + grab);
		assertTrue(runner.runUntil(() -> balances()[1] == 100, WAIT));
		assertTrue(appears(grab));
		runner.act("click:" + grab);
		assertTrue(runner.runUntil(() -> "You already have this reward".equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertArrayEquals(new int[] { 500, 100 }, balances());
	}
}
