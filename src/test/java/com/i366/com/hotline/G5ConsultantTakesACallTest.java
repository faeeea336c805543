/*
 * Plays the consultant's side of a call: the app logs in as Lily (20001) and a Peer session as Tom
 * (10001) sends the invite. ring must run first in each test and leaves her ringing screen on top.
 * One test accepts, checks that Tom's session gets the accept and a UDP address, agrees to the
 * charge request, hangs up and reads her exchangeable balance; the other refuses and checks that
 * Tom gets a refusal naming her.
 */
package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.exchange.I366Square_Exchange_IBeans;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;
import com.i366.com.invite.I366Video_BeInvite;
import com.i366.com.main.I366Main;
import com.i366.com.video_audio.I366HotLine_Anchor_Video;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_AgreeChargeHotlineChatting;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;

import org.junit.Test;

/**
 * G5: the consultant's side of a call: the app, signed in as Lily, is called by a user (a second
 * session the test plays), takes the call and earns its minutes.
 */
public class G5ConsultantTakesACallTest extends OldAppTestBase {

	/** Tom calls Lily; true once her ringing screen shows. */
	private boolean ring(Peer tom) throws Exception {
		assertTrue(logInOld("20001", "333333"));
		ST_V_C_VioceInvite invite = new ST_V_C_VioceInvite();
		invite.setTarget_id(20001);
		// Invite type 100 brings up the video ringing screen here and, once accepted, the anchor
		// video screen.
		invite.setInvite_type(100);
		tom.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, invite);
		return runner.runUntil(() -> runner.top() instanceof I366Video_BeInvite, WAIT);
	}

	@Test
	public void takenCallEarnsItsMinutes() throws Exception {
		try (Peer tom = new Peer(10001, "111111")) {
			assertTrue(ring(tom));
			runner.act("click:accept");
			// Accepting sends Tom both an accept and a UDP address message; each next reads one
			// message of the given type.
			assertNotNull(tom.next(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, new ST_V_C_VioceAccept()));
			assertNotNull(tom.next(V_C_Client.DTYPE_ST_V_C_UDP_ADD, new ST_V_C_GET_UDP_ADD()));
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366HotLine_Anchor_Video, WAIT));

			// Tom agrees to the first minute, then hangs up
			ST_V_C_HotlineChattingChargeReq charge = tom.next(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT,
					new ST_V_C_HotlineChattingChargeReq());
			assertNotNull(charge);
			ST_V_C_AgreeChargeHotlineChatting agree = new ST_V_C_AgreeChargeHotlineChatting();
			// Peer.set fills the service_id field by name, copying the id from the charge request
			// so the agreement answers that charge.
			Peer.set(agree, "service_id", charge.getService_id());
			tom.send(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING, agree);
			// The pause lets the agreement reach the app before the hang-up follows.
			Thread.sleep(300);
			// Request 1152 goes with no body; the app answers with the other-hung-up toast and
			// returns to the main screen.
			tom.send(1152, null);
			assertTrue(toasts(R.string.other_hung_up));
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));

			// her earned i-dou to exchange: 1500.00 and the minute's 0.30
			runner.act("click:siftmenu");
			// The counselor entry is clicked by its label, read from the app's own string.
			runner.act("click:" + runner.top().getString(R.string.i366main_square_i_am_counselor));
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo, WAIT));
			runner.act("click:hotline_exchange_ledou_text");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Square_Exchange_IBeans
					&& shows("i366square_convertible_ibeans_text"), WAIT));
			// The text drops trailing zeros, so 1500.30 shows as 1500.3.
			assertEquals("1500.3", ((TextView) runner.find("i366square_convertible_ibeans_text")).getText().toString());
		}
	}

	@Test
	public void refusedCallTellsTheCaller() throws Exception {
		try (Peer tom = new Peer(10001, "111111")) {
			assertTrue(ring(tom));
			// holdUp is the ringing screen's refuse button.
			runner.act("click:holdUp");
			ST_V_C_VioceRefuse refused = tom.next(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, new ST_V_C_VioceRefuse());
			assertNotNull(refused);
			// The refusal's own id is Lily's 20001, which tells Tom who declined.
			assertEquals(20001, refused.getOwn_id());
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		}
	}
}
