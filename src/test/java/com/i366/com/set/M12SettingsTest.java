/*
 * Exercises settings entries after logging in as 10001: feedback and its empty-input guard, the
 * about screen's version label, cache clearing and the receive-message switch. Each test opens the
 * settings through the base class and acts on views by id through the runner. It then checks
 * screen changes, toasts, labels, files or the stored SystemConfig flag.
 */
package com.i366.com.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.i366.logic.FileLogic;
import org.i366.system.SystemConfig;
import org.junit.Test;

/** M12: the settings - feedback, about, clearing the cache, the message switch. */
public class M12SettingsTest extends AppTestBase {

	@Test
	public void feedbackIsSubmittedAndItsScreenCloses() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		runner.act("click:feed_back_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof FeedbackActivity, WAIT));
		runner.act("type:content_edit=The video froze twice");
		runner.act("click:submit_text");
		assertTrue(toasts(R.string.submit_success));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		runner.act("click:feed_back_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof FeedbackActivity, WAIT));
		runner.act("click:submit_text");
		// Nothing can be awaited after an empty submit. A fixed run of 1000 passes before the test
		// checks that the screen did not close and that no dialog came up.
		runner.runFor(1000);
		assertTrue(runner.top() instanceof FeedbackActivity);
		assertFalse(shows("dialog_message_text"));
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		runner.act("click:about_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AboutActivity, WAIT));
		assertEquals("1.0", ((TextView) runner.find("version_text")).getText().toString());
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		// A 2048-byte file is written into the picture temp folder before login. The cache size
		// label therefore cannot read "0KB" when the settings open.
		File cached = new File(FileLogic.PIC_TEMP_FILE, "cached.jpg");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		assertTrue(logIn("10001", "111111"));
		openSettings();
		TextView size = (TextView) runner.find("cache_size_text");
		assertNotEquals("0KB", size.getText().toString());
		runner.act("click:clear_cache_layout");
		// Clearing asks for confirmation first, and the dialog's right button confirms it.
		assertTrue(runner.runUntil(() -> shows("dialog_right_text"), WAIT));
		runner.act("click:dialog_right_text");
		// The same label found before clearing is polled until it reads "0KB". After that the
		// planted file itself must be gone.
		assertTrue(runner.runUntil(() -> "0KB".contentEquals(size.getText()), WAIT));
		assertFalse(cached.exists());
	}

	@Test
	public void tappingTheMessageSwitchFlipsIt() throws Exception {
		assertTrue(logIn("10001", "111111"));
		openSettings();
		boolean before = SystemConfig.getIntence(app()).getRecv_Msg();
		View slip = runner.find("recv_msg_slip");
		long now = SystemClock.uptimeMillis();
		// The switch gets raw touch events instead of a click: a down and then an up at (5,5), 100
		// apart, sharing one down time. The stored receive-message flag must then differ from its
		// value before the touch.
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		assertNotEquals(before, SystemConfig.getIntence(app()).getRecv_Msg());
	}
}
