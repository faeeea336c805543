/*
 * Tests avatar changes on the old UI. openMyProfile opens the mine tab and its my-data entry, then
 * waits for the profile screen. The main test picks a gallery picture and saves the crop. It then
 * checks through a second logged-in client, a Peer, that the server's profile and the file server
 * both hold the new avatar. Another test starts CropImage directly on a generated 2000x1500
 * picture and checks the source width it loads. The last test enters as a guest and expects the
 * binding prompt.
 */
package com.i366.com.uploadpic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.crop.CropImage;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * H3: Sam changes his avatar on his profile (the square tab's "my data"): he picks a picture in
 * the gallery, crops it, and it goes up to the file server; the server keeps it as his avatar.
 */
public class H3MyAvatarTest extends OldAppTestBase {

	private void openMyProfile() throws Exception {
		openPage("i366main_mine");
		runner.act("click:i366more_my_data_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
	}

	@Test
	public void theNewAvatarIsTheOneHisProfileShows() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openMyProfile();
		// The picture name is read before the change, so the test proves that the saved avatar got
		// a new name rather than only being present.
		String before = app().myData.getStr_PicName();
		runner.act("click:user_data_avatar_image");
		runner.act("click:" + app().getString(R.string.addavater1));
		runner.runFor(300);
		runner.act("pick:stubs/gallery/portrait.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CropImage, WAIT));
		runner.act("click:save");
		assertTrue(toasts(R.string.saveok));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
		String avatar = app().myData.getStr_PicName();
		assertNotEquals(before, avatar);

		// the server keeps it: the profile Jack is given names it, and the file server holds it
		try (Peer jack = new Peer(100003, "666666")) {
			// The request sets ownerid to the peer's own number, 100003, and tagid to 100001,
			// whose profile is being asked for. The reply of type 367 is awaited, and its picture
			// name is trimmed before it is compared.
			jack.send(367, Peer.set(Peer.set(new ST_V_C_GetUeserInfoById(), "ownerid", 100003), "tagid", 100001));
			assertEquals(avatar, jack.next(367, new ST_V_C_GetUeserInfoById()).getPicName().trim());
		}
		// The local copy in the app's avatar folder must match, byte for byte, what the file
		// server returns under the same name.
		byte[] mine = Files.readAllBytes(new File(app().getMyAvatarFileFolder() + avatar).toPath());
		assertArrayEquals(mine, Peer.download(avatar));
	}

	@Test
	public void aLargePhotoIsCroppedFromAbout640Pixels() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		// The default pixels of a new BufferedImage make this an all-black 2000x1500 PNG. It is
		// large enough for the source to be scaled when it loads.
		ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", photo);
		runner.act("start:com.i366.crop.CropImage image-path=" + photo.getPath() + " outputX:int=160 outputY:int=160");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CropImage, WAIT));
		Bitmap source = ((BitmapDrawable) ((ImageView) runner.top().findViewById(R.id.image2)).getDrawable()).getBitmap();
		// The crop output is only 160x160, yet the loaded source bitmap must stay at least 640
		// wide. The failure message reports the actual width.
		assertTrue("source width " + source.getWidth(), source.getWidth() >= 640);
	}

	@Test
	public void aGuestIsAskedToBindHisAccountFirst() throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_immediately_experience_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		leaveStartUpPopups();
		openMyProfile();
		runner.act("click:user_data_avatar_image");
		// For a guest, tapping the avatar brings up a dialog whose message is the binding tip.
		assertEquals(app().getString(R.string.binding_tips), ((TextView) runner.find("message_text_2")).getText().toString());
	}
}
