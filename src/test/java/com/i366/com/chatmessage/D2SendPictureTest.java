package com.i366.com.chatmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.uploadpic.I366Info_Pic_Send_Preview;
import com.i366.stubs.RunApp;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * D2: sending a picture in a chat, from the phone's gallery or its camera (the user picks the
 * picture in either): it goes up to the file server and reaches the friend as a picture message. The preview
 * checks only that the picture loads, which the phone's own pictures always do.
 */
public class D2SendPictureTest extends OldAppTestBase {

	private void previewPictureBy(String source) throws Exception {
		openChatWithJack();
		runner.act("click:i366detail_info_char_tabbar_menu_image");
		assertTrue(appears("Album"));
		runner.act("click:Album");
		assertTrue(appears(source));
		runner.act("click:" + source);
		runner.runFor(300);
		runner.act("pick:stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Info_Pic_Send_Preview, WAIT));
	}

	private void sendPictureBy(String source) throws Exception {
		previewPictureBy(source);
		runner.act("click:takepicture_send");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
	}

	private void jackGetsThePicture(Peer jack) throws Exception {
		V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
		assertEquals(100001, mail.getiSendId()[0]);
		assertEquals(1, mail.getiType()[0]);
		byte[] picture = Peer.download(mail.getArrPicName()[0].trim());
		assertTrue(picture != null && picture.length > 0);
		assertTrue(runner.runUntil(() -> chatShowsSent(m -> m.getiType() == 1), WAIT));
	}

	@Test
	public void aPictureFromTheGallery() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			sendPictureBy("Choose from album");
			jackGetsThePicture(jack);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLeftButtonTurnsThePictureLeft() throws Exception {
		RunApp.nativeGraphicsOnMainThread();
		previewPictureBy("Choose from album");
		assertLeftButtonTurnsPictureLeft();
	}

	@Test
	public void aPhotoFromTheCamera() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			sendPictureBy("Take a photo");
			jackGetsThePicture(jack);
		}
	}
}
