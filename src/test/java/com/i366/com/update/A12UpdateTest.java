package com.i366.com.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A12: after login the app asks for the current version; a newer one is offered, downloaded and installed. */
public class A12UpdateTest extends AppTestBase {

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The app is versionCode 1; the server now publishes 2.
		StandInServer.start().setVersion(1, 4, 2);
		assertTrue(logIn("10001", "111111"));
		assertTrue(runner.runUntil(() -> shows("Faster video calls and a new message screen."), WAIT));
		runner.act("click:dialog_right_text");
		// Confirming the dialog leads to an implicit intent. The test waits for the first one,
		// which must be an APK view intent whose file holds exactly the server's update.apk bytes.
		assertTrue(runner.runUntil(() -> !runner.implicitIntents().isEmpty(), WAIT));
		Intent install = runner.implicitIntents().get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(StandInServer.start().file("update.apk"),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void upToDateAppSaysSoInTheSettings() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		assertEquals("1.0", ((TextView) runner.find("update_apk_text")).getText().toString());
		runner.act("click:update_apk_layout");
		assertTrue(toasts(R.string.update_version_hint));
	}
}
