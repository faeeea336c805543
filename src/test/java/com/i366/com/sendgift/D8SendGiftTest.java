package com.i366.com.sendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * D8: a gift sent from the chat's gift panel: bought with the sender's ledou, it goes to the
 * friend's gifts and reaches him as a gift message; a gift dearer than the balance is refused.
 */
public class D8SendGiftTest extends OldAppTestBase {

	private void openChatWithJack() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		assertTrue(appears("friend_group_myfriend"));
		openPage("friend_group_myfriend");
		assertTrue(appears("Jack"));
		clickInRow("Jack", R.id.i366main_friends_list_child_item_data_layout);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
		// The chat opens with its gift panel.
		assertTrue(appears("Rose"));
	}

	/** Taps the picture of the gift named name in the gift panel. */
	private void tapGift(String name) {
		android.view.View cell = runner.find(name);
		while (cell.findViewById(R.id.goodImage) == null) cell = (android.view.View) cell.getParent();
		cell.findViewById(R.id.goodImage).performClick();
	}

	private boolean toasted(int text) throws Exception {
		return runner.runUntil(() -> RuntimeEnvironment.getApplication().getString(text)
				.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	@Test
	public void aBoughtGiftReachesTheFriend() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openChatWithJack();
			tapGift("Rose");
			assertTrue(toasted(R.string.i366gift_shop_send_succeed));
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
		openChatWithJack();
		tapGift("Sports car");
		assertTrue(toasted(R.string.i366hotline_user_money_not_enough));
	}
}
