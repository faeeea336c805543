package com.i366.com.upload.pic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.i366.com.AppTestBase;
import com.i366.com.main.I366MainActivity;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/**
 * M13: the picture uploader, a screen nothing in the app starts (started by name with the picture
 * as the start command's start step does): upload, and the names go back to the caller.
 */
public class M13UploadPicturesTest extends AppTestBase {

	@Test
	public void uploadAPicture() throws Exception {
		assertTrue(logIn("10001", "111111"));
		runner.act("start:com.i366.com.upload.pic.UploadPicActivity file_path=stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UploadPicActivity, WAIT));
		Activity uploader = runner.top();
		runner.act("click:loader_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(uploader).getResultCode());
		String[] names = Shadows.shadowOf(uploader).getResultIntent().getStringArrayExtra("pic_names");
		assertEquals(2, names.length);
		// the picture as it was, and its preview
		assertArrayEquals(Files.readAllBytes(new File("stubs/gallery/beach.png").toPath()), StandInServer.start().file(names[0]));
		assertNotNull(StandInServer.start().file(names[1]));
	}
}
