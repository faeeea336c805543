/*
 * Tests giving the emoticon pack "Cats", id 1, to friend Jack, user 100003, by the logged-in user
 * 100001. givePackToJack walks from the mine tab to the pack's page, picks Jack and presses buy on
 * the send screen, then leaves the result to the caller. Jack's Peer is opened first, so he is
 * online and can read the message type 90 that tells him and then query his own packs. A second
 * gift of a pack Jack already holds must fail. A pack sent the other way, from Jack to 100001 over
 * message 966, must appear in the app's face data.
 */
package com.i366.com.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_ReqPersonalEmoticonInfo;
import com.i366.unpackdata.ST_V_C_ReqSendEmoticonPag;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.i366.data.I366_Data;
import org.junit.Test;

/**
 * E2: giving an emoticon pack to a friend from the pack's page: the friend owns it, the giver
 * pays and the friend is told in a message (a pack given to this user becomes his the same way);
 * a pack the friend has already is not given.
 */
public class E2GivePackTest extends OldAppTestBase {

	private void givePackToJack(String pack) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("click:i366main_mine");
		assertTrue(appears("i366more_face_bg"));
		runner.act("click:i366more_face_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Group, WAIT));
		assertTrue(appears(pack));
		runner.act("click:" + pack);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Buy, WAIT));
		runner.act("click:face_send");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Selecte_Send_Person, WAIT));
		assertTrue(appears("Jack"));
		runner.act("click:Jack");
		runner.act("click:face_selected");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Buy_Send, WAIT));
		// The helper stops at the click, so each caller checks for the success or failure toast
		// itself.
		runner.act("click:face_buy");
	}

	@Test
	public void aGivenPackIsTheFriends() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			givePackToJack("Cats");
			assertTrue(toasts(R.string.i366gift_shop_send_succeed));
			// The message that tells him.
			V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
			assertEquals(100001, mail.getiSendId()[0]);
			// The message's formatted content names pack id 1, the id of "Cats".
			assertTrue(mail.getArrFormatContent()[0].contains("<value name=\"pag_id\">1</value>"));
			// Jack asks the server for his own pack info (967) to confirm the gift was recorded
			// for him, not just announced.
			jack.send(967, new ST_V_C_ReqPersonalEmoticonInfo());
			ST_V_C_ReqPersonalEmoticonInfo his = jack.next(967, new ST_V_C_ReqPersonalEmoticonInfo());
			assertEquals(1, his.getSent_num());
			assertEquals(1, his.getExp_package_id()[0]);
		}
	}

	@Test
	public void aPackTheFriendHasIsNotGiven() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			givePackToJack("Cats");
			assertTrue(toasts(R.string.i366gift_shop_send_succeed));
		}
		// The first gift has already succeeded, and the same send steps are repeated from the
		// screen it left open; Jack now holds Cats, so this gift must fail.
		runner.act("click:face_send");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Selecte_Send_Person, WAIT));
		assertTrue(appears("Jack"));
		runner.act("click:Jack");
		runner.act("click:face_selected");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Face_Buy_Send, WAIT));
		runner.act("click:face_buy");
		assertTrue(toasts(R.string.i366gift_shop_send_fail));
	}

	@Test
	public void aPackAFriendGivesIsMine() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		I366_Data app = app();
		// The precondition that pack 1 is not yet owned makes the later check meaningful.
		assertTrue(!app.getI366Face_Data().containsMyFaceList(1));
		try (Peer jack = new Peer(100003, "666666")) {
			// Peer.set fills the fields by name: pack 1, to receiver 100001.
			jack.send(966, Peer.set(Peer.set(new ST_V_C_ReqSendEmoticonPag(), "exp_package_id", 1), "receiver_id", 100001));
			// A status of 0 from the server is taken as an accepted gift.
			assertEquals(0, jack.next(966, new ST_V_C_ReqSendEmoticonPag()).getStatus());
		}
		// The app learns of the gift from the server on its own, so the test polls until pack 1 is
		// in its list.
		assertTrue(runner.runUntil(() -> app.getI366Face_Data().containsMyFaceList(1), WAIT));
		assertEquals("Cats", app.getI366Face_Data().getFaceMap(1).getFaceName());
	}
}
