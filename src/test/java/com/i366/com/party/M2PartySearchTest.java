/*
 * Tests the party screen's user search. openSearch logs in, opens the party list from the right
 * menu, waits for it to load, scrolls to the search row and taps it, then returns the search
 * screen's own list. Each test types a keyword, submits it with Enter and reads the results back
 * through the adapter, one name per row. act pauses half a second after every step so the app can
 * follow before the next one.
 */
package com.i366.com.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.party.search.PartySearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M2: search users by a keyword from the party screen's search row. */
public class M2PartySearchTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** Logs in, opens the party screen from the right menu and its search row; the results list. */
	private ListView openSearch() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:party_text");
		ListView party = (ListView) runner.find("data_list");
		// Waits until the list holds more than two rows, so the users have loaded before the
		// search row is scrolled to.
		assertTrue(runner.runUntil(() -> party.getAdapter().getCount() > 2, WAIT));
		act("scroll:data_list=1");
		act("click:item_search_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartySearchActivity, WAIT));
		return (ListView) runner.find("data_list");
	}

	private static List<String> names(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_name_text)).getText().toString());
		}
		return names;
	}

	@Test
	public void keywordFindsTheUsersWhoseNamesHoldIt() throws Exception {
		ListView list = openSearch();
		act("type:search_edit=ali");
		act("key:search_edit=ENTER");
		assertTrue(runner.runUntil(() -> list.getAdapter().getCount() == 2, WAIT));
		assertEquals(Arrays.asList("Alice", "Alina"), names(list));
	}

	@Test
	public void emptyKeywordSearchesNothingAndNoMatchSaysSo() throws Exception {
		ListView list = openSearch();
		TextView none = runner.top().findViewById(R.id.data_not_text);
		act("type:search_edit=   ");
		act("key:search_edit=ENTER");
		runner.runFor(1000);
		// Nothing was asked: no answer came, so the app's "no results" line stays hidden.
		assertEquals(View.GONE, none.getVisibility());
		// A keyword that no name holds gets an empty answer: the no-results line shows with the
		// app's own text and the list stays empty.
		act("type:search_edit=zzz");
		act("key:search_edit=ENTER");
		assertTrue(runner.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
		assertEquals(runner.top().getString(R.string.search_not_text), none.getText().toString());
		assertEquals(0, list.getAdapter().getCount());
	}
}
