package com.i366.com.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * M9: recording one's own intro video, on a screen nothing in the app starts (started by name as
 * the start command's start step does): hold the record button, let go, submit.
 */
public class M9RecordIntroVideoTest extends AppTestBase {

	private void openRecorder() throws Exception {
		assertTrue(logIn("10001", "111111"));
		runner.act("start:com.i366.com.user.SetUserRecorderActivity");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserRecorderActivity, WAIT));
	}

	@Test
	public void recordAndSubmit() throws Exception {
		openRecorder();
		runner.act("press:recorder_text");
		runner.runFor(2500);
		runner.act("release:recorder_text");
		runner.runFor(500);
		runner.act("click:submit_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(StandInServer.start().file("10001/h264.mp4"));
		// the profile's reply now names the video
		runner.act("click:title_head_layout");
		runner.runFor(500);
		runner.act("click:user_data_layout");
		assertTrue(runner.runUntil(() -> app().getUserInfo().getVideo_intro_url().endsWith("/f/10001/h264.mp4"), WAIT));
	}

	@Test
	public void aClipUnderTwoSecondsIsRefused() throws Exception {
		openRecorder();
		runner.act("press:recorder_text");
		runner.runFor(800);
		runner.act("release:recorder_text");
		runner.runFor(500);
		assertEquals("最少录制2秒钟", ShadowToast.getTextOfLatestToast());
		// still recording: no clip to submit
		assertEquals(View.GONE, runner.top().findViewById(R.id.submit_text).getVisibility());
	}
}
