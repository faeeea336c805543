package com.i366.com.gift;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N3: the gifts Tom received, opened by name; two of his three roses exchanged for beans. */
public class N3ReceivedGiftsTest extends OldAppTestBase {

	/** The count the grid shows on the gift named name, or null when it shows no such gift. */
	private String count(String name) {
		GridView grid = (GridView) runner.find("i366my_gift_grid");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			if (name.contentEquals(((TextView) row.findViewById(R.id.goodName)).getText())) {
				return ((TextView) row.findViewById(R.id.my_good_num)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void exchangedRosesLeaveTheListForBeans() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("start:com.i366.com.gift.I366My_Receive_Gift");
		assertTrue(runner.runUntil(() -> "3".equals(count("Rose")) && "1".equals(count("Teddy bear")), WAIT));
		int money = app().myData.getiMoney();

		runner.act("click:Rose");
		runner.act("click:increase");
		runner.act("click:exchange_llayout");
		String exchanged = app().getString(R.string.success_exchange, "1.0");
		assertTrue(runner.runUntil(() -> exchanged.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertTrue(runner.runUntil(() -> "1".equals(count("Rose")) && app().myData.getiMoney() == money + 100, WAIT));

		// the server keeps it: the list opened again shows the one rose left
		runner.act("click:i366my_gift_back_image");
		runner.act("start:com.i366.com.gift.I366My_Receive_Gift");
		assertTrue(runner.runUntil(() -> "1".equals(count("Rose")), WAIT));
	}

	@Test
	public void noGiftReceivedShowsTheAppsMessage() throws Exception {
		assertTrue(oldLogIn("10002", "222222"));
		runner.act("start:com.i366.com.gift.I366My_Receive_Gift");
		assertTrue(appears(app().getString(R.string.gift_not_text)));
	}
}
