/*
 * Tests the rating screen that follows a party video call with a scripted Alice (30001).
 * callAndHangUp logs Tom in and reaches her profile through M4UserVideoCallTest.openAlice. It
 * invites her, closes the game hint, and hangs up through the close button and the confirm dialog,
 * which lands on UserVoteActivity showing her name. Three right presses on the rating bar send
 * Alice a light notice from 10001 with three lights and return Tom to her profile with the success
 * toast. Submitting without a press gives the failure toast and stays on the rating screen.
 */
package com.i366.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.video.party.PartyVideoAcvtivity;
import com.i366.com.video.uservote.UserVoteActivity;
import com.i366.stubs.AppRunner;
import com.i366.stubs.ScriptedPeer;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_BeLightNofity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * M5: after a video chat with Alice (a second user, scripted) Tom rates her with lights; they
 * reach her and her profile. Submitting no light is refused.
 */
public class M5UserVoteTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** Tom calls Alice from her profile, then hangs up: the rating screen opens. */
	private void callAndHangUp(ScriptedPeer alice) throws Exception {
		assertTrue(logIn("10001", "111111"));
		M4UserVideoCallTest.openAlice(runner);
		act("click:invite_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyVideoAcvtivity, WAIT));
		assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
		// The game hint popup is closed with back first; the close button is pressed only after
		// that.
		act("back");
		act("click:video_close_image");
		act("click:dialog_right_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserVoteActivity, WAIT));
		assertEquals("Alice", ((TextView) runner.top().findViewById(R.id.name_text)).getText().toString());
	}

	@Test
	public void lightTheUserAfterTheCall() throws Exception {
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			callAndHangUp(alice);
			// Each DPAD_RIGHT raises the bar by one, so three presses give the light_num of 3
			// checked below.
			for (int star = 0; star < 3; star++) {
				act("key:counselor_reputation_rbar=DPAD_RIGHT");
			}
			act("click:complete_text");
			// Waits up to WAIT for this message type to reach Alice's peer.
			ST_V_C_BeLightNofity lit = alice.await(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SOMEBODY_LIGHT_FOR_ME, ST_V_C_BeLightNofity.class, WAIT);
			assertEquals(10001, lit.getHandler_id());
			assertEquals(3, lit.getLight_num());
			assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
			assertEquals(runner.top().getString(R.string.vote_result_success), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void noLightIsRefused() throws Exception {
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			callAndHangUp(alice);
			// No key is pressed first, so the bar keeps its starting value, which the app refuses.
			act("click:complete_text");
			assertTrue(toasts(R.string.vote_result_failure));
			assertTrue(runner.top() instanceof UserVoteActivity);
		}
	}
}
