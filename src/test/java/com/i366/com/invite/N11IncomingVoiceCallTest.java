package com.i366.com.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.stubs.ScriptedPeer;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_VioceAccept;

import org.junit.Test;

/** N11: a friend's voice call rings on the incoming call screen; taken, the chat opens in the call. */
public class N11IncomingVoiceCallTest extends OldAppTestBase {

	/** Tom logs in and his friend 10002 (Newcomer) calls him by voice; true once his incoming call screen shows. */
	private boolean ring(ScriptedPeer friend) throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		friend.callByVoice(10001, 0);
		return runner.runUntil(() -> runner.top() instanceof I366Voice_Calling, WAIT);
	}

	@Test
	public void takenCallOpensTheChatInTheCall() throws Exception {
		try (ScriptedPeer friend = new ScriptedPeer(10002, "222222")) {
			assertTrue(ring(friend));
			assertEquals("Newcomer", ((TextView) runner.find("i366voice_call_user_name_text")).getText().toString());
			runner.act("click:accept_llayout");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
			assertNotNull(friend.await(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, ST_V_C_VioceAccept.class, WAIT));
			// the call's media address starts the voice call
			assertTrue(runner.runUntil(() -> app().getI366InviteManager().getMediaStarts() == 6, WAIT));
		}
	}

	@Test
	public void callerCancellingShowsTheAppsMessage() throws Exception {
		try (ScriptedPeer friend = new ScriptedPeer(10002, "222222")) {
			assertTrue(ring(friend));
			friend.cancel();
			assertTrue(toasts(R.string.i366voice_call_other_hangup_invited));
			assertTrue(runner.runUntil(() -> !(runner.top() instanceof I366Voice_Calling), WAIT));
		}
	}
}
