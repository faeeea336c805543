package com.i366.com.friends;

import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.casual_look.I366Casual_look_Data;
import com.i366.com.main.I366Main;

import org.junit.Test;

/**
 * N2: the add-friends hub, which nothing in the app opens, opened by name: "make friends" leads
 * to the random users of the home's look-around page. The hub checks no mistake of the user's.
 */
public class N2AddFriendsTest extends OldAppTestBase {

	@Test
	public void makeFriendsShowsRandomUsers() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.friends.I366Main_AddFriends");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_AddFriends, WAIT));
		runner.act("click:i366main_friends_make_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main
				&& ((I366Main) runner.top()).getCurrentActivity() instanceof I366MainFriendGroup, WAIT));
		I366Casual_look_Data look = app().getI366Casual_look_Data();
		// Every seeded user who chose a sex, but Sam himself.
		assertTrue(runner.runUntil(() -> look.userShow.getUserNum() == 12, WAIT));
		String name = look.userShow.getUserData(look.userShow.getUserIdByIdx(0)).getStr_NickName();
		assertTrue(appears(name));
	}
}
