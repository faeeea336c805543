package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * them) and answers for the device's gallery and camera, pops the activities that finish
 * (handing a result to the screen that asked for it), destroys the services it stops, and acts as
 * the user (type, click, back, ...) on views named by id name or text.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** Request codes of the activities started for a result, by their intents, then by activity. */
	private final Map<Intent.FilterComparison, Integer> pendingRequests = new HashMap<>();
	private final Map<Activity, Integer> requestCodes = new HashMap<>();

	public AppRunner() {
		// The device plays every sound the app names (message rings, voice messages): each lasts
		// a second. Robolectric's player knows none by itself, and MediaPlayer.create returns null.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Its SD card is in and has room (1 GB of 4 GB free); Robolectric's file system stats know
		// no path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
		// Its media provider scans the file the camera is to write.
		Robolectric.setupContentProvider(DeviceMediaProvider.class, MediaStore.AUTHORITY);
	}

	public Activity start(Intent intent) throws ClassNotFoundException {
		String cls = intent.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
		if (!stack.isEmpty()) stack.peek().pause().stop();
		log("start activity " + cls);
		Integer requestCode = pendingRequests.remove(new Intent.FilterComparison(intent));
		stack.push(Robolectric.buildActivity(c, intent).setup());
		if (requestCode != null) requestCodes.put(top(), requestCode);
		return top();
	}

	public Activity start(Class<? extends Activity> c) throws ClassNotFoundException {
		return start(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	public Activity top() {
		return stack.peek().get();
	}

	/** The window the user sees: the dialog on top if one shows, else the top activity's. */
	public View window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/**
	 * One step: type:VIEW=TEXT, click:VIEW, longclick:VIEW, back, location:LAT,LNG (the device's
	 * GPS finds itself there), down:VIEW and up:VIEW (a finger on a view and lifted off it, as in
	 * holding a button), stroke:VIEW (a finger drawn across a view, corner to corner), start:CLASS
	 * (opens a declared screen no screen of the app opens) or wait:SECONDS (the waiting is the
	 * caller's). A click on a list row the app does not make clickable itself is the list's item
	 * click; a click on a list is a click on its first row.
	 */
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
			if (v instanceof AdapterView && ((AdapterView<?>) v).getChildCount() > 0) {
				v = ((AdapterView<?>) v).getChildAt(0);
			}
			while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
				v = (View) v.getParent();
			}
			if (!v.isClickable() && v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
			} else {
				v.performClick();
			}
		} else if (step.startsWith("longclick:")) {
			View v = find(step.substring(10));
			while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
			v.performLongClick();
		} else if (step.startsWith("down:") || step.startsWith("up:")) {
			boolean down = step.startsWith("down:");
			View v = find(step.substring(down ? 5 : 3));
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					v.getWidth() / 2f, v.getHeight() / 2f, 0);
			v.dispatchTouchEvent(event);
			event.recycle();
		} else if (step.startsWith("stroke:")) {
			View v = find(step.substring(7));
			long now = SystemClock.uptimeMillis();
			float w = v.getWidth(), h = v.getHeight();
			int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
			for (int i = 0; i < actions.length; i++) {
				float f = 0.25f + 0.5f * i / (actions.length - 1);
				MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], w * f, h * f, 0);
				v.dispatchTouchEvent(event);
				event.recycle();
			}
		} else if (step.startsWith("start:")) {
			try {
				start(new Intent().setClassName(RuntimeEnvironment.getApplication(), step.substring(6)));
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("no screen " + step.substring(6), e);
			}
		} else if (step.startsWith("location:")) {
			String[] latLng = step.substring(9).split(",");
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(Double.parseDouble(latLng[0]));
			fix.setLongitude(Double.parseDouble(latLng[1]));
			fix.setTime(System.currentTimeMillis());
			LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(manager).simulateLocation(fix);
		} else if (!step.startsWith("wait:")) {
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** The visible view whose id name or text (without spaces around it) is the given name. */
	public View find(String name) {
		View found = search(window(), name);
		if (found == null) throw new IllegalArgumentException("no view named " + name);
		return found;
	}

	private static View search(View v, String name) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() != View.NO_ID && name.equals(idName(v))) return v;
		if (v instanceof TextView && name.equals(((TextView) v).getText().toString().trim())) return v;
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
		ShadowActivity.IntentForResult forResult;
		while (!stack.isEmpty() && (forResult = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			pendingRequests.put(new Intent.FilterComparison(forResult.intent), forResult.requestCode);
		}
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				Integer requestCode = pendingRequests.remove(new Intent.FilterComparison(next));
				if (requestCode == null || !answerAsDevice(next, requestCode)) log("ignored implicit intent " + next);
				continue;
			}
			start(next);
		}
		boolean popped = false;
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			Activity finished = stack.peek().get();
			log("finish " + finished.getClass().getName());
			stack.pop().pause().stop().destroy();
			popped = true;
			// A screen started for a result hands it to the screen below, which started it.
			Integer requestCode = requestCodes.remove(finished);
			if (requestCode != null && !stack.isEmpty()) {
				shadowOf(top()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
						shadowOf(finished).getResultIntent());
			}
		}
		if (stack.isEmpty()) throw new IllegalStateException("all activities finished");
		if (popped) stack.peek().restart().resume();
	}

	/**
	 * The device's own apps that the app asks for a result: the gallery hands back a picture of
	 * its own, the camera takes one into the file the app names (a plain coloured picture).
	 */
	private boolean answerAsDevice(Intent intent, int requestCode) {
		String action = intent.getAction();
		File picture;
		Intent result = null;
		if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
			picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"gallery_" + System.currentTimeMillis() + ".jpg");
			result = new Intent().setData(Uri.fromFile(picture));
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) && intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
			picture = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			return false;
		}
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF6AA0D8);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		log("device answers " + action + " with " + picture);
		shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
		return true;
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
