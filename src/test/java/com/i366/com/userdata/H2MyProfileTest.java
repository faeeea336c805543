package com.i366.com.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * H2: Sam's own profile from the home's "mine" tab: a new nickname, a mood written on the editor
 * and a home town picked by province and city, saved; the server keeps them. A name too long is
 * cut with the app's message.
 */
public class H2MyProfileTest extends OldAppTestBase {

	private void openMyProfile() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_mine");
		runner.act("click:i366more_my_data_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		assertTrue(appears("New in the neighbourhood"));
	}

	/** Writes the mood on its editor and comes back to the profile, which shows it. */
	private void writeMood(String mood) throws Exception {
		runner.act("click:user_data_signature_bg_llayout");
		assertTrue(appears("i366personal_data_signature_edit"));
		runner.act("type:i366personal_data_signature_edit=" + mood);
		runner.runFor(300);
		runner.act("back");
		assertTrue(appears(mood));
	}

	@Test
	public void anEditIsSavedAndKept() throws Exception {
		openMyProfile();
		runner.act("type:user_data_name_edit=Sammy");
		writeMood("Out hiking");
		runner.act("click:user_data_birth_place_bg_tv");
		assertTrue(appears("Beijing"));
		runner.act("click:Beijing");
		assertTrue(appears("Haidian"));
		runner.act("click:Haidian");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data
				&& "BeijingHaidian".contentEquals(((TextView) runner.find("user_data_birth_place_display_tv")).getText()), WAIT));
		runner.act("click:user_data_save_btn");
		assertTrue(toasts(R.string.saveok));
		assertTrue(!shows("user_data_save_btn"));

		try (Peer jack = new Peer(100003, "666666")) {
			jack.send(367, Peer.set(new ST_V_C_GetUeserInfoById(), "tagid", 100001));
			ST_V_C_GetUeserInfoById sam = jack.next(367, new ST_V_C_GetUeserInfoById());
			assertEquals("Sammy", sam.getNickName().trim());
			assertEquals("Out hiking", sam.getMood().trim());
			assertEquals("BeijingHaidian", sam.getCity().trim());
		}
	}

	@Test
	public void aMoodEditStaysSavableAfterTheBloodTypeIsLeftAsItWas() throws Exception {
		openMyProfile();
		writeMood("Out hiking");
		assertTrue(appears("user_data_save_btn"));
		runner.act("click:user_data_bloodtype_bg_tv");
		assertTrue(runner.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), WAIT));
		ShadowDialog.getLatestDialog().cancel();
		runner.runFor(300);
		assertTrue(shows("user_data_save_btn"));
	}

	@Test
	public void aNameTooLongIsCut() throws Exception {
		openMyProfile();
		runner.act("type:user_data_name_edit=Samuel the Great");
		assertTrue(toasts(R.string.inputLimit));
		assertEquals("Samuel t", ((TextView) runner.find("user_data_name_edit")).getText().toString());
	}
}
