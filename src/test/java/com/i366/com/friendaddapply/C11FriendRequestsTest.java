package com.i366.com.friendaddapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.unpackdata.AddFriendByID;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.i366.logic.I366UserManager;
import org.junit.Test;

/**
 * C11: a friend request reaches the user as a row of the recent tab; its list opens the
 * requester's page, where the user agrees or refuses; the requester is told.
 */
public class C11FriendRequestsTest extends OldAppTestBase {

	/**
	 * Jack asks Rose, who answers requests herself; Rose opens his request. Returns Jack's client,
	 * still signed in.
	 */
	private Peer openJacksRequest() throws Exception {
		assertTrue(oldLogIn("100004", "777777"));
		openPage("i366main_recently");
		Peer jack = new Peer(100003, "666666");
		jack.send(16, Peer.set(Peer.set(new AddFriendByID(), "FriendVNumber", 100004), "comment", "Hi from Jack"));
		assertTrue(appears("Friend requests"));
		runner.act("click:Friend requests");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Friends_Apply, WAIT));
		assertTrue(appears("Jack"));
		runner.act("click:Jack");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		return jack;
	}

	private int answerToJack(Peer jack) throws Exception {
		V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
		assertEquals(100004, mail.getiSendId()[0]);
		return mail.getiType()[0];
	}

	@Test
	public void agreeingMakesFriends() throws Exception {
		try (Peer jack = openJacksRequest()) {
			runner.act("click:i366friend_apply_person_data_agree");
			assertTrue(runner.runUntil(() -> new I366UserManager().isFriend(app(), 100003), WAIT));
			// 3: the other agreed.
			assertEquals(3, answerToJack(jack));
		}
	}

	@Test
	public void refusingTellsTheRequester() throws Exception {
		try (Peer jack = openJacksRequest()) {
			runner.act("click:i366friend_apply_person_data_ignore");
			// 7: the other refused.
			assertEquals(7, answerToJack(jack));
			assertTrue(!new I366UserManager().isFriend(app(), 100003));
		}
	}
}
