package com.i366.com.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.party.search.PartySearchActivity;

import org.junit.Test;

/** M6: the follow lists of the right menu: followed hosts, and followed users. */
public class M6FollowListTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** From the main screen: the right menu's follow item, then the tab of followed users. */
	private void openFollowedUsers() throws Exception {
		act("click:title_head_layout");
		act("click:follow_text");
		act("click:follow_user_text");
	}

	/** The view the user sees by this name, or null. */
	private View shown(String name) {
		try {
			return runner.find(name);
		} catch (IllegalArgumentException none) {
			return null;
		}
	}

	@Test
	public void aFollowedUserShowsInTheList() throws Exception {
		assertTrue(logIn("10001", "111111"));
		// Tom follows the host Anna (seeded): the first tab lists her.
		act("click:title_head_layout");
		act("click:follow_text");
		ListView hosts = (ListView) runner.find("data_list");
		assertTrue(runner.runUntil(() -> hosts.getAdapter().getCount() > 1, WAIT));
		assertEquals("Anna", ((TextView) runner.find("item_name_text")).getText().toString());

		// Tom follows Alice on her profile, found by the party screen's search.
		act("click:title_head_layout");
		act("click:party_text");
		ListView party = (ListView) runner.find("data_list");
		assertTrue(runner.runUntil(() -> party.getAdapter().getCount() > 2, WAIT));
		act("scroll:data_list=1");
		act("click:item_search_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartySearchActivity, WAIT));
		act("type:search_edit=alice");
		act("key:search_edit=ENTER");
		assertTrue(runner.runUntil(() -> runner.top().findViewById(R.id.data_list) instanceof ListView
				&& ((ListView) runner.top().findViewById(R.id.data_list)).getAdapter().getCount() == 1, WAIT));
		act("click:Alice");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
		act("click:follow_text");
		act("back");
		act("click:cancel_text");

		openFollowedUsers();
		ListView users = (ListView) runner.find("data_list");
		assertTrue(runner.runUntil(() -> users.getAdapter().getCount() > 1, WAIT));
		assertEquals("Alice", ((TextView) runner.find("item_name_text")).getText().toString());
	}

	@Test
	public void noFollowsYetSaysSo() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openFollowedUsers();
		assertTrue(runner.runUntil(() -> shown("follow_not_text") != null, WAIT));
		assertEquals(runner.top().getString(R.string.follow_not_text), ((TextView) shown("follow_not_text")).getText().toString());
	}
}
