package com.i366.com.recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/**
 * H7: the app centre's recommended apps, opened by name (nothing in the square starts them): the
 * list comes from the app centre server, a download is reported to it, and the package, which is
 * no installable one, is refused with the app's message.
 */
public class H7RecommendedAppsTest extends OldAppTestBase {

	@Test
	public void downloadedAppIsCountedAndADamagedPackageRefused() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.recommend.I366AppRecommend");
		assertTrue(runner.runUntil(() -> shows("Puzzle Box") && shows("Weather Now"), WAIT));

		runner.act("click:Download");
		assertTrue(appears("ok_button_2"));
		assertTrue(runner.runUntil(() -> StandInServer.start().appDownloads(1) == 1, WAIT));

		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.i366main_apprecommend_apkbad));
		assertTrue(shows(app().getString(R.string.i366app_recommend_install)));
	}

	@Test
	public void anOlderInstalledVersionOffersTheUpdate() throws Exception {
		PackageInfo older = new PackageInfo();
		older.packageName = "com.example.puzzlebox";
		older.versionCode = 11;
		older.applicationInfo = new ApplicationInfo();
		older.applicationInfo.packageName = older.packageName;
		shadowOf(app().getPackageManager()).installPackage(older);
		assertTrue(oldLogIn("100001", "999999"));
		runner.act("start:com.i366.com.recommend.I366AppRecommend");
		assertTrue(runner.runUntil(() -> shows("Puzzle Box") && shows("Weather Now"), WAIT));
		assertTrue(shows(app().getString(R.string.i366app_recommend_update)));
		assertFalse(shows(app().getString(R.string.i366app_recommend_installed)));
	}
}
