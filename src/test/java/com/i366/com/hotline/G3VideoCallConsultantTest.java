package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_Hotline_Information;
import com.i366.com.hotline.vote.ActivityHolineVote;
import com.i366.com.invite.I366Video_Invite;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.video_audio.I366HotLine_User_Video;
import com.i366.media.Video_Data;
import com.i366.media.Video_Manager;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceInvite;

import org.i366.data.I366_Data;
import org.junit.Test;

import java.util.Arrays;

/**
 * G3: a user video-calls a consultant from her profile, pays by the minute and rates the call.
 * The consultant's end is a second session the test plays (Peer); the media go through
 * the media stand-ins.
 */
public class G3VideoCallConsultantTest extends OldAppTestBase {

	private final I366_Data app = app();

	/** Logs in and opens Lily's profile; true once it can call her (she is online). */
	private boolean openLily(String account, String password) throws Exception {
		assertTrue(logInOld(account, password));
		assertTrue(appears("Lily"));
		runner.act("click:Lily");
		return runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information
				&& runner.find("i366main_hotline_invite_text").isEnabled(), WAIT);
	}

	/** Taps "video chat", and ok on the not-on-wifi notice if it comes. */
	private void call() throws Exception {
		runner.act("click:i366main_hotline_invite_text");
		runner.runFor(300);
		if (shows("ok_button_2")) runner.act("click:ok_button_2");
	}

	/** Rates the call and submits; her profile, opened again, then shows the score. */
	private boolean rateAndReopen(float stars, String score) throws Exception {
		((RatingBar) runner.find("counselor_reputation_rbar")).setRating(stars);
		runner.act("click:submitBtn");
		assertTrue(toasts(R.string.i366vote_result_ok));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information, WAIT));
		runner.act("click:i366main_hotline_information_back_image");
		assertTrue(appears("Lily"));
		runner.act("click:Lily");
		return runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information
				&& score.equals(((TextView) runner.find("counselor_reputation_text")).getText().toString()), WAIT);
	}

	@Test
	public void paidCallEndsWithARating() throws Exception {
		try (Peer lily = new Peer(20001, "333333")) {
			assertTrue(openLily("10001", "111111"));
			assertEquals("8.0", ((TextView) runner.find("counselor_reputation_text")).getText().toString());
			call();
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Video_Invite, WAIT));

			ST_V_C_VioceInvite ring = lily.next(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, new ST_V_C_VioceInvite());
			assertNotNull(ring);
			assertEquals(10001, ring.getOwn_id());
			ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
			accept.setTarget_id(10001);
			accept.setInvite_type(100);
			lily.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, accept);
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366HotLine_User_Video, WAIT));
			// the first minute is charged as the call screen agrees to it: 0.30 of Tom's 5.00
			assertTrue(runner.runUntil(() -> app.getInvite_Data().getService_id() > 0, WAIT));
			runner.runFor(500);

			runner.act("click:hotline_video_hangup_image");
			runner.act("click:ok_button_2");
			assertNotNull(lily.next(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER, new ST_V_C_ReceiveHandupNotice()));
			assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityHolineVote && app.myData.getiMoney() == 470, WAIT));

			// four earlier calls scored 32 in all, this one 10
			assertTrue(rateAndReopen(5, "8.4"));
		}
	}

	@Test
	public void aHalfStarCountsInTheRating() throws Exception {
		try (Peer lily = new Peer(20001, "333333")) {
			assertTrue(openLily("10001", "111111"));
			call();
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Video_Invite, WAIT));
			assertNotNull(lily.next(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, new ST_V_C_VioceInvite()));
			ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
			accept.setTarget_id(10001);
			accept.setInvite_type(100);
			lily.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, accept);
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366HotLine_User_Video
					&& app.getInvite_Data().getService_id() > 0, WAIT));
			runner.act("click:hotline_video_hangup_image");
			runner.act("click:ok_button_2");
			assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityHolineVote, WAIT));

			// 3.5 stars, shown as 7.0, is sent as 7: four earlier calls scored 32 in all
			assertTrue(rateAndReopen(3.5f, "7.8"));
		}
	}

	@Test
	public void aKeyFrameOfTwelveKilobytesComesWhole() {
		// the camera's key frame in pieces of 1,350 bytes (first 4, middle 5, last 6), as they arrive
		byte[] frame = new byte[12000];
		Video_Manager manager = new Video_Manager();
		for (int offset = 0, index = 0; offset < frame.length; offset += 1350, index++) {
			byte[] piece = Arrays.copyOfRange(frame, offset, Math.min(offset + 1350, frame.length));
			int sizeoff = offset + 1350 >= frame.length ? 6 : index == 0 ? 4 : 5;
			manager.push(app.getPackage().videoData(piece, 160, 240, 7, index, sizeoff, 20001, 0).user_data);
		}
		Video_Data video = new Video_Data();
		assertEquals(8, manager.getCompletoFrame(7, video));
		assertNotNull(video.getData());
		assertEquals(frame.length, video.getData().length);
	}

	@Test
	public void tooLittleMoneyOffersATopUp() throws Exception {
		try (Peer lily = new Peer(20001, "333333")) {
			// Newcomer has no beans
			assertTrue(openLily("10002", "222222"));
			call();
			assertTrue(appears(app.getString(R.string.Remaining_insufficient)));
			runner.act("click:ok_button_2");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT));
		}
	}
}
