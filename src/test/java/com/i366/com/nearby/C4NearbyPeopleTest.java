package com.i366.com.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.unpackdata.ST_V_C_GetNearbyUsers;
import com.i366.unpackdata.ST_V_C_NearbyUserlist;

import org.junit.Test;

/**
 * C4: people nearby, by the phone's location (Robolectric's location shadow). No screen of the
 * app opens this one (its only starter is never started), so the test opens it after logging in.
 */
public class C4NearbyPeopleTest extends OldAppTestBase {

	private void openNearby() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:" + I366Nearby_Friends.class.getName());
		// Location sharing is off at first: the screen asks.
		assertTrue(appears("Location is off. Turn it on?"));
	}

	/** The users who show their place, as Jack's client would ask for them. */
	private int[] nearbyAsJack() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			jack.send(365, Peer.set(new ST_V_C_GetNearbyUsers(), "getnum", 50));
			ST_V_C_NearbyUserlist list = jack.next(365, new ST_V_C_NearbyUserlist());
			int[] ids = new int[list.getNum()];
			System.arraycopy(list.getNearbyid(), 0, ids, 0, ids.length);
			return ids;
		}
	}

	@Test
	public void aFixListsTheUsersAroundAndShowsMe() throws Exception {
		openNearby();
		runner.act("click:OK");
		runner.act("location:39.9100,116.4100");
		assertTrue(appears("Jack"));
		assertTrue(appears("Rose"));
		assertTrue(appears("680 m"));
		// Sam's place went to the server: Jack now finds him nearby.
		assertTrue(runner.runUntil(() -> {
			try {
				return nearbyAsJack().length == 2;
			} catch (Exception e) {
				return false;
			}
		}, WAIT));
		int[] ids = nearbyAsJack();
		assertTrue(ids[0] == 100001 || ids[1] == 100001);
	}

	@Test
	public void turningLocationDownClosesTheScreen() throws Exception {
		openNearby();
		runner.act("click:Cancel");
		assertTrue(runner.runUntil(() -> !(runner.top() instanceof I366Nearby_Friends), WAIT));
		assertEquals(1, nearbyAsJack().length);
	}

	@Test
	public void backOnThePromptLeavesLocationOff() throws Exception {
		openNearby();
		runner.act("back");
		assertTrue(runner.runUntil(() -> !(runner.top() instanceof I366Nearby_Friends), WAIT));
		// Location stays off: the screen asks again.
		runner.act("start:" + I366Nearby_Friends.class.getName());
		assertTrue(appears("Location is off. Turn it on?"));
	}
}
