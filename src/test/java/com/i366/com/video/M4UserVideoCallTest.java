package com.i366.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.invite.party.PartyBeInviteActivity;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.video.party.PartyVideoAcvtivity;
import com.i366.stubs.AppRunner;
import com.i366.stubs.ScriptedPeer;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * M4: Tom invites Alice (a second user, scripted) to a video chat from her profile on the party
 * screen: she accepts, he sends her a gift and follows her, and she hangs up; her invitation
 * rings on his screen and he accepts; a refused invitation is not sent again at once.
 */
public class M4UserVideoCallTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	/** Tom opens Alice's profile from the party list, where the invite turns active: she is online. */
	static void openAlice(AppRunner runner) throws Exception {
		runner.act("click:title_head_layout");
		runner.runFor(500);
		runner.act("click:party_text");
		runner.runFor(500);
		ListView list = (ListView) runner.find("data_list");
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(runner.runUntil(() -> adapter.getCount() > 2, WAIT));
		int row = 1;
		while (!"Alice".contentEquals(((TextView) adapter.getView(row, null, list).findViewById(R.id.item_name_text)).getText())) row++;
		runner.act("scroll:data_list=" + (row + 1));
		runner.runFor(500);
		runner.act("click:Alice");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));
		assertTrue(runner.runUntil(() -> runner.top().findViewById(R.id.invite_text).isClickable(), WAIT));
	}

	/** Tom logs in and invites Alice from her profile; the call screen opens. */
	private void callAlice() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openAlice(runner);
		act("click:invite_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof PartyVideoAcvtivity, WAIT));
	}

	@Test
	public void inviteTalkGiftFollowAndSheHangsUp() throws Exception {
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			callAlice();
			assertTrue(runner.runUntil(alice::inCall, WAIT));
			// the game's hint pops up over the screen; back closes it
			assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
			act("back");

			act("click:video_gift_image");
			act("click:Rose");
			assertTrue(toasts(R.string.send_gift_success));
			ST_V_C_ReceiveChattingGiftNotice gift = alice.await(976, ST_V_C_ReceiveChattingGiftNotice.class, WAIT);
			assertNotNull(gift);
			assertEquals(10001, gift.getSender_id());
			act("back");

			act("click:video_follow_image");
			assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

			alice.hangUp();
			assertTrue(runner.runUntil(() -> !(runner.top() instanceof PartyVideoAcvtivity), WAIT));
			assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void herInvitationRingsAndIsAccepted() throws Exception {
		assertTrue(logIn("10001", "111111"));
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			alice.inviteUser(10001);
			assertTrue(runner.runUntil(() -> runner.top() instanceof PartyBeInviteActivity, WAIT));
			assertEquals("Alice", ((TextView) runner.top().findViewById(R.id.invite_name_text)).getText().toString());
			act("click:accept_layout");
			assertTrue(runner.runUntil(() -> runner.top() instanceof PartyVideoAcvtivity, WAIT));
			assertTrue(runner.runUntil(alice::inCall, WAIT));
			alice.hangUp();
			assertTrue(runner.runUntil(() -> !(runner.top() instanceof PartyVideoAcvtivity), WAIT));
		}
	}

	@Test
	public void aRefusedInvitationIsNotSentAgainAtOnce() throws Exception {
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			alice.setAnswer(ScriptedPeer.Answer.REFUSE);
			assertTrue(logIn("10001", "111111"));
			openAlice(runner);
			act("click:invite_text");
			assertTrue(toasts(R.string.invite_refuse));
			assertTrue(runner.runUntil(() -> runner.top() instanceof PartyInfoActivity, WAIT));

			act("click:invite_text");
			assertEquals("对方拒绝了您的邀请", ShadowToast.getTextOfLatestToast());
			assertTrue(runner.top() instanceof PartyInfoActivity);
		}
	}

	@Test
	public void beingSentOfflineEndsTheCallForTheLogin() throws Exception {
		try (ScriptedPeer alice = new ScriptedPeer(30001, "600001")) {
			callAlice();
			assertTrue(sentOfflineOpensTheLogin());
		}
	}
}
