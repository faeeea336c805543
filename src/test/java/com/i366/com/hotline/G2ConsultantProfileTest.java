/*
 * Opens Lily's consultant profile from the home list as Tom and checks its counts, its photo grid,
 * the received-gift screen, a follow, formatting under a comma locale and the photo viewer's top
 * bar. openLily, text and clickFirstItem are shared by all three tests. openLily waits until the
 * received-gift count shows, so the checks that follow read a filled profile.
 */
package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_Hotline_Information;
import com.i366.com.hotline.recvgift.ActivityHotlineRecvGift;
import com.i366.com.lookpic.myhotlinealbum.I366My_HotLine_Album_Detail;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;

/** G2: a consultant's profile from the home's list: photos, received gifts, follow. */
public class G2ConsultantProfileTest extends OldAppTestBase {

	/** Logs in as Tom and opens Lily's profile from the list. */
	private void openLily() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		assertTrue(appears("Lily"));
		runner.act("click:Lily");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information
				&& shows("recv_gift_num"), WAIT));
	}

	private String text(String id) {
		return ((TextView) runner.find(id)).getText().toString();
	}

	private void clickFirstItem(String grid) {
		GridView g = (GridView) runner.find(grid);
		// Clicks the grid's first laid-out child at position 0 with id 0; getChildAt returns null
		// if the grid has no child yet.
		g.performItemClick(g.getChildAt(0), 0, 0);
	}

	@Test
	public void profileShowsPhotosGiftsAndFollows() throws Exception {
		openLily();
		assertEquals("Lily", text("i366main_hotline_data_name_text"));
		assertEquals("128", text("counselor_attention_tv"));
		assertEquals(3, ((GridView) runner.find("i366main_hotline_photo_grid")).getCount());
		assertEquals("8", text("recv_gift_num"));

		// Following her raises the follower count shown by one, from 128 to 129.
		runner.act("click:i366main_hotline_attention_text");
		assertTrue(toasts(R.string.i366hotline_attention_success));
		assertEquals("129", text("counselor_attention_tv"));

		clickFirstItem("i366main_hotline_photo_grid");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_HotLine_Album_Detail, WAIT));
		runner.act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information, WAIT));

		clickFirstItem("gift_grid");
		// newest first: the teddy bears, then the roses
		String bear = runner.top().getString(R.string.gift_info_resrntly_2, "Teddy bear x2");
		String roses = runner.top().getString(R.string.gift_info_resrntly_2, "Rose x5");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityHotlineRecvGift && shows(bear) && shows(roses), WAIT));
	}

	@Test
	public void profileOpensWhereTheDecimalMarkIsAComma() throws Exception {
		// The default locale is saved and put back in finally, so later tests keep it even when
		// this one fails.
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			openLily();
			// Germany's decimal mark is a comma, so the reputation score must be formatted with it
			// and the profile must still open.
			assertTrue(text("counselor_reputation_text").contains(","));
		} finally {
			Locale.setDefault(old);
		}
	}

	@Test
	public void photoTopBarFadesOut() throws Exception {
		openLily();
		clickFirstItem("i366main_hotline_photo_grid");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_HotLine_Album_Detail, WAIT));
		// the bar stays for 3 seconds, then fades out in half a second
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// The fade is expected to leave the bar INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, runner.top().findViewById(R.id.showpic_top_layout).getVisibility());
	}
}
