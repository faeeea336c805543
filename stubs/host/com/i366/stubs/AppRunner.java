package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's side of running the app under Robolectric (used by the start, RunApp, and by the
 * tests): runs the paused main looper against the wall clock, so sockets and postDelayed work as
 * on a device, launches the activities and services the app starts (Robolectric only records
 * them), pops the activities that finish (all of them finished: the app closed, top() is null),
 * gives the top one the window focus, destroys the services it stops, and acts as the user (type,
 * click, back, menu) on views named by id name or text.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The activity whose window has the focus: the top one, while no dialog shows over it. */
	private ActivityController<? extends Activity> focused;
	/** The dialog and the popup window seen showing last, and whether the popup opened after the dialog. */
	private Dialog seenDialog;
	private PopupWindow seenPopup;
	private boolean popupOverDialog;

	/** The device plays every sound the app asks for (a ringtone lasts a second). */
	public AppRunner() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	public Activity start(Intent intent) throws ClassNotFoundException {
		String cls = intent.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
		if (!stack.isEmpty()) stack.peek().pause().stop();
		log("start activity " + cls);
		stack.push(Robolectric.buildActivity(c, intent).setup());
		return top();
	}

	public Activity start(Class<? extends Activity> c) throws ClassNotFoundException {
		return start(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** The activity on top, or null once every activity has finished (the app closed). */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/**
	 * The window the user sees: the popup or dialog on top if one shows (of both, the one opened
	 * last), else the top activity's.
	 */
	public View window() {
		noteLayers();
		if (seenPopup != null && (seenDialog == null || popupOverDialog)) return seenPopup.getContentView();
		if (seenDialog != null) return seenDialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The popup window (a drop-down or bottom menu) showing on top, or null. */
	public static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/**
	 * One step: type:VIEW=TEXT, click:VIEW, back, menu (the menu key) or wait:SECONDS (the waiting
	 * is the caller's).
	 */
	public void act(String step) {
		Activity top = top();
		if (step.equals("back")) {
			if (!top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) top.onBackPressed();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.equals("menu")) {
			top.openOptionsMenu();
		} else if (step.startsWith("type:")) {
			int eq = step.indexOf('=');
			((TextView) find(step.substring(5, eq))).setText(step.substring(eq + 1));
		} else if (step.startsWith("click:")) {
			View v = find(step.substring(6));
			while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
			v.performClick();
		} else if (!step.startsWith("wait:")) {
			throw new IllegalArgumentException("unknown step " + step);
		}
		// a dialog the step opened or closed takes or gives back the focus at once, as on a device
		followFocus();
	}

	/** The visible view whose id name or text is the given name. */
	public View find(String name) {
		View found = search(window(), name);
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

	public static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}

	/** Runs for ms of real time. */
	public void runFor(long ms) throws Exception {
		runUntil(() -> false, ms);
	}

	/** Runs until the condition holds or ms of real time pass; says whether it held. */
	public boolean runUntil(BooleanSupplier condition, long ms) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long startReal = System.nanoTime();
		long startFake = SystemClock.uptimeMillis();
		while ((System.nanoTime() - startReal) / 1_000_000L < ms) {
			long lag = startFake + (System.nanoTime() - startReal) / 1_000_000L - SystemClock.uptimeMillis();
			if (lag > 0) main.idleFor(Duration.ofMillis(lag));
			else main.idle();
			followActivityChanges();
			if (condition.getAsBoolean()) return true;
			Thread.sleep(20);
		}
		main.idle();
		followActivityChanges();
		return condition.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	private void followActivityChanges() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			String cls = next.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(cls);
			if (service == null) {
				log("start service " + cls);
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), next).create();
				services.put(cls, service);
			}
			service.withIntent(next).startCommand(0, 0);
		}
		while ((next = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = services.remove(next.getComponent().getClassName());
			if (service != null) {
				log("stop service " + next.getComponent().getClassName());
				service.destroy();
			}
		}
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
		// One that finished under the top (already stopped) is destroyed as well, as on a device.
		for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> below = it.next();
			if (below.get().isFinishing()) {
				log("finish " + below.get().getClass().getName());
				it.remove();
				below.destroy();
			}
		}
		if (stack.isEmpty()) {
			if (popped) log("all activities finished: the app closed");
			return;
		}
		if (popped) stack.peek().restart().resume();
		followFocus();
	}

	/** Notes the dialog and the popup window showing, and which of them opened last. */
	private void noteLayers() {
		Dialog dialog = dialog();
		PopupWindow popup = popup();
		if (dialog != null && dialog != seenDialog) popupOverDialog = false;
		if (popup != null && popup != seenPopup) popupOverDialog = true;
		seenDialog = dialog;
		seenPopup = popup;
	}

	/** Moves the window focus as a device does: to the top activity, away from it while a dialog shows. */
	private void followFocus() {
		noteLayers();
		ActivityController<? extends Activity> want = seenDialog != null ? null : stack.peek();
		if (want == focused) return;
		if (focused != null && stack.contains(focused)) focused.windowFocusChanged(false);
		focused = want;
		if (want != null) want.windowFocusChanged(true);
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
