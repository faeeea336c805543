package com.i366.com.sendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;

/**
 * D8: a gift sent from the chat's gift panel: bought with the sender's ledou, it goes to the
 * friend's gifts and reaches him as a gift message; a gift dearer than the balance is refused.
 */
public class D8SendGiftTest extends OldAppTestBase {

	private void openGiftPanelWithJack() throws Exception {
		openChatWithJack();
		// The chat opens with its gift panel.
		assertTrue(appears("Rose"));
	}

	/** Taps the picture of the gift named name in the gift panel. */
	private void tapGift(String name) {
		View cell = runner.find(name);
		while (cell.findViewById(R.id.goodImage) == null) cell = (View) cell.getParent();
		cell.findViewById(R.id.goodImage).performClick();
	}

	/** The balance the gift panel shows. */
	private String balance() {
		return ((TextView) runner.find("i366hotline_detail_mymoney_text")).getText().toString();
	}

	@Test
	public void aBoughtGiftReachesTheFriend() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openGiftPanelWithJack();
			assertEquals("5.00", balance());
			tapGift("Rose");
			assertTrue(toasts(R.string.i366gift_shop_send_succeed));
			// The panel's balance drops by the rose's price.
			assertEquals("4.00", balance());
			V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
			assertEquals(10, mail.getiType()[0]);
			assertEquals(1, mail.getiGiftid()[0]);
			jack.send(977, new ST_V_C_PerLedouGiftInfoList());
			ST_V_C_PerLedouGiftInfoList his = jack.next(977, new ST_V_C_PerLedouGiftInfoList());
			assertEquals(1, his.getSent_num());
			assertEquals(1, his.getGift_id()[0]);
			assertEquals(1, his.getGift_sum()[0]);
		}
	}

	@Test
	public void aGiftDearerThanTheBalanceIsRefused() throws Exception {
		openGiftPanelWithJack();
		tapGift("Sports car");
		assertTrue(toasts(R.string.i366hotline_user_money_not_enough));
	}
}
