/*
 * Drives the doodle screen opened from a chat with Jack, reached through the chat's picture menu,
 * the Album item and then Doodle. A drawn stroke sent from there must reach Jack's client as a
 * type-1 picture mail whose file can be downloaded, and must then appear in Sam's chat as sent.
 * Sending with no stroke must raise a notice and keep the doodle screen open. A further test
 * checks that switching between the eraser and the pen leaves the pen's stroke width as it was.
 */
package com.i366.com.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;

/**
 * D9: a doodle, drawn from the chat's picture menu, is sent to the friend as a picture; an empty
 * canvas is not sent.
 */
public class D9DoodleTest extends OldAppTestBase {

	private void openDoodle() throws Exception {
		openChatWithJack();
		runner.act("click:i366detail_info_char_tabbar_menu_image");
		assertTrue(appears("Album"));
		runner.act("click:Album");
		assertTrue(appears("Doodle"));
		runner.act("click:Doodle");
		assertTrue(runner.runUntil(() -> runner.top() instanceof DoodleActivity, WAIT));
	}

	@Test
	public void aDoodleIsSentAsAPicture() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			openDoodle();
			// A stroke is needed, because the empty-canvas test shows that an unmarked canvas is
			// not sent; runFor lets the drawing settle before send.
			runner.act("stroke:paintView");
			runner.runFor(300);
			runner.act("click:send");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
			// Jack's Peer was opened before the doodle, so he is online to receive the mail of
			// type 90.
			V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
			assertEquals(1, mail.getiType()[0]);
			// The name is trimmed of surrounding whitespace before it is looked up on the file
			// server.
			byte[] picture = Peer.download(mail.getArrPicName()[0].trim());
			assertTrue(picture != null && picture.length > 0);
			assertTrue(runner.runUntil(() -> chatShowsSent(m -> m.getiType() == 1), WAIT));
		}
	}

	@Test
	public void anEmptyCanvasIsNotSent() throws Exception {
		openDoodle();
		runner.act("click:send");
		assertTrue(toasts(R.string.i366doodle_send_empty_notice));
		assertTrue(runner.top() instanceof DoodleActivity);
	}

	@Test
	public void thePenKeepsItsWidthAfterTheEraser() throws Exception {
		openDoodle();
		// The pen width is read before any tool change so it can be compared afterwards.
		PaintView paintView = runner.top().findViewById(R.id.paintView);
		float penWidth = paintView.p.getStrokeWidth();
		// The sequence visits eraser, eraser size 5, pen, eraser and pen twice, so the eraser's
		// width has several chances to carry over onto the pen.
		runner.act("click:image_eraser");
		runner.act("click:image_eraser_5");
		runner.act("click:image_color");
		runner.act("click:image_eraser");
		runner.act("click:image_color");
		runner.act("click:image_color");
		runner.act("stroke:paintView");
		// The first saved path is the stroke drawn just above; its paint must keep the original
		// width exactly, with a delta of 0.
		assertEquals(penWidth, paintView.getSavePath().get(0).paint.getStrokeWidth(), 0f);
	}
}
