/*
 * Checks that the system notices fetched at login show in the message screen, which is reached
 * through the sliding menu's message icon. openMenu waits for the menu to finish opening before
 * anything inside it is clicked, and openMessages builds on it. One account sees two unread
 * notices counted on the menu badge, reads them and finds the badge gone on return; an account
 * with no notices sees the empty-list note.
 */
package com.i366.com.msg;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366MainActivity;

import org.junit.Test;

/** M11: the system notices the login fetched (mail list 90) show in the message screen. */
public class M11SystemMessagesTest extends AppTestBase {

	private void openMenu() throws Exception {
		runner.act("click:title_head_layout");
		assertTrue(runner.runUntil(((I366MainActivity) runner.top()).getSlidingMenu()::isMenuOpen, WAIT));
	}

	private void openMessages() throws Exception {
		openMenu();
		runner.act("click:msg_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof MsgActivity, WAIT));
	}

	@Test
	public void noticesOfTheLoginAreListedAndCountedUnread() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openMenu();
		TextView unread = runner.top().findViewById(R.id.msg_num_text);
		// The badge is filled in once the login's answers arrive, so the test polls until it is
		// visible and reads 2 rather than checking once.
		assertTrue(runner.runUntil(() -> unread.getVisibility() == View.VISIBLE && "2".contentEquals(unread.getText()), WAIT));
		runner.act("click:msg_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof MsgActivity, WAIT));
		assertTrue(shows("Welcome! Pick a consultant on the main screen to start a video chat."));
		assertTrue(shows("Your first five minutes with a new consultant are free this week."));
		runner.act("click:back_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity && unread.getVisibility() == View.GONE, WAIT));
	}

	@Test
	public void userWithoutNoticesSeesTheEmptyNote() throws Exception {
		assertTrue(logIn("20001", "333333"));
		openMessages();
		assertTrue(runner.top().findViewById(R.id.msg_not_text).getVisibility() == View.VISIBLE);
	}
}
