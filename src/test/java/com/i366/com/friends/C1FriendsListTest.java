/*
 * Drives the older app's friends tab with runner actions after logging in as 100001, then checks
 * both the app's friend data and the server's side through a second session played as Jack (Peer).
 * openMyFriends must run first in each test: it logs in, opens the friends page and then its
 * my-friends group, so names such as Jack and Lily can appear.
 */
package com.i366.com.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;

import org.i366.logic.I366UserManager;
import org.junit.Test;

/** C1: the older home's friends tab lists friends and the black list; a friend can be deleted. */
public class C1FriendsListTest extends OldAppTestBase {

	private void openMyFriends() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		assertTrue(appears("friend_group_myfriend"));
		openPage("friend_group_myfriend");
	}

	@Test
	public void deletingAFriendTakesHimOffBothLists() throws Exception {
		openMyFriends();
		assertTrue(appears("Jack"));
		assertTrue(appears("Lily"));
		// The black list comes after them (below the screen's fold).
		I366FriendData data = app().getI366MainFriendData().getFriendData();
		// Polls the app's friend data instead of the screen: the test passes only when the black
		// list holds exactly one entry and id 100005 maps to Spammer.
		assertTrue(runner.runUntil(() -> data.getBlackListSize() == 1 && "Spammer".equals(data.getFriendMapItem(100005).getNickName()), WAIT));
		inRow("Jack", R.id.i366main_friends_list_child_item_data_layout).performLongClick();
		runner.act("click:Delete friend");
		assertTrue(appears("Delete friend Jack?"));
		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.delete_ok));
		assertFalse(new I366UserManager().isFriend(app(), 100003));
		// inRow throws IllegalArgumentException once no row shows Jack, so this poll succeeds only
		// after his row has left the list.
		assertTrue(runner.runUntil(() -> {
			try {
				inRow("Jack", R.id.i366main_friends_list_child_item_data_layout);
				return false;
			} catch (IllegalArgumentException e) {
				return true;
			}
		}, WAIT));
		// Jack's own list has lost Sam too.
		try (Peer jack = new Peer(100003, "666666")) {
			// Request 992 asks the server for Jack's own friend list; a sent count of 0 shows the
			// deletion reached his side as well.
			jack.send(992, new ST_V_C_ReqFriendListV480());
			assertEquals(0, jack.next(992, new ST_V_C_ReqFriendListV480()).getSent_num());
		}
	}

	@Test
	public void aTooLongSearchIsRefused() throws Exception {
		openMyFriends();
		assertTrue(appears("Jack"));
		// Seventeen letters in the search box are enough to draw the app's input-limit toast.
		runner.act("type:i366main_friends_search_edit=abcdefghijklmnopq");
		assertTrue(toasts(R.string.inputLimit));
	}
}
