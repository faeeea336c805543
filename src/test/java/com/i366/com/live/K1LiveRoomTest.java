package com.i366.com.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.live.initloading.I366LiveLoading;
import com.i366.stubs.ScriptedPeer;
import com.welsalor.broadcastjni.I366BCClientManager;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * K1: the live hall (opened by name, nothing in the app starts it) and Lily's room: Sam's chat
 * reaches Jack, who is in the room, Jack's reaches Sam, Sam's red packet counts for the room and
 * his rose for Lily, paid from his beans, shows to Jack.
 */
public class K1LiveRoomTest extends OldAppTestBase {

	/** Sam enters Lily's room from the hall; true when the room counts that many members. */
	private boolean enterLilysRoom(int members) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.live.I366Main_Live_Hall");
		assertTrue(appears("Lily"));
		runner.act("click:i366main_live_hall_item_layout_0");
		return appears(app().getString(R.string.i366live_audience, members));
	}

	/** Whether a row of the room's public chat shows text (the short list shows only some rows). */
	private boolean roomChatShows(String text) {
		ListView list = (ListView) runner.find("i366live_room_msg_list");
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.i366live_room_chat_list_item_msg_text)).getText().toString().contains(text)) return true;
		}
		return false;
	}

	/** Taps the picture of the gift named name in the room's gift panel; false while it is not there. */
	private boolean tapGift(View v, String name) {
		if (v instanceof GridView && ((GridView) v).getAdapter() != null) {
			GridView grid = (GridView) v;
			for (int i = 0; i < grid.getCount(); i++) {
				View cell = grid.getAdapter().getView(i, null, grid);
				if (name.contentEquals(((TextView) cell.findViewById(R.id.goodName)).getText())) {
					return cell.findViewById(R.id.goodImage).performClick();
				}
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tapGift(((ViewGroup) v).getChildAt(i), name)) return true;
		}
		return false;
	}

	@Test
	public void chatAndRedPacketReachTheOtherMember() throws Exception {
		try (ScriptedPeer jack = new ScriptedPeer(100003, "666666")) {
			jack.joinRoom(20001);
			assertTrue(enterLilysRoom(2));

			runner.act("type:i366live_room_input_edit=Hello room");
			runner.act("click:i366live_room_send_image");
			assertTrue(runner.runUntil(() -> jack.heard(210, "msg", "Hello room"), WAIT));
			jack.say("Hi Sam");
			assertTrue(runner.runUntil(() -> roomChatShows("Hi Sam"), WAIT));

			// the room had 3 red packets: Sam's is the 4th, for everyone in it
			runner.act("click:i366live_room_send_ribbon_image");
			assertTrue(runner.runUntil(() -> jack.heard(248, "total", 4), WAIT));
			assertTrue(runner.runUntil(() -> "4".contentEquals(((TextView) runner.find("i366live_room_ribbon_num_text")).getText()), WAIT));

			// a rose for Lily, bought with a bean of Sam's 5
			runner.act("click:i366live_room_send_gift_image");
			assertTrue(runner.runUntil(() -> tapGift(runner.window(), "Rose"), WAIT));
			assertTrue(runner.runUntil(() -> jack.heard(220, "gift_name", "Rose"), WAIT));
			assertTrue(toasts(R.string.i366gift_shop_send_succeed));
			assertEquals(400, app().myData.getiMoney());
		}
	}

	/**
	 * The hall's one starter in the code, its loading step (nothing in the app makes it), keeps the
	 * gifts' effects that the misc info names: Lily's room offers their counts.
	 */
	@Test
	public void theLoadingStepKeepsTheGiftCountsTheRoomOffers() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		new I366LiveLoading(runner.top());
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Live_Hall, WAIT));
		assertTrue(appears("Lily"));
		runner.act("click:i366main_live_hall_item_layout_0");
		assertTrue(appears(app().getString(R.string.i366live_audience, 1)));
		runner.act("click:i366live_room_send_gift_image");
		assertTrue(appears("i366live_room_gift_num_text"));
		runner.act("click:i366live_room_gift_num_text");
		assertTrue(appears("10 Heart"));
	}

	@Test
	public void anEmptyMessageShowsTheAppsMessage() throws Exception {
		assertTrue(enterLilysRoom(1));
		runner.act("click:i366live_room_send_image");
		assertTrue(toasts(R.string.i366live_room_send_empty_message));
	}

	@Test
	public void stoppingTheClientEndsItsRequestWorker() throws Exception {
		I366BCClientManager client = app().getI366BCClientManager();
		Field field = I366BCClientManager.class.getDeclaredField("mCbJsonThread");
		field.setAccessible(true);
		Thread worker = (Thread) field.get(client);
		client.onStop();
		worker.join(WAIT);
		assertFalse(worker.isAlive());
	}

	@Test
	public void aGiftNewsWithoutTheLevelFlagShowsInTheChat() throws Exception {
		assertTrue(enterLilysRoom(1));
		String gift = "{\"protocol\":220,\"src_identity\":10,\"dst_identity\":20,\"src_id\":100003,\"src_name\":\"Jack\","
				+ "\"dst_id\":20001,\"dst_name\":\"Lily\",\"gift_id\":1,\"gift_num\":1,\"gift_name\":\"Rose\"}";
		app().sendBroadcast(new Intent(I366Live_Room_Receiver.REV_LIVE_ROOM).putExtra("Protocol", 220).putExtra("jsonString", gift));
		assertTrue(runner.runUntil(() -> roomChatShows("Rose"), WAIT));
	}
}
