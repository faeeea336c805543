/*
 * Signs in as Tom and drives Lily's anchor page, opened from the consultant list. One test opens
 * her big photo gallery and her received gifts, follows her, reports her, and then reopens the
 * page to check that the follow was kept. The other test submits a report without a reason and
 * expects it to be refused. Both tests begin with openLily, and every step goes through act, which
 * lets the runner run 500 ms after it so the screens can react before the next check.
 */
package com.i366.com.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.anchor.info.AnchorInfoActivity;
import com.i366.com.anchor.report.AnchorReportActivity;
import com.i366.com.gift.anchor.AnchorGiftActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** L2: an anchor's page from the consultant list: photos in the big gallery, received gifts, follow, report. */
public class L2ViewAnchorTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/**
	 * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
	 * count includes those views; unwrapping leaves only the data rows, so 3 consultants compare
	 * as 3.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Logs in as Tom and taps Lily on the consultant list; her page shows her 3 photos and 8 gifts. */
	private void openLily() throws Exception {
		assertTrue(logIn("10001", "111111"));
		ListAdapter consultants = rows((ListView) runner.top().findViewById(R.id.data_list));
		// The adapter is fetched once, and its count is polled until the server's list has filled
		// it.
		assertTrue(runner.runUntil(() -> consultants.getCount() == 3, WAIT));
		act("click:Lily");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorInfoActivity, WAIT));
		GridView photos = (GridView) runner.find("photo_grid");
		// Waits until both hold at once: the grid has 3 photos and the gift count reads "8".
		assertTrue(runner.runUntil(() -> photos.getAdapter().getCount() == 3 && "8".equals(text(R.id.gift_size_text)), WAIT));
	}

	@Test
	public void photosGiftsFollowAndReport() throws Exception {
		openLily();
		// This is the follower count before Tom follows; after one tap on follow_text it is
		// expected one higher, 129.
		assertEquals("128", text(R.id.follow_text));

		// Position 1 is the second photo, so the gallery title reads 2 of 3.
		act("click:photo_grid=1");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorPhotoBigActivity, WAIT));
		assertEquals("2/3", text(R.id.gallery_title_text));
		// another anchor's photos cannot be deleted
		assertFalse(shows("gallery_delete_text"));
		act("back");

		act("click:gift_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorGiftActivity, WAIT));
		ListAdapter gifts = rows((ListView) runner.find("data_list"));
		assertTrue(runner.runUntil(() -> gifts.getCount() == 3, WAIT));
		assertEquals("Gifts Lily received", text(R.id.title_text));
		// The row text joins the gift's name and count, here two Teddy bears.
		assertEquals("Sent Teddy bear x2", ((TextView) runner.find("gift_msg_text")).getText().toString());
		act("back");

		act("click:follow_text");
		assertEquals("129", text(R.id.follow_text));

		act("click:report_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorReportActivity, WAIT));
		act("click:Scam");
		act("type:create_daily_edit=Asks for money");
		act("click:submit_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorInfoActivity, WAIT));
		// The success toast is checked only after the report screen has closed back to Lily's
		// page.
		assertEquals(runner.top().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());

		// the follow is kept: Lily's page opened again counts Tom among her followers
		act("back");
		// Opening the page again reloads it, so 129 shows that the server kept the follow and not
		// just the screen.
		act("click:Lily");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorInfoActivity, WAIT));
		assertTrue(runner.runUntil(() -> "129".equals(text(R.id.follow_text)), WAIT));
	}

	@Test
	public void reportWithoutAReasonIsRefused() throws Exception {
		openLily();
		act("click:report_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorReportActivity, WAIT));
		act("click:submit_text");
		// With no reason clicked, submit shows report_type_failure, and the next line checks that
		// the report screen stays open.
		assertEquals(runner.top().getString(R.string.report_type_failure), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof AnchorReportActivity);
	}
}
