package com.i366.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.i366.com.fragment.SlidingMenu;
import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.stubs.AppRunner;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366_Data;
import org.i366.data.IntentKey;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app under Robolectric against the stand-in server, re-seeded for every test; the session
 * the test opened is closed after it, so no client of one test reconnects into the next.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	protected static final long WAIT = 10000;
	protected final AppRunner runner = new AppRunner();

	private static List<Field> singletons;

	@Before
	public void startServer() {
		StandInServer.start().reset();
	}

	/**
	 * On a device the app is one process with one Application, which its singletons keep. Here
	 * every test makes a new Application in the same class loader, so the singletons a test made (a
	 * static field of the class's own type) are dropped after it, before the next Application.
	 */
	private static void forgetSingletons() throws Exception {
		if (singletons == null) {
			singletons = new ArrayList<Field>();
			URL r = R.class.getResource("R.class");
			File root = new File(r.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
			collect(root, root, singletons);
		}
		for (Field field : singletons) {
			field.set(null, null);
		}
	}

	private static void collect(File root, File dir, List<Field> found) throws Exception {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				collect(root, f, found);
			} else if (f.getName().endsWith(".class")) {
				String path = root.toURI().relativize(f.toURI()).getPath();
				Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false,
						AppTestBase.class.getClassLoader());
				for (Field field : c.getDeclaredFields()) {
					if (field.getType() == c && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						found.add(field);
					}
				}
			}
		}
	}

	@After
	public void closeSession() throws Exception {
		runner.closeActivities();
		runner.stopServices();
		app().getTcpManager().onDestroy();
		forgetSingletons();
	}

	/** Logs in from the newer login screen as the user does; true when the main screen opened. */
	protected boolean logIn(String account, String password) throws Exception {
		runner.start(LoginActivity.class);
		runner.act("type:login_account_edit=" + account);
		runner.act("type:login_password_edit=" + password);
		runner.act("click:login_text");
		return runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT);
	}

	protected static I366_Data app() {
		return (I366_Data) RuntimeEnvironment.getApplication();
	}

	/** Whether a view with that id name or text is on screen (the top dialog's or activity's). */
	protected boolean shows(String name) {
		try {
			runner.find(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Waits until the latest toast is the app's string resid. */
	protected boolean toasts(int resid) throws Exception {
		String text = app().getString(resid);
		return runner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	/** Sends the app's offline broadcast; true when the login screen then opened. */
	protected boolean sentOfflineOpensTheLogin() throws Exception {
		app().sendBroadcast(new Intent(IntentKey.JSON_OFFLINE_ACTION));
		return runner.runUntil(() -> runner.top() instanceof LoginActivity, WAIT);
	}

	/** Measures, lays out and draws the view in a layout of the screen's size; its measured width. */
	protected static int drawnWidth(View view) {
		FrameLayout layout = new FrameLayout(app());
		layout.addView(view);
		layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
		layout.layout(0, 0, 320, 470);
		layout.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		return view.getMeasuredWidth();
	}

	/** From the main screen, opens the settings through the right menu, as the user does. */
	protected void openSettings() throws Exception {
		runner.act("click:title_head_layout");
		SlidingMenu menu = ((I366MainActivity) runner.top()).getSlidingMenu();
		if (!runner.runUntil(menu::isMenuOpen, WAIT)) throw new AssertionError("the menu did not open");
		runner.act("click:set_layout");
		if (!runner.runUntil(() -> shows("annul_text"), WAIT)) throw new AssertionError("no settings");
	}
}
