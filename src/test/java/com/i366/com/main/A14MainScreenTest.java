/*
 * Logs in on the newer home and checks that tapping the title opens the sliding menu and fills in
 * the user's name. The menu is checked closed first, so the open state is known to come from the
 * tap.
 */
package com.i366.com.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.fragment.SlidingMenu;

import org.junit.Test;

/** A14: the newer home, a sliding menu over the fragments, opened from the title. */
public class A14MainScreenTest extends AppTestBase {

	@Test
	public void titleOpensTheMenuWithTheUsersName() throws Exception {
		assertTrue(logIn("10001", "111111"));
		I366MainActivity main = (I366MainActivity) runner.top();
		SlidingMenu menu = main.getSlidingMenu();
		assertFalse(menu.isMenuOpen());
		runner.act("click:title_head_layout");
		assertTrue(runner.runUntil(menu::isMenuOpen, WAIT));
		TextView name = main.findViewById(R.id.name_text);
		// The name loads after the menu opens, so the loop polls until it reads "Tom".
		assertTrue(runner.runUntil(() -> "Tom".contentEquals(name.getText()), WAIT));
	}
}
