package com.i366.pushjni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.welcome.Welcome;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/** N12: a call pushed to the user rings in the call screen; taken or refused, the app reopens from its splash with it. */
public class N12VideoCallTest extends OldAppTestBase {

	@Test
	public void takenVideoCallReopensTheAppWithTheCaller() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		// The call goes to the logged-in 10001 from 10002, as the caller id checked after
		// accepting shows.
		StandInServer.start().push(10001, 10002, 20, "");
		assertTrue(runner.runUntil(() -> runner.top() instanceof VideoCall, WAIT));
		assertTrue(shows("Newcomer"));
		assertTrue(shows(app().getString(R.string.callvideo)));

		runner.act("click:accept_llayout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Welcome, WAIT));
		assertEquals(10002, app().getInvite_Data().getiUserID());
		assertEquals(1, app().getInvite_Data().getIsPushType());
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
	}

	@Test
	public void refusedConsultantCallGoesBackAsDeclined() throws Exception {
		assertTrue(oldLogIn("20001", "333333"));
		StandInServer.start().push(20001, 10001, 40, "");
		assertTrue(runner.runUntil(() -> runner.top() instanceof VideoCall, WAIT));
		assertTrue(shows(app().getString(R.string.i366counselor_pause_service)));

		runner.act("click:hangup_llayout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Welcome, WAIT));
		assertEquals(10001, app().getInvite_Data().getiUserID());
		// Hanging up leaves push type 7, where accepting left 1.
		assertEquals(7, app().getInvite_Data().getIsPushType());
	}
}
