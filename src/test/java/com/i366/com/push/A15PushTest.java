package com.i366.com.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.Welcome;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.pushjni.MessageBox;
import com.i366.stubs.AppRunner;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A15: a push message shown as a notification and opened into the message box. */
public class A15PushTest extends AppTestBase {

	/** Logs in through the older start as the user does; the push service logs in after it. */
	private void logInOld(String account, String password) throws Exception {
		runner.start(Welcome.class);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
	}

	/** The title of the newest notification, or null when none shows. */
	private static String notificationTitle() {
		if (AppRunner.notifications().isEmpty()) return null;
		Notification n = AppRunner.notifications().get(AppRunner.notifications().size() - 1);
		CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
		return title == null ? null : title.toString();
	}

	/** The position of the message box's row from that sender, or -1. */
	private static int row(ListView list, String sender) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.usr_nickname);
			if (sender.contentEquals(name.getText())) return i;
		}
		return -1;
	}

	@Test
	public void pushShowsAsNotificationAndOpensIntoTheMessageBox() throws Exception {
		logInOld("10001", "111111");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));

		StandInServer.start().push(10001, 20002, 60, "See you at eight?");
		String title = RuntimeEnvironment.getApplication().getString(R.string.i366push_message_notice_title, "Anna");
		assertTrue(runner.runUntil(() -> title.equals(notificationTitle()), WAIT));

		runner.act("notification");
		assertTrue(runner.runUntil(() -> runner.top() instanceof MessageBox, WAIT));
		ListView list = (ListView) runner.find("message_box_listview");
		assertTrue(runner.runUntil(() -> row(list, "Anna") >= 0, WAIT));
		int position = row(list, "Anna");
		TextView message = list.getChildAt(position).findViewById(R.id.last_message);
		assertEquals("See you at eight?", message.getText().toString());

		// tapping the message reopens the app from its splash, carrying the push, and clears the notification
		list.performItemClick(list.getChildAt(position), position, 0);
		assertTrue(runner.runUntil(() -> runner.top() instanceof com.i366.com.welcome.Welcome, WAIT));
		assertTrue(AppRunner.notifications().isEmpty());
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
	}

	@Test
	public void wrongPasswordShowsTheMessageAndLogsNoPushIn() throws Exception {
		StandInServer.start().push(10001, 20002, 60, "See you at eight?");
		logInOld("10001", "wrong");
		assertTrue(toasts(R.string.i366land_password_error));
		runner.runFor(3000);
		assertTrue(runner.top() instanceof I366Login);
		assertTrue(AppRunner.notifications().isEmpty());
	}
}
