package com.i366.com.hotline.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;

import org.junit.Test;

/**
 * G8: messages users left for a consultant come after her login; the recent list's message board
 * row opens them.
 */
public class G8LeaveMessageBoardTest extends OldAppTestBase {

	/** Logs in as Lily and opens the message board from the recent list. */
	private void openBoard() throws Exception {
		assertTrue(logInOld("20001", "333333"));
		runner.act("click:i366main_recently");
		assertTrue(appears("Message board"));
		assertEquals("2", ((TextView) runner.find("i366main_recently_list_item_msg_not_read_num_text")).getText().toString());
		runner.act("click:Message board");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Counselor_Leave_Msg_Board && shows("message_text"), WAIT));
	}

	@Test
	public void boardShowsTheMessagesNewestFirst() throws Exception {
		openBoard();
		assertTrue(shows("Thanks for the advice last week."));
		assertTrue(shows("Are you free for a call tonight?"));
		// newest first: Newcomer's message above Tom's
		assertTrue(y("Newcomer") < y("Tom"));
	}

	private int y(String name) {
		int[] at = new int[2];
		runner.find(name).getLocationOnScreen(at);
		return at[1];
	}

	@Test
	public void clearingAsksFirst() throws Exception {
		openBoard();
		runner.act("click:clear_text");
		runner.act("click:cancel_button_2");
		assertTrue(shows("Are you free for a call tonight?"));
		runner.act("click:clear_text");
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> !shows("Are you free for a call tonight?"), WAIT));
		assertFalse(shows("Thanks for the advice last week."));
	}
}
