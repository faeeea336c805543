package com.i366.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.net.TcpManager;
import com.i366.stubs.server.StandInServer;

import org.i366.data.I366Application;
import org.junit.Test;

import java.lang.reflect.Field;

/** A6: log in with an account and password on the newer login screen. */
public class A6LoginTest extends AppTestBase {

	@Test
	public void loginScreenOpensWithItsOwnViews() throws Exception {
		LoginActivity activity = (LoginActivity) runner.start(LoginActivity.class);
		assertTrue(activity.findViewById(R.id.login_account_edit) instanceof EditText);
		assertTrue(activity.findViewById(R.id.login_password_edit) instanceof EditText);
		assertEquals(activity.getString(R.string.login_text),
				((TextView) activity.findViewById(R.id.login_text)).getText().toString());
	}

	@Test
	public void seededAccountReachesTheMainScreen() throws Exception {
		assertTrue(logIn("10001", "111111"));
		I366Application app = app();
		assertEquals(10001, app.getUserInfo().getUser_id());
		assertEquals("Tom", app.getUserInfo().getNick_name());
	}

	@Test
	public void phoneNumberLogsInAsItsUser() throws Exception {
		// The seeded phone 13800000001 belongs to user 10001, so a phone login lands on that id.
		assertTrue(logIn("13800000001", "111111"));
		assertEquals(10001, app().getUserInfo().getUser_id());
	}

	@Test
	public void wrongPasswordShowsTheAppsMessage() throws Exception {
		assertFalse(logIn("10001", "wrong"));
		// A wrong password leaves the user on the login screen with the app's error toast.
		assertTrue(toasts(R.string.login_account_password_error));
		assertTrue(runner.top() instanceof LoginActivity);
	}

	@Test
	public void sessionClosedByTheServerWithoutRestartEndsTheReceiveThread() throws Exception {
		assertTrue(logIn("10001", "111111"));
		// The thread is held in a private field, so reflection reads it; renaming the field in
		// TcpManager breaks this test.
		Field field = TcpManager.class.getDeclaredField("mTcpRecvThread");
		field.setAccessible(true);
		Thread recv = (Thread) field.get(app().getTcpManager());
		// With isRestart false the client should not reconnect after the reset. commit writes
		// synchronously, so the flag is stored before the server drops the session.
		app().getSharedPreferences("TCP", Context.MODE_PRIVATE).edit().putBoolean("isRestart", false).commit();
		StandInServer.start().reset();
		// join waits at most WAIT ms; isAlive then tells an ended thread from a timeout.
		recv.join(WAIT);
		assertFalse(recv.isAlive());
	}
}
