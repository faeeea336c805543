/*
 * Signs in Sam and takes a photo for his album through the gallery pick and crop screens. It then
 * uploads the photo with words, rewrites the words and deletes it. After each step samsWall asks
 * the server, over a separate connection as Jack, what the wall now holds, so each check reads the
 * server's copy and not the app's.
 */
package com.i366.com.lookpic.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.I366Edit_Context_Activity;
import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.uploadpic.I366_Pic_UpLoad_My_Album;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.crop.CropImage;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;

import org.junit.Test;

/**
 * H4: Sam's album on his profile: he adds a photo the camera takes, with words, looks at it,
 * rewrites its words and deletes it; the server keeps each change.
 */
public class H4MyAlbumTest extends OldAppTestBase {

	/** From the login to the upload screen, with the photo the camera took cropped. */
	private void takeAPhotoForTheAlbum() throws Exception {
		// Sam's seeded account, 100001, is the wall samsWall reads.
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_mine");
		runner.act("click:i366more_my_data_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		runner.act("click:user_data_upload_pic");
		runner.act("click:" + app().getString(R.string.addavater2));
		// Gives the picture chooser time to start before the pick action feeds it a file.
		runner.runFor(300);
		runner.act("pick:stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CropImage, WAIT));
		// Saving the crop hands the cropped picture on to the upload screen.
		runner.act("click:save");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366_Pic_UpLoad_My_Album, WAIT));
	}

	/** Sam's photo wall as Jack is given it. */
	private static ST_V_C_GetPhotoWallInfo samsWall() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			// Message 800 asks for Sam's wall, up to 10 photos; Peer.set returns its argument, so
			// the two field sets chain.
			jack.send(800, Peer.set(Peer.set(new ST_V_C_GetPhotoWallInfo(), "user_id", 100001), "get_num", 10));
			return jack.next(800, new ST_V_C_GetPhotoWallInfo());
		}
	}

	@Test
	public void aPhotoAddedDescribedAndDeleted() throws Exception {
		takeAPhotoForTheAlbum();
		runner.act("type:i366my_pic_upload_desc_edit=At the sea");
		runner.act("click:i366my_pic_upload_button");
		assertTrue(toasts(R.string.i366my_pic_upload_ok));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		assertEquals("1", ((TextView) runner.find("user_data_photo_num_tv")).getText().toString());
		// The comparison trims, so padding around the stored words does not fail it.
		assertEquals("At the sea", samsWall().getPhoto_comment()[0].trim());

		runner.act("click:user_data_photo_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_Album_Detail, WAIT));
		assertTrue(appears("At the sea"));
		runner.act("click:album_detail_pulldown_img");
		// The pulldown menu's describe item opens the shared text editor screen.
		runner.act("click:" + app().getString(R.string.i366main_personal_pic_editor_describe));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Edit_Context_Activity, WAIT));
		runner.act("type:i366personal_data_signature_edit=Sunny sea");
		// Waits for the save button before tapping it.
		assertTrue(appears("i366personal_data_signature_save_btn"));
		runner.act("click:i366personal_data_signature_save_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_Album_Detail, WAIT));
		assertTrue(appears("Sunny sea"));
		assertEquals("Sunny sea", samsWall().getPhoto_comment()[0].trim());

		runner.act("click:album_detail_pulldown_img");
		runner.act("click:" + app().getString(R.string.delete));
		// Confirms the delete in the dialog; without this click nothing is deleted.
		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.delete_ok));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		assertTrue(appears("user_data_photo_no_llayout"));
		// get_num 0 shows the server no longer holds the photo.
		assertEquals(0, samsWall().getGet_num());
	}

	@Test
	public void wordsPastTwentyLettersAreCut() throws Exception {
		takeAPhotoForTheAlbum();
		// The text is 26 characters, over the 20 the field allows.
		runner.act("type:i366my_pic_upload_desc_edit=A long day at the sea side");
		assertTrue(toasts(R.string.inputLimit));
		// Only the first 20 characters stay: "A long day at the side" is cut after "se", giving "A
		// long day at the se".
		assertEquals("A long day at the se", ((TextView) runner.find("i366my_pic_upload_desc_edit")).getText().toString());
	}
}
