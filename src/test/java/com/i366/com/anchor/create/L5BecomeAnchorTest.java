package com.i366.com.anchor.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.agreement.AgreementActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * L5: Tom applies to be an anchor from the menu: nickname, a head picture picked from the gallery
 * and cropped, an intro video from the camera, the terms; then the menu's anchor entry opens the
 * pending screen.
 */
public class L5BecomeAnchorTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/** Logs in as Tom, opens the application from the menu, types a nickname and records the video. */
	private void applyWithNameAndVideo() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:anchor_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CreateAnchorActivity, WAIT));
		act("type:nick_name_edit=Tommy");
		act("click:video_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CreateVideoActivity, WAIT));
		act("click:video_record_text");
		act("pick:stubs/gallery/intro.mp4");
		act("click:video_save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CreateAnchorActivity, WAIT));
		assertEquals(runner.top().getString(R.string.save_status_text), text(R.id.anchor_video_text));
	}

	@Test
	public void applyThenWaitForTheReview() throws Exception {
		applyWithNameAndVideo();
		act("click:anchor_head_image");
		act("click:album_text");
		act("pick:stubs/gallery/portrait.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CreateAnchorHeadActivity, WAIT));
		runner.runFor(1000);
		act("click:corp_save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CreateAnchorActivity, WAIT));

		act("click:anchor_protocol");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AgreementActivity, WAIT));
		assertTrue(text(R.id.protocol_text).startsWith("Host agreement"));
		act("back");

		act("click:anchor_submit_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
		// the video went up over HTTP as it was picked
		assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/gallery/intro.mp4").toPath()),
				StandInServer.start().file("10001/intro.mp4")));

		act("click:title_head_layout");
		act("click:anchor_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof VerifyAnchorActivity, WAIT));
		// the server's answer to the pending screen keeps the application waiting for review
		runner.runFor(1000);
		assertEquals(0, app().getConsultantItem().getIs_anchor());
	}

	@Test
	public void applyingWithoutAHeadPictureIsRefused() throws Exception {
		applyWithNameAndVideo();
		act("click:anchor_submit_text");
		assertEquals(runner.top().getString(R.string.anchor_avatar_failure), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof CreateAnchorActivity);
	}
}
