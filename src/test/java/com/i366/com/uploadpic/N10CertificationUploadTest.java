/*
 * Tests the certification upload screen, started by name with a path extra through SCREEN. The
 * first test turns the photo once and sends it, then waits for the screen to finish. The file path
 * in its result must match what the file server holds under the returned name. The second test
 * runs with native graphics and uses the base-class check that the left button turns the picture
 * left. The third passes a path with no file and expects a load-failure toast, with the screen not
 * on top.
 */
package com.i366.com.uploadpic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.stubs.RunApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * N10: the consultant's certification photo (an ID card by default), opened by name with the
 * picture's path: turned once, then uploaded to the file server under a name the server gives.
 */
public class N10CertificationUploadTest extends OldAppTestBase {

	/**
	 * This is only the start command's prefix. Each test appends a picture path relative to the
	 * working directory.
	 */
	private static final String SCREEN = "start:com.i366.com.uploadpic.I366Counselor_Certification_Uplaod path=";

	@Test
	public void theTurnedPhotoGoesToTheFileServer() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act(SCREEN + "stubs/gallery/portrait.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Counselor_Certification_Uplaod, WAIT));
		I366Counselor_Certification_Uplaod screen = (I366Counselor_Certification_Uplaod) runner.top();
		runner.act("click:takepicture_round1");
		runner.act("click:takepicture_send");
		assertTrue(toasts(R.string.i366my_pic_upload_ok));
		assertTrue(runner.runUntil(screen::isFinishing, WAIT));
		// The result intent carries both the local file that was sent and the name the server gave
		// it. The downloaded bytes must equal that file's bytes.
		File sent = new File(shadowOf(screen).getResultIntent().getStringExtra(I366Counselor_Certification_Uplaod.result_file_path));
		String name = shadowOf(screen).getResultIntent().getStringExtra(I366Counselor_Certification_Uplaod.result_file_name);
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Peer.download(name));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLeftButtonTurnsThePictureLeft() throws Exception {
		RunApp.nativeGraphicsOnMainThread();
		assertTrue(oldLogIn("100001", "999999"));
		runner.act(SCREEN + "stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Counselor_Certification_Uplaod, WAIT));
		assertLeftButtonTurnsPictureLeft();
	}

	@Test
	public void aPictureThatIsNotThereIsNotLoaded() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act(SCREEN + "stubs/gallery/none.png");
		assertTrue(toasts(R.string.filenotload));
		// After the failure toast the upload screen must not be the top activity.
		assertFalse(runner.top() instanceof I366Counselor_Certification_Uplaod);
	}
}
