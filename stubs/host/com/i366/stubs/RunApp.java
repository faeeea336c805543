package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's start of the program (not a test): launches the manifest's launcher activity, or the
 * one named by run.activity, under Robolectric, runs the main looper in real time, follows the
 * activities the app starts and finishes, replays the user actions of run.actions, then prints the
 * visible texts and writes a PNG of the screen. Its name keeps it out of surefire's test run.
 *
 * run.actions: steps separated by ';' - type:VIEW=TEXT, click:VIEW, back, wait:SECONDS; a VIEW is
 * named by its id name or by its text. run.seconds (default 5) is the time left after the last step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		log("application " + app.getClass().getName());
		Intent launch;
		String activity = System.getProperty("run.activity", "");
		if (!activity.isEmpty()) {
			launch = new Intent().setComponent(new ComponentName(app, activity));
		} else {
			launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		start(launch);
		runFor(1000);
		for (String step : System.getProperty("run.actions", "").split(";")) {
			step = step.trim();
			if (step.isEmpty()) continue;
			log("step " + step);
			act(step);
			runFor(step.startsWith("wait:") ? (long) (Double.parseDouble(step.substring(5)) * 1000) : 500);
		}
		runFor(Long.getLong("run.seconds", 5L) * 1000);

		Activity top = stack.peek().get();
		log("---- screen: " + top.getClass().getName() + " ----");
		dumpTexts(top.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			log("---- dialog on top ----");
			dumpTexts(dialog.getWindow().getDecorView());
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) log("latest toast: " + toast);
		screenshot(top.getWindow().getDecorView(), new File(System.getProperty("run.screenshot", "target/screen.png")));
	}

	private void act(String step) {
		Activity top = stack.peek().get();
		View root = top.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
		if (step.equals("back")) {
			if (!top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) top.onBackPressed();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("type:")) {
			int eq = step.indexOf('=');
			((TextView) find(root, step.substring(5, eq))).setText(step.substring(eq + 1));
		} else if (step.startsWith("click:")) {
			View v = find(root, step.substring(6));
			if (!v.performClick()) {
				while (v.getParent() instanceof View && !v.isClickable()) v = (View) v.getParent();
				v.performClick();
			}
		} else if (!step.startsWith("wait:")) {
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** The view whose id name or text is the given name. */
	private static View find(View root, String name) {
		View found = search(root, name);
		if (found == null) throw new IllegalArgumentException("no view named " + name);
		return found;
	}

	private static View search(View v, String name) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() != View.NO_ID && name.equals(idName(v))) return v;
		if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = search(g.getChildAt(i), name);
				if (f != null) return f;
			}
		}
		return null;
	}

	private static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}

	/** Runs the paused main looper against the wall clock, following activity changes. */
	private void runFor(long ms) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long startReal = System.nanoTime();
		long startFake = SystemClock.uptimeMillis();
		while ((System.nanoTime() - startReal) / 1_000_000L < ms) {
			long lag = startFake + (System.nanoTime() - startReal) / 1_000_000L - SystemClock.uptimeMillis();
			if (lag > 0) main.idleFor(Duration.ofMillis(lag));
			else main.idle();
			followActivityChanges();
			Thread.sleep(20);
		}
		main.idle();
		followActivityChanges();
	}

	private void start(Intent intent) throws ClassNotFoundException {
		String cls = intent.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
		if (!stack.isEmpty()) stack.peek().pause().stop();
		log("start activity " + cls);
		stack.push(Robolectric.buildActivity(c, intent).setup());
	}

	/** startActivity() only records the intent under Robolectric: launch it here; finish() pops. */
	private void followActivityChanges() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				log("ignored implicit intent " + next);
				continue;
			}
			start(next);
		}
		boolean popped = false;
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			log("finish " + stack.peek().get().getClass().getName());
			stack.pop().pause().stop().destroy();
			popped = true;
		}
		if (stack.isEmpty()) throw new IllegalStateException("all activities finished");
		if (popped) stack.peek().restart().resume();
	}

	private static void dumpTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
			int[] xy = new int[2];
			v.getLocationInWindow(xy);
			String id = v.getId() != View.NO_ID ? " #" + idName(v) : "";
			log(v.getClass().getSimpleName() + id + " @" + xy[0] + "," + xy[1] + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i));
		}
	}

	private static void screenshot(View root, File file) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			log("screenshot skipped: view not laid out");
			return;
		}
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		log("screenshot " + file.getAbsolutePath() + " " + b.getWidth() + "x" + b.getHeight());
	}

	private static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
