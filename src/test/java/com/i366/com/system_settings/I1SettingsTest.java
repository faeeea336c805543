/*
 * Tests the old settings screen, I366More_Set. open taps an entry and waits for the expected
 * screen class. back presses back and waits for I366More_Set again, so each round trip starts and
 * ends on the settings. The first test visits four entry screens, then sets the offline-message
 * switch, the refusing verification choice and the male stranger filter. It logs out through the
 * confirm dialog, logs in again and checks that each choice still shows. The second test cancels
 * the log-out dialog and checks that the user stays signed in.
 */
package com.i366.com.system_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.chattheme.ChatTheme;
import com.i366.com.logging_in.I366Login;

import org.junit.Test;

/**
 * I1: the settings reached from the Square tab: the screens behind the video, sound, chat theme
 * and night entries, the offline push switch, friend-request verification, blocking strangers,
 * and log out. What is chosen holds after logging in again.
 */
public class I1SettingsTest extends OldAppTestBase {

	private void open(String entry, Class<?> screen) throws Exception {
		runner.act("click:" + entry);
		assertTrue(runner.runUntil(() -> screen.isInstance(runner.top()), WAIT));
	}

	private void back() throws Exception {
		runner.act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
	}

	@Test
	public void choicesHoldAfterLoggingInAgain() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		open("i366more_set_video_text", I366Set_Camera.class);
		back();
		open("i366more_set_audio_text", I366Set_Audio.class);
		back();
		open("i366more_set_chat_theme_text", ChatTheme.class);
		back();
		open("i366more_set_nighting_text", I366Set_Night_Mode.class);
		back();

		// One tap on the offline-message image makes the close-offline button visible. The same
		// check after logging in again shows the choice was kept.
		runner.act("click:i366more_set_recv_offline_message_image");
		assertEquals(View.VISIBLE, runner.find("set_button_close_offline").getVisibility());
		open("i366more_set_verification_text", I366Set_Add_Friend_Status.class);
		runner.act("click:i366set_harass_refuse_text");
		back();
		open("i366more_set_shielding_stranger_text", I366More_Set_Shielding_Stranger.class);
		runner.act("click:i366set_harass_receive_male");
		back();

		runner.act("click:i366more_set_annul_text");
		runner.act("click:ok_text_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Login, WAIT));
		assertTrue(oldLogInAgain("10001", "111111"));
		assertTrue(openOldSettings());
		assertEquals(View.VISIBLE, runner.find("set_button_close_offline").getVisibility());
		open("i366more_set_verification_text", I366Set_Add_Friend_Status.class);
		assertEquals(View.VISIBLE, runner.find("i366set_harass_refuse_image").getVisibility());
		back();
		open("i366more_set_shielding_stranger_text", I366More_Set_Shielding_Stranger.class);
		assertEquals(View.VISIBLE, runner.find("i366set_harass_receive_male_image").getVisibility());
		// This view is read from the top activity by resource id and must be invisible. Only the
		// male choice is left selected.
		assertEquals(View.INVISIBLE, runner.top().findViewById(R.id.i366set_harass_receive_female_image).getVisibility());
	}

	@Test
	public void cancelledLogOutKeepsTheUserSignedIn() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_annul_text");
		runner.act("click:cancel_text_2");
		runner.runFor(500);
		assertTrue(runner.top() instanceof I366More_Set);
		// A nonzero user id in the app's data shows the session survived the cancelled dialog.
		assertFalse(app().myData.getiUserID() == 0);
	}
}
