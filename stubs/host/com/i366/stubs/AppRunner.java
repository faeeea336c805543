package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's side of running the app under Robolectric (used by the start, RunApp, and by the
 * tests): runs the paused main looper against the wall clock, so sockets and postDelayed work as
 * on a device, launches the activities and services the app starts (Robolectric only records
 * them), pops the activities that finish, hands the result of one started for a result to the
 * activity that started it, destroys the services it stops, and acts as the user (type, click,
 * back) on views named by id name or text. The device has a mounted SD card with room.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The activities started for a result: the request, and the activity on top that made it. */
	private final Map<Activity, ShadowActivity.IntentForResult> requests = new IdentityHashMap<>();
	private final Map<Activity, Activity> requesters = new IdentityHashMap<>();

	public AppRunner() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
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

	/** The activity on top, or null before the first. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** The window the user sees: the dialog on top if one shows, else the top activity's. */
	public View window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** One step: type:VIEW=TEXT, click:VIEW, back or wait:SECONDS (the waiting is the caller's). */
	public void act(String step) {
		Activity top = top();
		if (step.equals("back")) {
			if (!top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) top.onBackPressed();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
		// The shadow hands out the latest start first (with its request code, from a list of its
		// own in the same order); the activities start in the order the app started them.
		Deque<ShadowActivity.IntentForResult> starts = new ArrayDeque<>();
		while (shadowOf(app).getNextStartedActivity() != null) {
			starts.push(shadowOf(top()).getNextStartedActivityForResult());
		}
		Activity requester = starts.isEmpty() ? null : top();
		while (!starts.isEmpty()) {
			ShadowActivity.IntentForResult request = starts.pop();
			next = request.intent;
			if (next.getComponent() == null) {
				log("ignored implicit intent " + next);
				continue;
			}
			Activity started = start(next);
			if (request.requestCode >= 0) {
				requests.put(started, request);
				requesters.put(started, requester);
			}
		}
		boolean popped = false;
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			Activity done = stack.peek().get();
			log("finish " + done.getClass().getName());
			stack.pop().pause().stop().destroy();
			popped = true;
			ShadowActivity.IntentForResult request = requests.remove(done);
			Activity asked = requesters.remove(done);
			if (request != null && !asked.isFinishing()) {
				// as on a device, the result comes after the requester's start and before its resume
				boolean onTop = !stack.isEmpty() && stack.peek().get() == asked;
				if (onTop) stack.peek().restart();
				shadowOf(asked).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				if (onTop) {
					stack.peek().resume();
				} else if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
					stack.peek().restart().resume();
				}
				// then what the result started or finished
				followActivityChanges();
				return;
			}
		}
		// finished activities under the top go as on a device, without coming on top first
		Iterator<ActivityController<? extends Activity>> below = stack.iterator();
		if (below.hasNext()) below.next();
		while (below.hasNext()) {
			ActivityController<? extends Activity> controller = below.next();
			if (controller.get().isFinishing()) {
				log("finish " + controller.get().getClass().getName());
				controller.destroy();
				below.remove();
				requests.remove(controller.get());
				requesters.remove(controller.get());
			}
		}
		if (stack.isEmpty()) throw new IllegalStateException("all activities finished");
		if (popped) stack.peek().restart().resume();
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
