/*
 * Tests another user's page as seen by 100001 (Sam), opened through openPageOf, which walks the
 * friends tab and group and taps the wanted row's avatar. The first test checks Jack's id, mood
 * and a photo count of 2. A Peer logged in as Jack then asks the server for his visitors and sees
 * Sam as the only one. It then blocks Jack from the pull-down menu, waits for the local black-list
 * check, and has Jack's Peer confirm his friend list reply is now empty. The second test taps add
 * on a blocked user's page and expects a confirming tip.
 */
package com.i366.com.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import org.i366.logic.I366UserManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * C6: another user's page, opened from the friend list: profile, album and visitors; the visit is
 * recorded; the pull-down menu blocks him.
 */
public class C6UserProfileTest extends OldAppTestBase {

	private void openPageOf(String name) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		assertTrue(appears("friend_group_myfriend"));
		openPage("friend_group_myfriend");
		assertTrue(appears("Jack"));
		// Only Spammer needs the scroll; the other names appear without it.
		if (name.equals("Spammer")) {
			// The black list comes last.
			scrollToEnd("i366main_friends_list");
		}
		assertTrue(appears(name));
		// The tap goes to the avatar image in that row, which opens I366User_Data_Friend_Data.
		clickInRow(name, R.id.i366main_friends_list_child_item_avatar_image);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
	}

	@Test
	public void aFriendsPageShowsHimAndBlockingEndsTheFriendship() throws Exception {
		openPageOf("Jack");
		assertTrue(appears("100003"));
		assertTrue(appears("Weekend hiker"));
		// The count is filled in after the page opens, so this waits for "2". The wait's own
		// result is not asserted; the next line is.
		runner.runUntil(() -> shows("user_data_photo_num_tv") && "2".contentEquals(((TextView) runner.find("user_data_photo_num_tv")).getText()), WAIT);
		assertEquals("2", ((TextView) runner.find("user_data_photo_num_tv")).getText().toString());
		// The Peer is closed by try-with-resources when the block ends.
		try (Peer jack = new Peer(100003, "666666")) {
			// Sam's look is Jack's latest visit.
			jack.send(364, Peer.set(Peer.set(new ST_V_C_VistorInfoList(), "usid", 100003), "igetnum", 50));
			ST_V_C_VistorInfoList visits = jack.next(364, new ST_V_C_VistorInfoList());
			// One visit only, and its first usid is Sam's 100001: opening the page recorded him.
			assertEquals(1, visits.getIgetnum());
			assertEquals(100001, visits.getUsids()[0]);
		}

		runner.act("click:user_data_pull_down_img");
		runner.act("click:Add to blacklist");
		assertTrue(appears("ok_button_2"));
		runner.act("click:ok_button_2");
		// Polled, because the block reaches the local black list only after the server replies.
		assertTrue(runner.runUntil(() -> new I366UserManager().isBlackFriend(app(), 100003), WAIT));
		try (Peer jack = new Peer(100003, "666666")) {
			jack.send(992, new ST_V_C_ReqFriendListV480());
			// Zero in getSent_num of Jack's friend-list reply shows the friendship is gone on his
			// side too.
			assertEquals(0, jack.next(992, new ST_V_C_ReqFriendListV480()).getSent_num());
		}
	}

	@Test
	public void addingABlockedUserAsksFirst() throws Exception {
		openPageOf("Spammer");
		runner.act("click:i366friend_not_bottom_add");
		assertTrue(appears(RuntimeEnvironment.getApplication().getString(R.string.addfriendtip)));
	}
}
