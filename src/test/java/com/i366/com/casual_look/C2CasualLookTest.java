package com.i366.com.casual_look;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;

import org.junit.Test;

/**
 * C2: the friends tab opens on "look around", a random list of the other users; a row opens the
 * user's page. The screen checks no mistake of the user's.
 */
public class C2CasualLookTest extends OldAppTestBase {

	@Test
	public void lookAroundListsTheOtherUsers() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		I366Casual_look_Data look = app().getI366Casual_look_Data();
		// Every seeded user who chose a sex, but Sam himself.
		assertTrue(runner.runUntil(() -> look.userShow.getUserNum() == 12, WAIT));
		for (int i = 0; i < look.userShow.getUserNum(); i++) {
			assertTrue(look.userShow.getUserIdByIdx(i) != 100001);
		}
		// The rows show the users' names (the second page the app asks for scrolls the list a
		// little); Sam's friends are also named on the "my friends" page beside it.
		runner.runFor(1000);
		int shownRow = -1;
		for (int i = 0; i < look.userShow.getUserNum() && shownRow < 0; i++) {
			int user = look.userShow.getUserIdByIdx(i);
			if (user != 100003 && user != 20001 && shows(look.userShow.getUserData(user).getStr_NickName())) shownRow = i;
		}
		assertTrue(shownRow >= 0);
		int id = look.userShow.getUserIdByIdx(shownRow);
		runner.act("click:" + look.userShow.getUserData(id).getStr_NickName());
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		Friend_Data shown = (Friend_Data) runner.top().getIntent().getSerializableExtra("I366User_Data");
		assertEquals(id, shown.getiUserID());
	}
}
