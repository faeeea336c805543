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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's side of running the app under Robolectric (used by the start, RunApp, and by the
 * tests): runs the paused main looper against the wall clock, so sockets and postDelayed work as
 * on a device, launches the activities and services the app starts (Robolectric only records
 * them), pops the activities that finish, destroys the services it stops, and acts as the user (type, click, back) on views named by id name or text.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	public AppRunner() {
		AndroidTlsNames.install();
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

	public Activity top() {
		return stack.peek().get();
	}

	/**
	 * The window the user sees: the popup or dialog on top if one shows, else the top activity's.
	 * A dialog is above the activity and its popups; a popup of the dialog's own is above it.
	 */
	public View window() {
		PopupWindow popup = popup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean dialogShows = dialog != null && dialog.isShowing();
		if (popup != null && (!dialogShows || ofWindow(popup, dialog.getWindow().getDecorView()))) return popup.getContentView();
		if (dialogShows) return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** The dialog whose window the user sees, or null. */
	private Dialog dialogOnTop() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && window() == dialog.getWindow().getDecorView() ? dialog : null;
	}

	/** Whether the popup was shown from a view of the window whose root is decor. */
	private static boolean ofWindow(PopupWindow popup, View decor) {
		ViewGroup.LayoutParams params = popup.getContentView().getRootView().getLayoutParams();
		return params instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) params).token == decor.getWindowToken();
	}

	/** The popup window (a drop-down or bottom menu) showing on top, or null. */
	public static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/**
	 * One step: type:VIEW=TEXT, click:VIEW, key:VIEW=KEY (a key pressed and let go on the view,
	 * KEY named as in KeyEvent without KEYCODE_, e.g. ENTER), scroll:LIST=POSITION (the list
	 * scrolled to show that row first), back (which goes to a dialog or closes a focusable popup on
	 * top first, as on a device) or wait:SECONDS (the waiting is the caller's). A click on a row of
	 * a list clicks that list item.
	 */
	public void act(String step) {
		Activity top = top();
		PopupWindow popup = popup();
		if (step.equals("back") && popup != null && popup.isFocusable() && window() == popup.getContentView()) {
			// as on a device, back closes a focusable popup first
			popup.dismiss();
		} else if (step.equals("back") && dialogOnTop() != null) {
			// a dialog on top takes the key (and is cancelled if it may be)
			Dialog dialog = dialogOnTop();
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.equals("back")) {
			if (!top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) top.onBackPressed();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("type:")) {
			int eq = step.indexOf('=');
			((TextView) find(step.substring(5, eq))).setText(step.substring(eq + 1));
		} else if (step.startsWith("click:")) {
			View v = find(step.substring(6));
			while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
			if (!v.isClickable() && v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
			} else {
				v.performClick();
			}
		} else if (step.startsWith("scroll:")) {
			int eq = step.indexOf('=');
			((AdapterView<?>) find(step.substring(7, eq))).setSelection(Integer.parseInt(step.substring(eq + 1)));
		} else if (step.startsWith("key:")) {
			int eq = step.indexOf('=');
			View v = find(step.substring(4, eq));
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(eq + 1));
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else if (!step.startsWith("wait:")) {
			throw new IllegalArgumentException("unknown step " + step);
		}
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
		if (stack.isEmpty()) throw new IllegalStateException("all activities finished");
		if (popped) stack.peek().restart().resume();
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
