package com.i366.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.SurfaceView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.anchor.info.AnchorInfoActivity;
import com.i366.com.video.user.UserVideoAcvtivity;
import com.i366.com.video.vote.VoteActivity;
import com.i366.stubs.AppRunner;
import com.i366.stubs.ScriptedPeer;
import com.i366.stubs.ShadowDrawingSurfaceView;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * L3: Tom video-calls the host Lily (a second user, scripted) from her profile: her picture shows,
 * the minute is charged, he sends a gift, loses a round of rock-paper-scissors (which lights her)
 * and answers her question, reports a screenshot, hangs up and rates her.
 */
public class L3VideoCallAnchorTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private static int money() {
		return app().getUserInfo().getMoney();
	}

	/** Tom opens Lily's profile from the main screen and calls her; she answers. */
	private void callLily() throws Exception {
		assertTrue(logIn("10001", "111111"));
		assertTrue(runner.runUntil(() -> shows("Lily"), WAIT));
		act("click:Lily");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorInfoActivity, WAIT));
		// the invite turns active once the status list tells she is online
		assertTrue(runner.runUntil(() -> runner.top().findViewById(R.id.invite_text).isClickable(), WAIT));
		act("click:invite_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserVideoAcvtivity, WAIT));
		// the game's hint pops up over the screen; back closes it
		assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
		act("back");
	}

	@Test
	public void callTalkGiftPlayReportAndRate() throws Exception {
		try (ScriptedPeer lily = new ScriptedPeer(20001, "333333")) {
			lily.setHand(2);
			callLily();
			SurfaceView friend = runner.top().findViewById(R.id.video_friend_surface);
			ShadowDrawingSurfaceView surface = Shadow.extract(friend);
			assertTrue(runner.runUntil(() -> surface.getPicture() != null, WAIT));
			// the first minute at her price of 30 ledou
			assertTrue(runner.runUntil(() -> money() == 470, WAIT));

			act("click:video_gift_image");
			act("click:Rose");
			assertTrue(toasts(R.string.send_gift_success));
			ST_V_C_ReceiveChattingGiftNotice gift = lily.await(976, ST_V_C_ReceiveChattingGiftNotice.class, WAIT);
			assertEquals("Tom sent you <highlight>Rose</highlight> x1", gift.getNotice_text());
			assertEquals(370, money());
			act("back");

			// rock against her paper: Tom loses, lights her and gets her question
			act("click:select_rock_image");
			ST_V_C_BeLightNofity light = lily.await(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SOMEBODY_LIGHT_FOR_ME, ST_V_C_BeLightNofity.class, WAIT);
			assertEquals(10001, light.getHandler_id());
			assertEquals("你输了", ((TextView) runner.top().findViewById(R.id.video_game_result_text)).getText().toString());
			assertTrue(runner.runUntil(() -> {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && "Truth".equals(((TextView) d.findViewById(R.id.title_text)).getText().toString());
			}, WAIT));
			act("click:back_image");
			assertNotNull(lily.await(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT, ST_V_C_FinishAnswerSubject.class, WAIT));

			act("click:video_more_image");
			act("click:video_report_image");
			act("click:dialog_right_text");
			assertTrue(toasts(R.string.report_success));
			act("back");

			act("click:video_close_image");
			act("click:dialog_right_text");
			assertTrue(runner.runUntil(() -> runner.top() instanceof VoteActivity, WAIT));
			assertTrue(runner.runUntil(() -> !lily.inCall(), WAIT));
			for (int star = 0; star < 4; star++) {
				act("key:counselor_reputation_rbar=DPAD_RIGHT");
			}
			act("click:complete_text");
			assertTrue(toasts(R.string.vote_result_success));
			assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorInfoActivity, WAIT));
		}
	}

	@Test
	public void aGiftAboveTheBalanceIsRefused() throws Exception {
		try (ScriptedPeer lily = new ScriptedPeer(20001, "333333")) {
			callLily();
			act("click:video_gift_image");
			act("click:Sports car");
			assertTrue(toasts(R.string.send_gift_money_failure));
			assertNull(lily.await(976, ST_V_C_ReceiveChattingGiftNotice.class, 1000));
		}
	}

	@Test
	public void beingSentOfflineEndsTheCallForTheLogin() throws Exception {
		try (ScriptedPeer lily = new ScriptedPeer(20001, "333333")) {
			callLily();
			assertTrue(sentOfflineOpensTheLogin());
		}
	}
}
