package com.i366.com.live;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.stubs.ScriptedPeer;

import org.junit.Test;

/**
 * K1: the live hall (opened by name, nothing in the app starts it) and Lily's room: Sam's chat
 * reaches Jack, who is in the room, Jack's reaches Sam, and Sam's red packet counts for the room.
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
		}
	}

	@Test
	public void anEmptyMessageShowsTheAppsMessage() throws Exception {
		assertTrue(enterLilysRoom(1));
		runner.act("click:i366live_room_send_image");
		assertTrue(toast(R.string.i366live_room_send_empty_message));
	}
}
