package com.i366.com.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;

import org.i366.data.I366Application;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** M1: browse the other users from the right menu, filter them by sex, stop taking video invites. */
public class M1PartyListTest extends AppTestBase {

	/** One user step, then half a second for the app to follow it. */
	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** Logs in as Tom and opens the party screen from the right menu; its list. */
	private ListView openParty() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:party_text");
		return (ListView) runner.find("data_list");
	}

	/** The names of the listed users (the adapter's row 0 is the search row). */
	private static List<String> names(ListView list) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_name_text)).getText().toString());
		}
		return names;
	}

	@Test
	public void browseFilterAndTurnInvitesOff() throws Exception {
		ListView list = openParty();
		List<String> everyone = Arrays.asList("Lily", "Anna", "Mia", "Alice", "Bob", "Carol", "Dave", "Alina", "Sam", "Jack", "Rose",
				"Spammer");
		// a page of ten of them
		assertTrue(runner.runUntil(() -> new HashSet<String>(names(list)).size() == 10 && everyone.containsAll(names(list)), WAIT));

		act("click:title_select_layout");
		act("click:Men");
		assertTrue(runner.runUntil(() -> new HashSet<String>(names(list)).equals(new HashSet<String>(Arrays.asList("Bob", "Dave", "Sam", "Jack", "Spammer"))), WAIT));

		act("click:title_text");
		act("click:Invisible");
		// The server keeps the switch: the next login reads it back with the profile.
		I366Application app = app();
		app.getTcpManager().onDestroy();
		assertTrue(logIn("10001", "111111"));
		assertTrue(runner.runUntil(() -> app.getUserInfo().getIs_accept_invite() == 0, WAIT));
	}

	@Test
	public void pickingTheFilterInForceKeepsTheList() throws Exception {
		ListView list = openParty();
		assertTrue(runner.runUntil(() -> names(list).size() == 10, WAIT));
		List<String> before = names(list);
		act("click:title_select_layout");
		act("click:Everyone");
		runner.runFor(1000);
		// No new random list was asked for: the shuffled order stays.
		assertEquals(before, names(list));
	}
}
