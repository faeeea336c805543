package com.i366.com.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A12 (older): check for an update from the settings. The installed build is the server's
 * current version; an older installed build is offered the update, downloads the package from the
 * stand-in server over HTTP and is asked to install it.
 */
public class A12OldUpdateTest extends OldAppTestBase {

	private void checkUpdate() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_check_update_text");
	}

	@Test
	public void currentBuildIsTheLatest() throws Exception {
		checkUpdate();
		assertTrue(toasts(R.string.i366more_check_update_now_version));
	}

	@Test
	public void olderBuildDownloadsTheUpdate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		checkUpdate();
		assertTrue(runner.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), WAIT));
		runner.act("click:nowupdate_llayout");
		assertTrue(runner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), WAIT));
		Dialog install = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.i366app_recommend_install),
				((AlertDialog) install).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertArrayEquals(StandInServer.start().file("update.apk"),
				Files.readAllBytes(new File(AsyncDown.path, AsyncDown.appName).toPath()));
	}
}
