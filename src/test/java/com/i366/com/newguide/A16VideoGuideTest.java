package com.i366.com.newguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.hotline.vote.ActivityHolineVote;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.stubs.AppRunner;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * A16: a user's first login offers the video guide; taken through, its demo call rolls the
 * server's gift news and plays the demo's gift (the demo sends none, nor its rating), then ends
 * in the rating, and the guide is done for him.
 */
public class A16VideoGuideTest extends OldAppTestBase {

	/** The demo call asks for a gift after 39.8 seconds. */
	private static final long CALL = 39900;

	private void openDemoCall() throws Exception {
		runner.start(I366Login.class);
		runner.act("type:i366login_account_edit=10001");
		runner.act("type:i366login_password_edit=111111");
		runner.act("click:i366login_login_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main && AppRunner.popup() != null, WAIT));
		runner.act("click:newguide_avatar_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof NewGuide2, WAIT));
		runner.act("click:i366main_hotline_invite_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof NewGuide3, WAIT));
		// the device tells the call's views that its window shows: its clock runs only then
		runner.top().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	/** Whether a window the app added holds the gift show's view. */
	private static boolean giftShowWindow() {
		ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
		for (View v : windows.getViews()) {
			if (v.findViewById(R.id.gift_movie) != null) return true;
		}
		return false;
	}

	private String text(int view) {
		return ((TextView) runner.top().findViewById(view)).getText().toString();
	}

	@Test
	public void guideEndsInTheRating() throws Exception {
		openDemoCall();
		// the call rolls the server's gift news, the latest gift first
		assertTrue(runner.runUntil(() -> text(R.id.video_call_text).startsWith("Alice"), WAIT));
		// the gift request waits for about 40 seconds of the call: none after these few seconds
		assertFalse(runner.find("video_gift_layout").isEnabled());
		// the user watches the call until it asks for a gift, about 40 seconds (passed at once)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CALL));
		assertTrue(runner.runUntil(() -> runner.find("video_gift_layout").isEnabled(), WAIT));
		runner.act("click:video_gift_layout");
		runner.act("click:gift_item");
		// the gift's show plays, the call runs to its end and offers the hang-up
		assertTrue(appears("Tap to end the sample call"));
		runner.act("click:hotline_video_hangup_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityHolineVote, WAIT));
		assertTrue(shows(app().getString(R.string.newguide_name)));
		runner.act("key:counselor_reputation_rbar=DPAD_RIGHT");
		runner.act("click:submitBtn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		// the guide is done for Tom: his next logins go without it
		assertFalse(app().getSharedPreferences("Status", Context.MODE_PRIVATE).getBoolean("NewVideoGuide_10001", true));
	}

	@Test
	public void hangingUpEarlyAsksFirst() throws Exception {
		openDemoCall();
		runner.runFor(1000);
		runner.act("click:hotline_video_hangup_image");
		assertTrue(shows(app().getString(R.string.newguide_video_hangup_tips)));
		String stopped = text(R.id.video_call_time);
		runner.act("click:cancel_button_2");
		// the call goes on
		assertTrue(runner.runUntil(() -> !text(R.id.video_call_time).equals(stopped), WAIT));
		assertTrue(runner.top() instanceof NewGuide3);
	}

	@Test
	public void theGiftShowGoesWithTheCall() throws Exception {
		openDemoCall();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CALL));
		assertTrue(runner.runUntil(() -> runner.find("video_gift_layout").isEnabled(), WAIT));
		runner.act("click:video_gift_layout");
		runner.act("click:gift_item");
		assertTrue(giftShowWindow());
		assertTrue(appears("Tap to end the sample call"));
		runner.act("click:hotline_video_hangup_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityHolineVote, WAIT));
		assertFalse(giftShowWindow());
	}
}
