/*
 * Tests a user profile opened from the party list. openAlice logs in, opens the list from the
 * right menu, finds the target's row by scanning the wrapped adapter, scrolls to it and taps the
 * name. It then waits until the server's gift count shows, so the profile has loaded before any
 * check. The first test follows the user, opens the lights and received-gifts screens, files a
 * report and reopens the profile to see the follow kept. The second submits a report with no
 * reason picked.
 */
package com.i366.com.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.anchor.report.AnchorReportActivity;
import com.i366.com.gift.user.UserGiftActivity;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.user.LeveLightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** M3: a user's profile from the party list: follow, lights, received gifts, report. */
public class M3PartyInfoTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/** Logs in as Tom, opens the party list from the right menu and taps Alice's row. */
	private Activity openAlice() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:party_text");
		ListView list = (ListView) runner.find("data_list");
		// The list wraps its adapter to add header rows; the wrapped adapter holds only the list's
		// own rows, and its row 0 is the search row, so the scan starts at 1.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(runner.runUntil(() -> adapter.getCount() > 2, WAIT));
		int row = 1;
		while (!"Alice".contentEquals(((TextView) adapter.getView(row, null, list).findViewById(R.id.item_name_text)).getText())) row++;
		// The scroll position is one more than the wrapped index because the outer list counts one
		// header row first; the search row, wrapped row 0, is outer position 1.
		act("scroll:data_list=" + (row + 1));
		act("click:Alice");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
		// The profile as the server has it: Alice has received 6 gifts and has one follower.
		assertTrue(runner.runUntil(() -> "6".equals(text(R.id.gift_size_text)), WAIT));
		return runner.top();
	}

	@Test
	public void followSeeLightsGiftsAndReport() throws Exception {
		openAlice();
		assertEquals("ID: 30001", text(R.id.user_id_text));
		assertEquals("1", text(R.id.follow_text));
		act("click:follow_text");
		// The count is read right after the tap's half-second pause, without waiting for a reload,
		// and has already gone from 1 to 2.
		assertEquals("2", text(R.id.follow_text));

		act("click:light_leve_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LeveLightActivity, WAIT));
		assertEquals("Ta need 380 more lights to reach Beacon", text(R.id.item_next_leve_text));
		act("back");

		act("click:gift_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserGiftActivity, WAIT));
		ListView gifts = (ListView) runner.find("data_list");
		assertTrue(runner.runUntil(() -> gifts.getAdapter().getCount() == 3 + 1, WAIT));
		assertEquals("Sent Cake x2", ((TextView) runner.find("gift_msg_text")).getText().toString());
		act("back");

		act("click:report_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorReportActivity, WAIT));
		act("click:Scam");
		act("type:create_daily_edit=Asks for money");
		act("click:submit_text");
		// A submitted report closes the report screen and returns to the profile; the success text
		// is then read from the latest toast.
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
		assertEquals(runner.top().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());

		// The follow is kept: the profile opened again counts Tom among the followers.
		act("back");
		act("click:Alice");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
		assertTrue(runner.runUntil(() -> "2".equals(text(R.id.follow_text)), WAIT));
	}

	@Test
	public void reportWithoutAReasonIsRefused() throws Exception {
		openAlice();
		act("click:report_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorReportActivity, WAIT));
		// No reason was tapped, so the app refuses the submission with its message and the report
		// screen stays open.
		act("click:submit_text");
		assertEquals(runner.top().getString(R.string.report_type_failure), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof AnchorReportActivity);
	}
}
