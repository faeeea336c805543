package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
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
import java.io.OutputStream;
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
 * them), pops the activities that finish and hands their result to the activity that asked for it,
 * answers the device's camera when the app asks it for a picture or a video, destroys the services
 * it stops, and acts as the user (type, click, back) on views named by id name or text.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The activities started for a result, with the intent they were started with. */
	private final Map<Activity, Intent> forResult = new HashMap<>();

	public AppRunner() {
		AndroidTlsNames.install();
	}

	public Activity start(Intent intent) throws ClassNotFoundException {
		if (stack.isEmpty()) installStandInApps();
		String cls = intent.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
		if (!stack.isEmpty()) stack.peek().pause().stop();
		log("start activity " + cls);
		stack.push(Robolectric.buildActivity(c, intent).setup());
		return top();
	}

	/**
	 * The device's apps the stand-ins in stubs/sdk play: the Alipay secure-pay service
	 * (com.fenrorix.pay.MobileSecurePayer), which the older recharge looks for before it pays.
	 * And the device's media player: every sound the app plays (ring tones, call sounds) plays
	 * for a second, in silence; its SD card, mounted, with 2 GB free; and its media provider
	 * (MediaScannerStandIn).
	 */
	private static void installStandInApps() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
		Robolectric.setupContentProvider(MediaScannerStandIn.class, MediaStore.AUTHORITY);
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
			while (!v.isClickable() && v.getParent() instanceof View) {
				if (v.getParent() instanceof AdapterView) {
					// a list row: the list's item click, as a tap on the row gives
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					list.performItemClick(v, position, list.getItemIdAtPosition(position));
					return;
				}
				v = (View) v.getParent();
			}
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
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			Activity starter = stack.isEmpty() ? null : top();
			boolean asked = starter != null && takeForResult(starter, next);
			if (next.getComponent() == null) {
				if (asked) {
					answer(starter, next);
				} else {
					log("ignored implicit intent " + next);
				}
				continue;
			}
			start(next);
			if (asked) forResult.put(top(), next);
		}
		boolean popped = false;
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			log("finish " + stack.peek().get().getClass().getName());
			ActivityController<? extends Activity> done = stack.pop();
			done.pause().stop().destroy();
			Intent request = forResult.remove(done.get());
			if (request != null && !stack.isEmpty()) {
				// the result goes back to the activity that asked for it, as on a device
				shadowOf(stack.peek().get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
						shadowOf(done.get()).getResultIntent());
			}
			popped = true;
		}
		if (stack.isEmpty()) throw new IllegalStateException("all activities finished");
		if (popped) stack.peek().restart().resume();
	}

	/** Whether starter asked for next with startActivityForResult (the request is then taken). */
	private static boolean takeForResult(Activity starter, Intent next) {
		ShadowActivity.IntentForResult asked = shadowOf(starter).peekNextStartedActivityForResult();
		if (asked == null || !asked.intent.filterEquals(next)) return false;
		shadowOf(starter).getNextStartedActivityForResult();
		return true;
	}

	/**
	 * The device's other apps a result is asked of: the camera takes a picture into EXTRA_OUTPUT
	 * (a grey one) or records a short video; any other app is left at once (cancelled).
	 */
	private static void answer(Activity starter, Intent request) {
		String action = request.getAction();
		int result = Activity.RESULT_CANCELED;
		Intent data = null;
		try {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
				Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
				picture.eraseColor(Color.GRAY);
				try (OutputStream file = new FileOutputStream(out.getPath())) {
					picture.compress(Bitmap.CompressFormat.JPEG, 80, file);
				}
				result = Activity.RESULT_OK;
			} else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
				File video = File.createTempFile("video_", ".mp4", starter.getCacheDir());
				try (OutputStream file = new FileOutputStream(video)) {
					file.write(new byte[4096]);
				}
				result = Activity.RESULT_OK;
				data = new Intent().setData(MediaScannerStandIn.addVideo(video));
			}
		} catch (IOException e) {
			result = Activity.RESULT_CANCELED;
		}
		log("answered " + action + (result == Activity.RESULT_OK ? ": done" : ": cancelled"));
		shadowOf(starter).receiveResult(request, result, data);
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
