package com.i366.com.chatmessage;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.V_C_ReqEmail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/**
 * D3: a picture a friend sends comes down from the file server into the chat; tapped, it opens
 * full screen, where the menu saves it to the phone.
 */
public class D3ReceivedPictureTest extends OldAppTestBase {

	/** Jack sends Sam a picture while Sam's chat with him is open; Sam opens it. */
	private void openJacksPicture() throws Exception {
		openChatWithJack();
		try (Peer jack = new Peer(100003, "666666")) {
			Peer.upload("jack_view.jpg", Files.readAllBytes(new File("stubs/pictures/p100003_501.jpg").toPath()));
			V_C_ReqEmail mail = new V_C_ReqEmail();
			mail.setUsid(100001);
			mail.setArrPicName("jack_view.jpg");
			jack.send(89, mail);
			// Downloaded: the picture's state leaves 4 (coming).
			assertTrue(runner.runUntil(() -> chatMessage(m -> m.getiType() == 1 && m.getiState() == 0) != null, WAIT));
		}
		runner.runFor(500);
		runner.act("click:i366detail_info_item_pic_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof ShowPicture, WAIT));
		runner.act("click:showpic_pulldown_image");
	}

	@Test
	public void aReceivedPictureIsSavedToThePhone() throws Exception {
		openJacksPicture();
		runner.act("click:" + RuntimeEnvironment.getApplication().getString(R.string.i366friend_data_detail_info_save));
		assertTrue(toasts(R.string.i366_save_pic_to_system_photo_album_scucess));
	}

	/** Jack sends a picture the file server does not hold: Sam's chat marks it failed (1). */
	@Test
	public void aPictureTheServerLacksIsMarkedFailed() throws Exception {
		openChatWithJack();
		try (Peer jack = new Peer(100003, "666666")) {
			V_C_ReqEmail mail = new V_C_ReqEmail();
			mail.setUsid(100001);
			mail.setArrPicName("jack_lost.jpg");
			jack.send(89, mail);
			assertTrue(runner.runUntil(() -> chatMessage(m -> m.getiType() == 1 && m.getiState() == 1) != null, WAIT));
		}
	}

	@Test
	public void aFullCardIsToldOf() throws Exception {
		openJacksPicture();
		// The phone's card fills up (4 MB left).
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 10, 1 << 10);
		runner.act("click:" + RuntimeEnvironment.getApplication().getString(R.string.i366friend_data_detail_info_save));
		assertTrue(toasts(R.string.SDCardIsFull));
	}
}
