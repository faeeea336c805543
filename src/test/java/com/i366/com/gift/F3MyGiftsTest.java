package com.i366.com.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** F3: the square's "my gifts": exchange gifts for beans, open a box with a key, free call cards. */
public class F3MyGiftsTest extends OldAppTestBase {

	private final I366_Data app = app();

	/** Logs in and opens the user's gifts from the square; true once the named gift shows. */
	private boolean openMyGifts(String account, String password, String gift) throws Exception {
		assertTrue(logInOld(account, password));
		runner.act("click:i366main_mine");
		runner.runFor(500);
		runner.act("click:i366more_my_goods_bg");
		return runner.runUntil(() -> runner.top() instanceof I366My_Gift && shows(gift), WAIT);
	}

	@Test
	public void exchangedGiftBecomesBeans() throws Exception {
		assertTrue(openMyGifts("10001", "111111", "Rose"));
		assertEquals("3", ((TextView) runner.find("my_good_num")).getText().toString());
		runner.act("click:Rose");
		runner.act("click:exchange_llayout");
		assertTrue(runner.runUntil(() -> runner.top().getString(R.string.success_exchange, "1.0")
				.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertEquals("2", ((TextView) runner.find("my_good_num")).getText().toString());
		// the screen asks for the user's info again: 5.00 beans and the rose's 1.00
		assertTrue(runner.runUntil(() -> app.myData.getiMoney() == 600, WAIT));
	}

	@Test
	public void boxOpensWithItsKey() throws Exception {
		assertTrue(openMyGifts("10001", "111111", "Treasure box"));
		runner.act("click:Treasure box");
		runner.act("click:ok_button_3");
		assertTrue(appears("i366my_gift_open_box_prizes_text"));
		String prizes = ((TextView) runner.find("i366my_gift_open_box_prizes_text")).getText().toString();
		assertTrue(prizes, prizes.contains("2 beans") && prizes.contains("20 points"));
		// then the points, the gifts left and the free call cards come again
		assertTrue(runner.runUntil(() -> app.myData.getiScore() == 140
				&& app.getI366Hotline_FreedomCard().getFreedomCardMax().getFree_card_sum() == 1
				&& !app.getI366Gift_Data().containsMyGift(-1), WAIT));
	}

	@Test
	public void boxWithoutAKeyStaysShut() throws Exception {
		assertTrue(openMyGifts("20003", "555555", "Treasure box"));
		runner.act("click:Treasure box");
		runner.act("click:ok_button_3");
		assertTrue(toasts(R.string.i366_tresure_box_my_key_is_not_enough));
	}
}
