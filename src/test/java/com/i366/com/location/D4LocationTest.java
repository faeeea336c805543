/*
 * Tests sharing a place in a chat, in both directions. openMapFromChat opens the map picker from
 * the chat's tab-bar menu. The send test gives the phone a location fix, sends it and checks what
 * Jack's peer receives. Jack then replies with a place of his own, and tapping the newest shown
 * map tile opens his place on the map. A second test checks that sending before any fix leaves the
 * picker open.
 */
package com.i366.com.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.location.I366GetMap;
import com.i366.location.I366ShowMap;
import com.i366.unpackdata.V_C_ReqEmail;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * D4: sending my place in a chat (picked on a map, from the phone's location) and opening a
 * friend's place on the map.
 */
public class D4LocationTest extends OldAppTestBase {

	private void openMapFromChat() throws Exception {
		openChatWithJack();
		runner.act("click:i366detail_info_char_tabbar_menu_image");
		assertTrue(appears("Location"));
		runner.act("click:Location");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366GetMap, WAIT));
	}

	@Test
	public void placesGoBothWays() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openMapFromChat();
			runner.act("location:39.9100,116.4100");
			runner.runFor(500);
			runner.act("click:i366location_info_send_button");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
			V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
			// On the wire a place travels as mail type 15, while the chat lists sent and received
			// places as type 8.
			assertEquals(15, mail.getiType()[0]);
			String place = mail.getArrFormatContent()[0].trim();
			assertTrue(place.contains("39.91") && place.contains("116.41"));
			assertTrue(runner.runUntil(() -> chatShowsSent(m -> m.getiType() == 8), WAIT));

			// Jack answers with a place of his own (the same form).
			String his = place.replace("39.91", "39.92");
			V_C_ReqEmail reply = new V_C_ReqEmail();
			reply.setUsid(100001);
			reply.setiType(15);
			reply.setArrFormatContent(his);
			jack.send(89, reply);
			assertTrue(runner.runUntil(() -> chatMessage(m -> m.getiType() == 8 && m.getiOut() == 1) != null, WAIT));
		}
		runner.runFor(500);
		// The latest place row is Jack's.
		List<View> maps = new ArrayList<>();
		collect(runner.window(), R.id.i366detail_info_item_location_map_image, maps);
		// The collect walk runs depth-first in view order, so the last shown map image is taken to
		// be Jack's reply, the newest row.
		maps.get(maps.size() - 1).performClick();
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366ShowMap, WAIT));
		assertTrue(runner.top().getIntent().getStringExtra("Latitude").startsWith("39.92"));
	}

	@Test
	public void noPlaceIsSentBeforeTheFix() throws Exception {
		openMapFromChat();
		runner.act("click:i366location_info_send_button");
		runner.runFor(500);
		assertTrue(runner.top() instanceof I366GetMap);
	}

	/**
	 * Adds v and its descendants carrying id, skipping any that are not shown, so off-screen rows
	 * are left out.
	 */
	private static void collect(View v, int id, List<View> found) {
		if (v.getId() == id && v.isShown()) found.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
		}
	}
}
