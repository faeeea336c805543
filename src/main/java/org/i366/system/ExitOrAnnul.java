package org.i366.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.i366.com.login.LandLogic;
import com.i366.com.login.LoginActivity;
import com.i366.net.Heartbeat;

import java.util.ArrayList;
import java.util.Stack;

import org.i366.data.I366Application;

/**
 * Log-out for the newer screens. Every MyActivity and MyFragmentActivity pushes itself when
 * created and pops itself when destroyed, so the stack holds the live screens that log-out
 * closes.
 */
public class ExitOrAnnul {

	private static Stack<Activity> mActivityStack = new Stack<Activity>();

	private I366Application mApp;

	public ExitOrAnnul(I366Application mApp) {
		this.mApp = mApp;
		// A new application starts with no screens.
		mActivityStack = new Stack<Activity>();
	}

	public static void push(Activity mActivity) {
		mActivityStack.push(mActivity);
	}

	public static void pop(Activity mActivity) {
		mActivityStack.remove(mActivity);
	}

	/**
	 * Logs out: tells the server, then clears the session and closes every pushed screen. The
	 * caller opens LoginActivity itself, with the extras it wants.
	 */
	public void onAnnulToLogin() {
		// Queued before the connection is torn down, as the older log-out does.
		LandLogic.getIntent(mApp).onLogOut();
		onClearLogin();
	}

	/**
	 * The server pushed 104: this account signed in elsewhere. Called on the receiving thread,
	 * so the work is posted to the main thread. No log-out is sent; the session is cleared and
	 * LoginActivity opens without auto-login, showing the kicked-out dialog.
	 */
	public void onOffLine() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onClearLogin();
				Intent intent = new Intent(mApp, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("auto_login", false);
				intent.putExtra("key_tick_out", true);
				mApp.startActivity(intent);
			}
		});
	}

	private void onClearLogin() {
		Heartbeat.getIntent(mApp).onStopHeartbeat();
		// Also stops reconnecting.
		mApp.getTcpManager().onDestroy();
		mApp.setLogin(false);
		// Each screen pops itself later, in its onDestroy; the copy keeps this loop safe.
		for (Activity mActivity : new ArrayList<Activity>(mActivityStack)) {
			mActivity.finish();
		}
		mActivityStack.clear();
	}
}
