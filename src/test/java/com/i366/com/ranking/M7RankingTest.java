package com.i366.com.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M7: the light ranking of the right menu, by day or week, and its advert banner. */
public class M7RankingTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** Logs in as Tom and opens the ranking from the right menu; its list. */
	private ListView openRanking() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:ranking_text");
		return (ListView) runner.find("data_list");
	}

	/** The ranked names; the adapter's first two rows are the banner and the day/week/month tabs. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 2; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name_text)).getText().toString());
		}
		return names;
	}

	/** The shown row of a ranked user, scrolled to. */
	private View row(ListView list, String name) throws Exception {
		act("scroll:data_list=" + (2 + names(list).indexOf(name)));
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			TextView text = child.findViewById(R.id.item_name_text);
			if (text != null && name.contentEquals(text.getText())) return child;
		}
		throw new AssertionError(name + " not shown");
	}

	/** Whether the ranking's progress dialog shows, waiting for an answer. */
	private static boolean waiting() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	@Test
	public void rankedByTheDaysOrTheWeeksLightsWithAnAdvert() throws Exception {
		ListView list = openRanking();
		assertTrue(runner.runUntil(() -> names(list).equals(Arrays.asList("Carol", "Alice", "Lily", "Bob")), WAIT));
		act("click:week_text");
		assertTrue(runner.runUntil(() -> names(list).equals(Arrays.asList("Alice", "Carol", "Lily", "Bob", "Tom")), WAIT));

		act("scroll:data_list=0");
		act("click:image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AdvertActivity, WAIT));
		assertEquals("Light up the week", ((TextView) runner.find("title_text")).getText().toString());
	}

	@Test
	public void followingYourselfSendsNothing() throws Exception {
		ListView list = openRanking();
		act("click:week_text");
		assertTrue(runner.runUntil(() -> names(list).contains("Tom"), WAIT));
		int toasts = ShadowToast.shownToastCount();
		row(list, "Tom").findViewById(R.id.add_follow_image).performClick();
		runner.runFor(1000);
		// No request went out: no progress dialog waits for an answer, and no answer is told.
		assertFalse(waiting());
		assertEquals(toasts, ShadowToast.shownToastCount());

		// Following another user is answered.
		row(list, "Bob").findViewById(R.id.add_follow_image).performClick();
		assertTrue(runner.runUntil(() -> ShadowToast.shownToastCount() == toasts + 1, WAIT));
		assertFalse(waiting());
	}
}
