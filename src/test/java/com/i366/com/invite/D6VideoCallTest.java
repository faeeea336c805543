package com.i366.com.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.video_audio.I366User_Video;
import com.i366.invite.I366Invite_Starts;
import com.i366.unpackdata.V_C_ReqEmail;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * D6: a video call with a friend: called from the chat (the calling screen, then the in-call
 * screen once he accepts), and a friend's call ringing here (the ringing screen), refused.
 */
public class D6VideoCallTest extends OldAppTestBase {

	private int mediaState() {
		return app().getI366InviteManager().getMediaStarts();
	}

	/** Sam logs in and Jack calls him; the ringing screen opens. */
	private void ringFromJack(Peer jack) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		invite.setTaget_user_id(100001);
		jack.send(24, invite);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Video_BeInvite, WAIT));
	}

	@Test
	public void aCallFromTheChatIsAccepted() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openChatWithJack();
			V_C_ReqEmail hello = new V_C_ReqEmail();
			hello.setUsid(100001);
			hello.setArrtxt("Video?");
			jack.send(89, hello);
			assertTrue(runner.runUntil(() -> chatHolds("Video?"), WAIT));

			runner.act("click:i366detail_info_char_tabbar_menu_image");
			runner.runFor(400);
			clickItem("Video");
			assertTrue(appears(RuntimeEnvironment.getApplication().getString(R.string.i366invite_notice_net_not_wifi)));
			runner.act("click:ok_button_2");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Video_Invite, WAIT));
			ST_V_C_INVITE_DATA invite = jack.next(24, new ST_V_C_INVITE_DATA());
			assertEquals(100001, invite.getOwner_user_id());
			assertEquals(0, invite.getAcceptFlag());

			ST_V_C_INVITE_DATA accept = new ST_V_C_INVITE_DATA();
			accept.setTaget_user_id(100001);
			accept.setAcceptFlag((char) 1);
			accept.setSession_key(invite.getSession_key());
			jack.send(24, accept);
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Video, WAIT));
			assertEquals(I366Invite_Starts.InVideo, mediaState());
		}
	}

	@Test
	public void aFriendsCallRingsAndIsRefused() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			ringFromJack(jack);
			assertTrue(appears("Jack"));
			runner.act("click:holdUp");
			assertEquals(10, jack.next(25, new ST_V_C_REJECT_DATA()).getReject_reasonID());
			assertTrue(runner.runUntil(() -> mediaState() == I366Invite_Starts.Idle, WAIT));
		}
	}

	@Test
	public void aCallerGoneWhileItRingsIsHungUpOnce() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			ringFromJack(jack);
			// the ringing screen reads an invite user of 0 as the caller gone
			app().getInvite_Data().setiUserID(0);
			int shown = ShadowToast.shownToastCount();
			// on a device the closed screen is destroyed a while after it finishes; its ticks run on
			for (int i = 0; i < 25; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals(app().getString(R.string.other_hung_up), ShadowToast.getTextOfLatestToast());
		}
	}
}
