package com.i366.com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.invite.consult.ConsultInviteActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.com.video.consult.ConsultVideoAcvtivity;
import com.i366.stubs.AppRunner;
import com.i366.stubs.ScriptedPeer;
import com.i366.stubs.ShadowDrawingSurfaceView;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_VioceRefuse;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * L4: the host Lily gets Tom's call (a second user, scripted) pushed to her screen: she accepts,
 * sees his picture and his gift, wins a round he invites her to (and is lit by him), and he hangs
 * up; or she refuses, which ends his wait; or he takes the call back before she answers.
 */
public class L4AnchorAnswersCallTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/** Lily is signed in when Tom calls her; her screen rings with his name. */
	private ScriptedPeer tomCalls() throws Exception {
		assertTrue(logIn("20001", "333333"));
		ScriptedPeer tom = new ScriptedPeer(10001, "111111");
		tom.callConsultant(20001);
		assertTrue(runner.runUntil(() -> runner.top() instanceof ConsultInviteActivity, WAIT));
		assertEquals("Tom", text(R.id.invite_name_text));
		return tom;
	}

	/** She accepts: the call screen opens, and its game hint is closed. */
	private void accept() throws Exception {
		act("click:accept_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ConsultVideoAcvtivity, WAIT));
		assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
		act("back");
	}

	@Test
	public void acceptTalkPlayAndTheCallerHangsUp() throws Exception {
		try (ScriptedPeer tom = tomCalls()) {
			accept();
			ShadowDrawingSurfaceView surface = Shadow.extract(runner.top().findViewById(R.id.video_friend_surface));
			assertTrue(runner.runUntil(() -> surface.getPicture() != null, WAIT));

			// his first minute is charged (he is told the service, then asked), then his gift: the
			// notice shows and her ledou has grown by both
			assertNotNull(tom.await(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT, ST_V_C_HotlineChattingChargeReq.class, WAIT));
			assertNotNull(tom.await(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT, ST_V_C_HotlineChattingChargeReq.class, WAIT));
			runner.runFor(500);
			tom.sendGift(1);
			assertTrue(runner.runUntil(() -> text(R.id.gift_content_text).contains("Tom sent you Rose x1"), WAIT));
			assertTrue(runner.runUntil(() -> app().getUserInfo().getMoney() == 1000 + 30 + 100, WAIT));

			// his paper against her scissors: she wins and he lights her
			tom.setHand(2);
			tom.playRound();
			runner.runFor(1000);
			act("click:select_scissors_image");
			assertEquals("你赢了", text(R.id.video_game_result_text));
			assertTrue(runner.runUntil(() -> "石头剪刀布获胜点亮+1".equals(ShadowToast.getTextOfLatestToast()), WAIT));

			tom.hangUp();
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
			assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void refusingEndsTheCallersWait() throws Exception {
		try (ScriptedPeer tom = tomCalls()) {
			act("click:refuse_layout");
			ST_V_C_VioceRefuse refused = tom.await(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, ST_V_C_VioceRefuse.class, WAIT);
			assertEquals(20001, refused.getOwn_id());
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
			// refusing turns her service off
			assertEquals(0, app().getConsultantItem().getIs_service());
		}
	}

	@Test
	public void aCallTakenBackBeforeTheAnswerIsTold() throws Exception {
		try (ScriptedPeer tom = tomCalls()) {
			tom.cancel();
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
			assertEquals(runner.top().getString(R.string.invite_cancel_video), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void beingSentOfflineEndsTheCallForTheLogin() throws Exception {
		try (ScriptedPeer tom = tomCalls()) {
			accept();
			assertTrue(sentOfflineOpensTheLogin());
		}
	}
}
