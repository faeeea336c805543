/*
 * Drives the people-search screen through the test runner. openSearch logs in with the old login,
 * opens the friends page, taps its search entry and waits for I366Search_Friend, so every test
 * starts on that form. One test searches first by number, then by a city picked province first,
 * and checks which names the result list shows. The other taps search with nothing filled in and
 * expects a refusal toast while the form stays on top.
 */
package com.i366.com.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;

/** C3: search people by number, or by sex, age, nickname and city (chosen province by province). */
public class C3SearchPeopleTest extends OldAppTestBase {

	private void openSearch() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		assertTrue(appears("friend_group_search"));
		runner.act("click:friend_group_search");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Search_Friend, WAIT));
	}

	@Test
	public void searchByNumberAndByCity() throws Exception {
		openSearch();
		runner.act("type:i366search_friend_condition_edit=100004");
		runner.act("click:i366search_friend_condition_search_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Search_Result, WAIT));
		assertTrue(appears("Rose"));
		runner.act("click:i366may_concern_back_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Search_Friend, WAIT));

		// The city picker has two levels. Tapping a province and then "Any" closes it back to the
		// search form, where the province must show as the chosen city.
		runner.act("click:i366search_friend_city_bg_text");
		assertTrue(appears("Beijing"));
		runner.act("click:Beijing");
		assertTrue(appears("Any"));
		runner.act("click:Any");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Search_Friend, WAIT));
		assertTrue(appears("Beijing"));
		runner.act("click:i366search_friend_search_button");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Search_Result, WAIT));
		assertTrue(appears("Jack"));
		assertTrue(appears("Spammer"));
		assertFalse(shows("Rose"));
	}

	@Test
	public void aSearchWithoutCriteriaIsRefused() throws Exception {
		openSearch();
		runner.act("click:i366search_friend_search_button");
		assertTrue(toasts(R.string.consearchnull));
		// The toast has already been seen, so this is checked without waiting: the refused search
		// must not have left the form.
		assertTrue(runner.top() instanceof I366Search_Friend);
	}
}
