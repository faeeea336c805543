/*
 * Checks the home consultant list reached by logInOld: the followed filter under the sift menu,
 * the banner ad and the tip shown when the user follows nobody. Each test logs in itself; the
 * banner test first writes preferences so the banner can show.
 */
package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.hotline.ad.I366Live_Ad_Web;

import org.i366.data.I366_Data;
import org.junit.Test;

/** G1: the home's consultant list, its filters and the banner ad over it. */
public class G1BrowseConsultantsTest extends OldAppTestBase {

	private final I366_Data app = app();

	@Test
	public void listAndTheFollowedFilter() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		assertTrue(runner.runUntil(() -> shows("Lily") && shows("Anna") && shows("Mia"), WAIT));
		runner.act("click:siftmenu");
		// The filter item is clicked by its label, read from the app's own string so the text
		// matches the menu.
		runner.act("click:" + app.getString(R.string.i366hotline_attention));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Sift && shows("Anna"), WAIT));
		assertFalse(shows("Lily"));
		assertFalse(shows("Mia"));
	}

	@Test
	public void bannerAdOpensItsPage() throws Exception {
		// the banner comes once the first-run guide and disclaimer are behind the user
		app.getSharedPreferences("Status", 0).edit().putBoolean("NewVideoGuide_10001", false)
				.putBoolean("IsShowDisClainer_10001", true).commit();
		assertTrue(logInOld("10001", "111111"));
		assertTrue(appears("i366main_live_hall_advertising_flipper"));
		runner.act("click:i366main_live_hall_advertising_flipper");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Live_Ad_Web, WAIT));
		// The ad page receives its address in the key_url extra.
		assertEquals("http://www.app-download.example/ad/hosts.html", runner.top().getIntent().getStringExtra("key_url"));
	}

	@Test
	public void followingNobodyShowsTheTip() throws Exception {
		// Account 20001 follows no consultant, so the followed filter has nothing to list.
		assertTrue(logInOld("20001", "333333"));
		runner.act("click:siftmenu");
		runner.act("click:" + app.getString(R.string.i366hotline_attention));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Sift && shows("no_result_txt"), WAIT));
		assertEquals(app.getString(R.string.i366hotline_attention_no_tips), ((TextView) runner.find("no_result_txt")).getText().toString());
	}
}
