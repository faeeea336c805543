package com.i366.stubs;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The host's start of the program (not a test): starts the stand-in server, launches the
 * manifest's launcher activity, or the one named by run.activity, under Robolectric (AppRunner),
 * replays the user actions of run.actions, then prints the visible texts and writes a PNG of the
 * screen. Its name keeps it out of surefire's test run.
 *
 * run.actions: steps separated by ';' - type:VIEW=TEXT, click:VIEW, click:LIST=POSITION,
 * key:VIEW=KEY (e.g. ENTER), press:VIEW, release:VIEW, scroll:LIST=POSITION, show:VIEW, back (to
 * the dialog on top, or closing a popup on top), menu, notification (taps the newest notification),
 * pick:PATH (answers the gallery or camera the app asked with a file), start:CLASS [KEY=VALUE ...]
 * (starts a declared screen), network:wifi|none (the device's network comes or goes), tick (the
 * system's minute tick), wait:SECONDS (see AppRunner.act); a VIEW is named by its id name or by
 * its text (in the popup or dialog on top, if one shows). run.seconds (default 5) is the time left
 * after the last step. Once every activity finished (the app closed), the steps left are skipped.
 *
 * A second user (ScriptedPeer) is scripted by peer: steps - peer:login=ID/PASSWORD signs it in,
 * peer:answer=accept|refuse|none is how it answers invitations (accept unless told),
 * peer:hand=1|2|3 its rock-paper-scissors hand, peer:call=ID calls a consultant, peer:voice=ID
 * calls a user by voice (peer:voiceline=ID a consultant's voice line), peer:invite=ID invites a
 * user, peer:cancel takes the invitation back, peer:gift=GIFT sends a gift to the other end of its
 * call, peer:play invites it to a round of rock-paper-scissors, peer:hangup hangs up,
 * peer:room=ID joins a live room and peer:say=TEXT says it there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		nativeGraphicsOnMainThread();
		// The display's frames come as the clock reaches them, as a device's do. Robolectric's own
		// way draws each frame asked for at once and moves the clock on, so a marquee (the gift news
		// of the older call screens, which runs with native graphics) keeps the looper from going
		// idle and runs the app's clocks far ahead of the real time. (The tests' legacy graphics
		// measure a letter a pixel wide, too narrow a text for a marquee.)
		ShadowChoreographer.setPaused(true);
		StandInServer.start();
		try {
			show(new AppRunner());
		} finally {
			StandInServer.stop();
		}
	}

	/**
	 * Robolectric's native graphics look up their JNI classes (libnativehelper's JniConstants) the
	 * first time a picture file is decoded. Done first on a background thread, as the app's image
	 * loader does, the lookup fails and aborts the process; so one small file is decoded here on
	 * the main thread before the app starts.
	 */
	public static void nativeGraphicsOnMainThread() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		File file = File.createTempFile("probe", ".png");
		try {
			Files.write(file.toPath(), png.toByteArray());
			BitmapFactory.decodeFile(file.getPath());
		} finally {
			file.delete();
		}
	}

	private void show(AppRunner runner) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppRunner.log("application " + app.getClass().getName());
		String activity = System.getProperty("run.activity", "");
		Intent launch = activity.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setComponent(new ComponentName(app, activity));
		runner.start(launch);
		runner.runFor(1000);
		ScriptedPeer peer = null;
		try {
			for (String step : System.getProperty("run.actions", "").split(";")) {
				step = step.trim();
				if (step.isEmpty() || runner.top() == null) continue;
				AppRunner.log("step " + step);
				if (step.startsWith("peer:")) {
					peer = peerStep(peer, step.substring(5));
				} else {
					runner.act(step);
				}
				runner.runFor(step.startsWith("wait:") ? (long) (Double.parseDouble(step.substring(5)) * 1000) : 500);
			}
			runner.runFor(Long.getLong("run.seconds", 5L) * 1000);
			if (runner.top() == null) {
				AppRunner.log("---- no screen: the app closed"
						+ (ShadowProcess.wasKilled(android.os.Process.myPid()) ? " and killed its process" : "") + " ----");
				return;
			}
			dumpScreen(runner);
		} finally {
			if (peer != null) peer.close();
		}
	}

	/** One peer: step; the peer signed in by login, or the one there was. */
	private static ScriptedPeer peerStep(ScriptedPeer peer, String step) throws Exception {
		int eq = step.indexOf('=');
		String verb = eq < 0 ? step : step.substring(0, eq);
		String arg = eq < 0 ? "" : step.substring(eq + 1);
		if (verb.equals("login")) {
			if (peer != null) peer.close();
			int slash = arg.indexOf('/');
			return new ScriptedPeer(Integer.parseInt(arg.substring(0, slash)), arg.substring(slash + 1));
		}
		if (peer == null) throw new IllegalArgumentException("peer:" + step + " before peer:login");
		switch (verb) {
		case "answer":
			peer.setAnswer(ScriptedPeer.Answer.valueOf(arg.toUpperCase(Locale.ROOT)));
			break;
		case "hand":
			peer.setHand(Integer.parseInt(arg));
			break;
		case "call":
			peer.callConsultant(Integer.parseInt(arg));
			break;
		case "voice":
			peer.callByVoice(Integer.parseInt(arg), 0);
			break;
		case "voiceline":
			peer.callByVoice(Integer.parseInt(arg), 101);
			break;
		case "invite":
			peer.inviteUser(Integer.parseInt(arg));
			break;
		case "gift":
			peer.sendGift(Integer.parseInt(arg));
			break;
		case "cancel":
			peer.cancel();
			break;
		case "play":
			peer.playRound();
			break;
		case "hangup":
			peer.hangUp();
			break;
		case "room":
			peer.joinRoom(Integer.parseInt(arg));
			break;
		case "say":
			peer.say(arg);
			break;
		default:
			throw new IllegalArgumentException("unknown step peer:" + step);
		}
		return peer;
	}

	/** Prints the visible texts (of the dialog or popup on top too) and writes the PNG. */
	private static void dumpScreen(AppRunner runner) throws Exception {
		AppRunner.log("---- screen: " + runner.top().getClass().getName() + " ----");
		dumpTexts(runner.top().getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			AppRunner.log("---- dialog on top ----");
			dumpTexts(dialog.getWindow().getDecorView());
		}
		PopupWindow popup = AppRunner.popup();
		if (popup != null) {
			AppRunner.log("---- popup on top ----");
			dumpTexts(popup.getContentView());
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) AppRunner.log("latest toast: " + toast);
		for (Notification n : AppRunner.notifications()) {
			AppRunner.log("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		screenshot(runner.top().getWindow().getDecorView(), new File(System.getProperty("run.screenshot", "target/screen.png")));
	}

	private static void dumpTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
			int[] xy = new int[2];
			v.getLocationInWindow(xy);
			String id = v.getId() != View.NO_ID ? " #" + AppRunner.idName(v) : "";
			AppRunner.log(v.getClass().getSimpleName() + id + " @" + xy[0] + "," + xy[1] + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i));
		}
	}

	private static void screenshot(View root, File file) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			AppRunner.log("screenshot skipped: view not laid out");
			return;
		}
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppRunner.log("screenshot " + file.getAbsolutePath() + " " + b.getWidth() + "x" + b.getHeight());
	}
}
