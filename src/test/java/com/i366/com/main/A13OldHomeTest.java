package com.i366.com.main;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.stubs.AppRunner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A13: the older home. A first login shows the video guide (left through back) and then the
 * disclaimer; each of the four tabs then opens with its data from the server.
 */
public class A13OldHomeTest extends OldAppTestBase {

	/** The name in a row of "my friends" (the page next to it lists other users by name too). */
	private static final String FRIEND_NAME = "i366main_friends_list_child_item_name_text";

	@Test
	public void eachTabOpensWithItsData() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		// a consultant's chat message among the recent contacts
		assertTrue(tab("i366main_recently", "Are you free for a call tonight?"));
		// other users on "look around", the friends on "my friends"
		assertTrue(tab("i366main_friends", "Alice"));
		openPage("friend_group_myfriend");
		assertTrue(runner.runUntil(() -> shows(FRIEND_NAME, "Newcomer"), WAIT));
		// the consultants
		assertTrue(tab("i366main_hotline", "Mia"));
		// the user's own account
		assertTrue(tab("i366main_mine", "10001"));
	}

	@Test
	public void searchingMyFriendsForNoOneSaysNoResults() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		tab("i366main_friends", "Alice");
		openPage("friend_group_myfriend");
		assertTrue(runner.runUntil(() -> shows(FRIEND_NAME, "Newcomer"), WAIT));
		runner.act("type:i366main_friends_search_edit=Zed");
		String noResults = RuntimeEnvironment.getApplication().getString(R.string.search_not_text);
		assertTrue(runner.runUntil(() -> shows(noResults) && !shows(FRIEND_NAME, "Newcomer"), WAIT));
	}

	/** Opens a tab (closing its first-time guide) and says whether it shows the text. */
	private boolean tab(String tab, String text) throws Exception {
		openPage(tab);
		return appears(text);
	}

	/** Whether a shown view of that id shows the text. */
	private boolean shows(String id, String text) {
		return shows(runner.window(), id, text);
	}

	private static boolean shows(View v, String id, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && id.equals(AppRunner.idName(v)) && text.contentEquals(((TextView) v).getText())) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), id, text)) return true;
			}
		}
		return false;
	}
}
