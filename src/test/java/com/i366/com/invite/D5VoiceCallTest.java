package com.i366.com.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.invite.I366Invite_Starts;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.i366.unpackdata.V_C_ReqEmail;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceInvite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * D5: a voice call to a friend from the chat: the invite rings at the friend, his accept starts
 * the call on both ends (the media goes nowhere), hanging up ends it at his end too.
 */
public class D5VoiceCallTest extends OldAppTestBase {

	private int mediaState() {
		return app().getI366InviteManager().getMediaStarts();
	}

	@Test
	public void aCallIsAcceptedAndHungUp() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openChatWithJack();
			// Jack wrote lately, so a call may ring him.
			V_C_ReqEmail hello = new V_C_ReqEmail();
			hello.setUsid(100001);
			hello.setArrtxt("Call me");
			jack.send(89, hello);
			assertTrue(runner.runUntil(() -> chatHolds("Call me"), WAIT));

			runner.act("click:i366detail_info_char_tabbar_menu_image");
			runner.runFor(400);
			clickItem("Voice call");
			// The phone is on mobile data: the app asks first.
			assertTrue(appears(RuntimeEnvironment.getApplication().getString(R.string.i366invite_notice_net_not_wifi)));
			runner.act("click:ok_button_2");
			ST_V_C_VioceInvite invite = jack.next(384, new ST_V_C_VioceInvite());
			assertEquals(100001, invite.getOwn_id());
			assertEquals(0, invite.getInvite_type());
			assertTrue(runner.runUntil(() -> mediaState() == I366Invite_Starts.Audio_Invite, WAIT));

			ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
			accept.setTarget_id(100001);
			accept.setSession_key(invite.getSession_key());
			jack.send(387, accept);
			assertTrue(runner.runUntil(() -> mediaState() == I366Invite_Starts.InAudio, WAIT));

			runner.act("click:voice_call_hangup_image");
			assertTrue(appears("ok_button_2"));
			runner.act("click:ok_button_2");
			// Jack hears the hang-up (879).
			assertEquals(100001, jack.next(879, new ST_V_C_ReceiveHandupNotice()).getClient_id());
			assertTrue(runner.runUntil(() -> mediaState() == I366Invite_Starts.Idle, WAIT));
		}
	}

	@Test
	public void aFriendWhoHasNotWrittenGetsAReminderFirst() throws Exception {
		openChatWithJack();
		runner.act("click:i366detail_info_char_tabbar_menu_image");
		runner.runFor(400);
		clickItem("Voice call");
		assertTrue(appears(RuntimeEnvironment.getApplication().getString(R.string.i366invite_harrydialog_mess_voice)));
		assertEquals(I366Invite_Starts.Idle, mediaState());
	}
}
