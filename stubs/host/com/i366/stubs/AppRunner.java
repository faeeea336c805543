package com.i366.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's side of running the app under Robolectric (used by the start, RunApp, and by the
 * tests): runs the paused main looper against the wall clock, so sockets and postDelayed work as
 * on a device, launches the activities and services the app starts (Robolectric only records
 * them; the activities in the order the app started them), gives the top activity the window focus, destroys the activities that finish and hands their results to the ones that asked for
 * them, destroys the services it stops, keeps the other apps' screens the app asks for, and acts
 * as the user (type, click, back) on views named by id name or text. The other apps the app asks
 * for a picture or a video (gallery, camera) are the user too: pick answers them with a file. The
 * device has a mounted SD card with room, a back and a front camera (Robolectric's camera), and a
 * SurfaceView's surface comes up when its screen shows and goes when it hides, as the window
 * system does.
 */
public class AppRunner {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** Whether the top of the stack is resumed; the ones below it are stopped. */
	private boolean topResumed;
	/** The intents without a component the app started (other apps' screens), in order. */
	private final List<Intent> implicitIntents = new ArrayList<>();
	/** The activity started last (maybe finished since). */
	private Activity lastStarted;
	/** The activity that started each one for a result (startActivityForResult). */
	private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new IdentityHashMap<>();
	/** The activity whose window has the focus: the top one, while no dialog shows over it. */
	private ActivityController<? extends Activity> focused;
	/** The dialog and the popup window (of the top activity) seen showing last. */
	private Dialog seenDialog;
	private PopupWindow seenPopup;

	/** Another app's screen an activity asked for a result (a gallery, a camera), not answered yet. */
	private static final class OtherAppRequest {
		final ActivityController<? extends Activity> caller;
		final Intent intent;

		OtherAppRequest(ActivityController<? extends Activity> caller, Intent intent) {
			this.caller = caller;
			this.intent = intent;
		}
	}

	/** The other apps' screens waiting for an answer, the latest last. */
	private final List<OtherAppRequest> otherAppRequests = new ArrayList<>();

	/**
	 * A player for every sound the app asks for (a ringtone lasts a
	 * second, a video as long as its file says), a mounted SD card with room, and the cameras.
	 */
	public AppRunner() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VideoLength.millis(source), 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		// the device's cameras: 0 at the back, 1 at the front (Camera.CameraInfo.CAMERA_FACING_*)
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	public Activity start(Intent intent) throws ClassNotFoundException {
		if (stack.isEmpty()) installStandInApps();
		String cls = intent.getComponent().getClassName();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
		if (topResumed) pause(stack.peek());
		log("start activity " + cls);
		stack.push(Robolectric.buildActivity(c, intent).setup());
		// the window's first frame, which the device draws as the window shows (a display whose
		// frames wait for the clock, as RunApp's, draws none before the clock moves)
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		topResumed = true;
		lastStarted = top();
		surfaces(top(), true);
		return top();
	}

	/**
	 * The device's apps the stand-ins in stubs/sdk play: the Alipay secure-pay service
	 * (com.fenrorix.pay.MobileSecurePayer), which the older recharge looks for before it pays;
	 * and its media provider (MediaScannerStandIn). The media player and the SD card are the
	 * constructor's.
	 */
	private static void installStandInApps() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
		Robolectric.setupContentProvider(MediaScannerStandIn.class, MediaStore.AUTHORITY);
	}

	/** Pauses and stops an activity; its surfaces go. */
	private void pause(ActivityController<? extends Activity> c) {
		surfaces(c.get(), false);
		c.pause().stop();
	}

	/**
	 * The surfaces of the activity's SurfaceViews come up (created, then changed to the view's
	 * size) or go (destroyed), as the window system makes them when the window shows or hides.
	 */
	private static void surfaces(Activity activity, boolean up) {
		List<SurfaceView> views = new ArrayList<>();
		surfaceViews(activity.getWindow().getDecorView(), views);
		for (SurfaceView view : views) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				if (up) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
				} else {
					callback.surfaceDestroyed(holder);
				}
			}
		}
	}

	private static void surfaceViews(View v, List<SurfaceView> found) {
		if (v instanceof SurfaceView) found.add((SurfaceView) v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) surfaceViews(g.getChildAt(i), found);
		}
	}

	public Activity start(Class<? extends Activity> c) throws ClassNotFoundException {
		return start(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** The other apps' screens the app asked for (intents without a component), which no one opens here. */
	public List<Intent> implicitIntents() {
		return implicitIntents;
	}

	/** The activity on top, or null once every activity has finished (the app closed). */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/**
	 * The window the user sees: the popup or dialog on top if one shows, else the top activity's.
	 * A dialog is above the activity and its popups; a popup of the dialog's own is above it; a
	 * popup of an activity that is not on top does not show.
	 */
	public View window() {
		noteLayers();
		if (seenPopup != null && (seenDialog == null || ofWindow(seenPopup, seenDialog.getWindow().getDecorView()))) {
			return seenPopup.getContentView();
		}
		if (seenDialog != null) return seenDialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The dialog whose window the user sees, or null. */
	private Dialog dialogOnTop() {
		Dialog dialog = dialog();
		return dialog != null && window() == dialog.getWindow().getDecorView() ? dialog : null;
	}

	/** Whether the popup was shown from a view of the window whose root is decor. */
	private static boolean ofWindow(PopupWindow popup, View decor) {
		ViewGroup.LayoutParams params = popup.getContentView().getRootView().getLayoutParams();
		return params instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) params).token == decor.getWindowToken();
	}

	/**
	 * The popup window (a drop-down or bottom menu) showing on top, or null. A destroyed
	 * activity's popups went with its windows, as ActivityThread closes them.
	 */
	public static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Activity owner = popup == null ? null : activityOf(popup.getContentView().getContext());
		return popup != null && popup.isShowing() && (owner == null || !owner.isDestroyed()) ? popup : null;
	}

	/**
	 * One step: type:VIEW=TEXT, click:VIEW, click:LIST=POSITION (that item of a list or grid),
	 * key:VIEW=KEY (a key pressed and let go on the view,
	 * KEY named as in KeyEvent without KEYCODE_, e.g. ENTER), scroll:LIST=POSITION (the list
	 * scrolled to show that row first), back (which goes to a dialog or closes a focusable popup on
	 * top first, as on a device), menu (the menu key), notification (taps the newest notification in
	 * the status bar), press:VIEW and release:VIEW (a finger down on the view and up again),
	 * longclick:VIEW, stroke:VIEW (a finger drawn across the view, corner to corner, through its
	 * window as the touch screen gives it; stroke:VIEW=left from right to left),
	 * location:LAT,LNG (the device's GPS finds itself there), show:VIEW
	 * (the scroll view around it scrolled to show the view at its top),
	 * pick:PATH (the other app the app asked last for a picture or a video answers with the file
	 * at PATH, see pick), start:CLASS [KEY=VALUE ...] (the declared activity CLASS started from
	 * outside the app, as a launcher or "am start -e KEY VALUE" does, with string extras; KEY:int=N
	 * an int extra, as "--ei KEY N"),
	 * network:wifi or network:none (the device's network comes or goes, see network), tick (the
	 * system's minute tick) or wait:SECONDS (the waiting is the caller's). A click on a row of a list clicks that list item.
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
		} else if (step.equals("menu")) {
			top.openOptionsMenu();
		} else if (step.startsWith("type:")) {
			int eq = step.indexOf('=');
			TextView v = (TextView) find(step.substring(5, eq));
			// the user's finger on the field gives it the focus before the typing
			v.requestFocus();
			v.setText(step.substring(eq + 1));
		} else if (step.startsWith("click:") && step.matches("click:[^=]+=\\d+") && search(window(), step.substring(6, step.indexOf('='))) instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) find(step.substring(6, step.indexOf('=')));
			int position = Integer.parseInt(step.substring(step.indexOf('=') + 1));
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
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
		} else if (step.equals("notification")) {
			openNotification();
		} else if (step.startsWith("press:") || step.startsWith("release:")) {
			boolean down = step.startsWith("press:");
			View v = find(step.substring(step.indexOf(':') + 1));
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					v.getWidth() / 2f, v.getHeight() / 2f, 0);
			v.dispatchTouchEvent(event);
			event.recycle();
		} else if (step.startsWith("longclick:")) {
			View v = find(step.substring(10));
			while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
			v.performLongClick();
		} else if (step.startsWith("stroke:")) {
			// the finger touches the screen where the view shows: its window takes the stroke (the
			// activity's or dialog's dispatchTouchEvent), hands it to the view under the finger and,
			// if no view takes it, to the screen's own onTouchEvent
			boolean toLeft = step.endsWith("=left");
			View v = find(step.substring(7, step.length() - (toLeft ? 5 : 0)));
			int[] xy = new int[2];
			v.getLocationInWindow(xy);
			long now = SystemClock.uptimeMillis();
			float w = v.getWidth(), h = v.getHeight();
			int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
			for (int i = 0; i < actions.length; i++) {
				float f = 0.25f + 0.5f * i / (actions.length - 1);
				MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], xy[0] + w * (toLeft ? 1 - f : f), xy[1] + h * f, 0);
				v.getRootView().dispatchTouchEvent(event);
				event.recycle();
			}
		} else if (step.startsWith("location:")) {
			String[] latLng = step.substring(9).split(",");
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(Double.parseDouble(latLng[0]));
			fix.setLongitude(Double.parseDouble(latLng[1]));
			fix.setTime(System.currentTimeMillis());
			LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(manager).simulateLocation(fix);
		} else if (step.startsWith("show:")) {
			View v = find(step.substring(5));
			int y = 0;
			for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
				y += c.getTop();
				if (c.getParent() instanceof ScrollView) {
					((ScrollView) c.getParent()).scrollTo(0, y);
					break;
				}
			}
		} else if (step.startsWith("pick:")) {
			pick(new File(step.substring(5)));
		} else if (step.startsWith("network:")) {
			network(step.equals("network:wifi"));
		} else if (step.equals("tick")) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		} else if (step.startsWith("start:")) {
			String[] parts = step.substring(6).trim().split("\\s+");
			Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), parts[0]));
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				String key = parts[i].substring(0, eq), value = parts[i].substring(eq + 1);
				if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
				else intent.putExtra(key, value);
			}
			try {
				start(intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("no activity " + parts[0], e);
			}
		} else if (!step.startsWith("wait:")) {
			throw new IllegalArgumentException("unknown step " + step);
		}
		// a dialog the step opened or closed takes or gives back the focus at once, as on a device
		followFocus();
	}

	/**
	 * The user answers the other app's screen the app asked last for a result: a gallery
	 * (ACTION_PICK, ACTION_GET_CONTENT) gives the media provider's Uri of the file, a video camera (ACTION_VIDEO_CAPTURE)
	 * the media provider's Uri of the file; a camera asked to write its picture to EXTRA_OUTPUT (ACTION_IMAGE_CAPTURE) gets the file
	 * copied there and answers without data. The asking activity gets RESULT_OK.
	 */
	public void pick(File file) {
		if (otherAppRequests.isEmpty()) throw new IllegalArgumentException("no other app's screen asks for a file");
		if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
		OtherAppRequest request = otherAppRequests.remove(otherAppRequests.size() - 1);
		Intent answer = new Intent();
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()) && output != null) {
			try {
				Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			answer = null;
		} else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(request.intent.getAction())) {
			answer.setData(MediaScannerStandIn.addVideo(file.getAbsoluteFile()));
		} else {
			answer.setData(MediaScannerStandIn.addImage(file.getAbsoluteFile()));
		}
		log("answer " + request.intent.getAction() + " with " + file);
		shadowOf(request.caller.get()).receiveResult(request.intent, Activity.RESULT_OK, answer);
	}

	/**
	 * Destroys the screens still open, top first, as the end of the app's process does on a
	 * device, so no screen's timers of one test (a call's heartbeat) run on into the next.
	 */
	public void closeActivities() {
		if (topResumed && !stack.isEmpty()) pause(stack.peek());
		topResumed = false;
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.pop();
			log("close " + c.get().getClass().getName());
			c.destroy();
		}
	}

	/**
	 * Destroys the services it runs, as the end of the app's process does on a device, so no
	 * service threads of one test (push links, reconnect timers) run on into the next.
	 */
	public void stopServices() {
		for (ServiceController<? extends Service> service : services.values()) {
			log("stop service " + service.get().getClass().getName());
			service.destroy();
		}
		services.clear();
	}

	/**
	 * The device's network: Wi-Fi connected, or none (the mobile network is down either way), told
	 * to the app by the system's connectivity broadcast.
	 */
	private static void network(boolean wifi) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, wifi, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(wifi ? info : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Whether the app's service of class c runs (started and not stopped since). */
	public boolean runs(Class<? extends Service> c) {
		return services.containsKey(c.getName());
	}

	/** The notifications the app shows in the status bar, oldest first. */
	public static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The user taps the newest notification: what its content intent starts is started. */
	public void openNotification() {
		List<Notification> all = notifications();
		if (all.isEmpty()) throw new IllegalArgumentException("no notification");
		try {
			all.get(all.size() - 1).contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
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

	/**
	 * Runs until the condition holds or ms of real time pass; says whether it held. Each pass, the
	 * last one too, moves the main looper's clock on by the real time gone by (a screen started in
	 * a pass takes some), so the app's clocks keep to the real time.
	 */
	public boolean runUntil(BooleanSupplier condition, long ms) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long startReal = System.nanoTime();
		long startFake = SystemClock.uptimeMillis();
		for (boolean last = false; !last;) {
			last = (System.nanoTime() - startReal) / 1_000_000L >= ms;
			long lag = startFake + (System.nanoTime() - startReal) / 1_000_000L - SystemClock.uptimeMillis();
			if (lag > 0) main.idleFor(Duration.ofMillis(lag));
			else main.idle();
			// a window the pass changed is laid out by the display's next frame, a frame's time on
			// (a display whose frames wait for the clock, as RunApp's)
			long frame = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
			if (frame > 0 && layoutPending()) main.idleFor(Duration.ofMillis(frame));
			followActivityChanges();
			if (condition.getAsBoolean()) return true;
			if (!last) Thread.sleep(20);
		}
		return false;
	}

	/** Whether the top activity's window, or the dialog's or popup's on top, waits to be laid out. */
	private boolean layoutPending() {
		return top() != null && (top().getWindow().getDecorView().isLayoutRequested() || window().getRootView().isLayoutRequested());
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
				// bindService hands the running service's binder to the caller, as the device does
				ComponentName name = new ComponentName(app, cls);
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
						service.get().onBind(next));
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
		while (true) {
			destroyFinished();
			// Robolectric logs every start twice, in step: the intent, and the intent with its
			// request code (-1 without a result), read through any activity's shadow. It hands out
			// the latest start first; the starts waiting go in the order the app made them (two
			// screens started at once, the later one on top).
			List<Intent> starts = new ArrayList<>();
			List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				starts.add(0, next);
				requests.add(0, lastStarted == null ? null : shadowOf(lastStarted).getNextStartedActivityForResult());
			}
			if (starts.isEmpty()) break;
			ActivityController<? extends Activity> caller = stack.peek();
			for (int i = 0; i < starts.size(); i++) {
				next = starts.get(i);
				ShadowActivity.IntentForResult request = requests.get(i);
				if (next.getComponent() == null) {
					log("ignored implicit intent " + next);
					implicitIntents.add(next);
					if (caller != null && request != null && request.intent.filterEquals(next) && request.requestCode >= 0) {
						otherAppRequests.add(new OtherAppRequest(caller, request.intent));
					}
					continue;
				}
				start(next);
				if (caller != null && request != null && request.intent.filterEquals(next) && request.requestCode >= 0) {
					callers.put(stack.peek(), caller);
				}
			}
		}
		if (stack.isEmpty()) return; // every activity finished: the app closed
		if (!topResumed) {
			stack.peek().restart().resume();
			topResumed = true;
			surfaces(top(), true);
		}
		followFocus();
	}

	/** Notes the dialog and the popup window showing; a popup counts only while its activity is on top. */
	private void noteLayers() {
		Dialog dialog = dialog();
		PopupWindow popup = popup();
		if (popup != null && activityOf(popup.getContentView().getContext()) != top()) popup = null;
		seenDialog = dialog;
		seenPopup = popup;
	}

	/** The activity a context belongs to, or null. */
	private static Activity activityOf(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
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

	/**
	 * Destroys the finished activities wherever they are in the stack, as Android does, and
	 * before the screens they started are created: on a device a finished screen is gone long
	 * before the replies to the next screen's requests come back, so it must not get them.
	 */
	private void destroyFinished() {
		ActivityController<? extends Activity> top = stack.peek();
		for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> c = it.next();
			if (!c.get().isFinishing()) continue;
			log("finish " + c.get().getClass().getName());
			it.remove();
			if (c == top && topResumed) {
				pause(c);
				topResumed = false;
			}
			c.destroy();
			// The result goes back to the activity that asked for it (before it resumes).
			ActivityController<? extends Activity> caller = callers.remove(c);
			if (caller != null && stack.contains(caller)) {
				ShadowActivity finished = shadowOf(c.get());
				shadowOf(caller.get()).receiveResult(c.get().getIntent(), finished.getResultCode(),
						finished.getResultIntent());
			}
		}
	}

	static void log(String s) {
		System.out.println("[RunApp] " + s);
	}
}
