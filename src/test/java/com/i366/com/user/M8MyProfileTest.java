package com.i366.com.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.gift.user.UserGiftActivity;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.edit.UserEditActivity;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** M8: Tom's own profile from the menu: head picture (picked and cropped), nickname, lights level, gifts. */
public class M8MyProfileTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/** Logs in as Tom and opens his profile from the menu; with no head picture yet it offers to set one. */
	private void openProfile() throws Exception {
		assertTrue(logIn("10001", "111111"));
		act("click:title_head_layout");
		act("click:user_data_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserActivity, WAIT));
		assertTrue(runner.runUntil(() -> shows("dialog_right_text"), WAIT));
	}

	@Test
	public void headPictureNicknameLevelAndGifts() throws Exception {
		openProfile();
		// Tom has consumed 120 (hundredths of a bean): level 2, reached at 100; level 3 comes at 500
		assertEquals("2", text(R.id.level_text));
		assertEquals("3", text(R.id.next_level_text));
		assertEquals("1/5", text(R.id.level_num_text));
		act("click:dialog_right_text");
		act("click:album_text");
		act("pick:stubs/gallery/portrait.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserHeadActivity, WAIT));
		runner.runFor(1000);
		act("click:corp_save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserActivity, WAIT));
		String head = app().getUserInfo().getPic_url();
		assertNotNull(StandInServer.start().file(head));

		act("click:name_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserEditActivity, WAIT));
		act("type:content_edit=Tommy");
		act("click:save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserActivity, WAIT));
		assertEquals("Tommy", text(R.id.name_text));

		act("click:light_leve_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof LeveLightActivity, WAIT));
		act("back");
		act("click:gift_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserGiftActivity, WAIT));
		act("back");

		// the profile opened again is the server's: the new name and the uploaded head picture
		act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366MainActivity, WAIT));
		// forgotten here, so what the reopened profile shows comes from the server's reply
		app().getUserInfo().setPic_url("");
		act("click:title_head_layout");
		act("click:user_data_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserActivity, WAIT));
		assertTrue(runner.runUntil(() -> head.equals(app().getUserInfo().getPic_url()), WAIT));
		assertEquals("Tommy", text(R.id.name_text));
	}

	@Test
	public void anEmptyNicknameIsRefused() throws Exception {
		openProfile();
		act("click:dialog_left_text");
		act("click:name_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof UserEditActivity, WAIT));
		act("type:content_edit=");
		act("click:save_text");
		assertEquals(runner.top().getString(R.string.anchor_name_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof UserEditActivity);
	}
}
