/*
 * Drives Sam's chat with Jack while a Peer signed in as Jack, user 100003, plays the other side.
 * Messages Sam sends reach Jack as packages of type 90, which are read into V_C_ResReadEmailLIst,
 * and Jack answers with a type 89 V_C_ReqEmail addressed to Sam. The tests cover text, emoticons
 * and a recorded voice message, the 512-character input limit, and a face pack whose description
 * the server does not have.
 */
package com.i366.com.chatmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.face.Face_Grid_Adapter;
import com.i366.com.face.I366Face_Data;
import com.i366.com.face.I366Face_Data_Pack_Data;
import com.i366.com.main.I366Main;
import com.i366.unpackdata.V_C_ReqEmail;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.junit.Test;

/**
 * D1: chatting with a friend (opened from the friend list): text and emoticons both ways, and a
 * voice message recorded with the record button (the microphone hears silence) and sent as a file.
 */
public class D1ChatTest extends OldAppTestBase {

	/**
	 * Types text into the input and clicks send; the 300 ms between them lets the edit take the
	 * text first.
	 */
	private void send(String text) throws Exception {
		runner.act("type:i366detail_info_char_tabbar_input_edit=" + text);
		runner.runFor(300);
		runner.act("click:i366detail_info_char_tabbar_send_image");
	}

	@Test
	public void textEmoticonsAndVoiceGoBothWays() throws Exception {
		// Jack signs in before the chat opens, and his socket is closed when the block ends.
		try (Peer jack = new Peer(100003, "666666")) {
			openChatWithJack();
			send("Hello Jack");
			// Waits up to WAIT for a type 90 package, dropping any others that come first; an
			// AssertionError means none came in time.
			V_C_ResReadEmailLIst mail = jack.next(90, new V_C_ResReadEmailLIst());
			assertEquals(100001, mail.getiSendId()[0]);
			// Type 0 marks a plain text message, and the text is compared trimmed.
			assertEquals(0, mail.getiType()[0]);
			assertEquals("Hello Jack", mail.getArrtxt()[0].trim());
			// The server's reply to the send shows the message as sent.
			assertTrue(runner.runUntil(() -> chatShowsSent(m -> "Hello Jack".equals(m.getStr_txt())), WAIT));

			V_C_ReqEmail reply = new V_C_ReqEmail();
			reply.setUsid(100001);
			reply.setArrtxt("Hi Sam");
			// The reply is addressed by setUsid to Sam, user 100001.
			jack.send(89, reply);
			assertTrue(runner.runUntil(() -> chatHolds("Hi Sam"), WAIT));

			// An emoticon of the face grid goes into the text.
			runner.act("click:i366detail_info_char_tabbar_face_image");
			runner.runFor(600);
			GridView faces = firstGrid(runner.window());
			// Clicks the first face in the grid, as a tap on its first cell would.
			faces.performItemClick(faces.getChildAt(0), 0, faces.getItemIdAtPosition(0));
			runner.runFor(300);
			String withFace = ((TextView) runner.find("i366detail_info_char_tabbar_input_edit")).getText().toString();
			// The face's exact text is not asserted here; it only has to be non-empty and to
			// arrive at Jack unchanged.
			assertTrue(withFace.length() > 0);
			runner.act("click:i366detail_info_char_tabbar_send_image");
			assertEquals(withFace, jack.next(90, new V_C_ResReadEmailLIst()).getArrtxt()[0].trim());

			// Holding the record button records a voice message.
			runner.act("click:i366detail_info_char_tabbar_face_image");
			runner.runFor(600);
			runner.act("click:i366detail_info_char_tabbar_voice_image");
			runner.runFor(300);
			runner.act("press:i366detail_info_char_char_tabbar_voice_image_2");
			runner.runFor(1500);
			runner.act("release:i366detail_info_char_char_tabbar_voice_image_2");
			mail = jack.next(90, new V_C_ResReadEmailLIst());
			// On the wire a voice message has type 9 and names its file in getArrVoiceName, while
			// the chat screen marks it with type 2, as checked below.
			assertEquals(9, mail.getiType()[0]);
			String voice = mail.getArrVoiceName()[0].trim();
			// ISO-8859-1 maps each byte to one char, so the downloaded bytes can be compared with
			// the AMR file header "#!AMR\n".
			assertTrue(new String(Peer.download(voice), "ISO-8859-1").startsWith("#!AMR\n"));
			assertTrue(runner.runUntil(() -> chatShowsSent(m -> m.getiType() == 2), WAIT));
		}
	}

	@Test
	public void aTooLongMessageIsCut() throws Exception {
		openChatWithJack();
		StringBuilder text = new StringBuilder();
		while (text.length() <= 512) text.append("long ");
		runner.act("type:i366detail_info_char_tabbar_input_edit=" + text);
		assertTrue(toasts(R.string.inputLimit));
		assertEquals(512, ((TextView) runner.find("i366detail_info_char_tabbar_input_edit")).getText().length());
	}

	/** The faces the emoticon panel's grid shows on its first page. */
	private int facesShown() throws Exception {
		runner.runFor(500);
		// The first page's grid is found inside the view pager by its tag "0".
		GridView grid = (GridView) runner.find("face_grid_contain_viewpager").findViewWithTag("0");
		return ((Face_Grid_Adapter) grid.getAdapter()).getFaceConut();
	}

	/** Sam's second pack, whose description does not come down, shows none of the Dogs' faces. */
	@Test
	public void aPackWithoutItsDescriptionShowsNoOtherPacksFaces() throws Exception {
		openChatWithJack();
		I366Face_Data faces = app().getI366Face_Data();
		// Pack 2's description must have loaded before its download URL is copied.
		assertTrue(runner.runUntil(() -> faces.getFaceMap(2).getDownXml() != null, WAIT));
		I366Face_Data_Pack_Data lost = faces.getFaceMap(9);
		lost.setFaceId(9);
		lost.setFaceName("Lost");
		// The URL is pack 2's with "dogs.xml" replaced by "lost.xml", so pack 9 points at a
		// description the server does not have.
		lost.setDownUrl(faces.getFaceMap(2).getDownUrl().replace("dogs.xml", "lost.xml"));
		faces.addMyFaceList(9);
		runner.act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		// The chat is opened again after pack 9 has been added to Sam's face list.
		clickInRow("Jack", R.id.i366main_friends_list_child_item_data_layout);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));

		runner.act("click:i366detail_info_char_tabbar_face_image");
		runner.runFor(600);
		View tabs = runner.find("face_group_container");
		tabs.findViewWithTag("2").performClick();
		runner.act("click:download");
		// Pack 2's first page shows 4 faces; pack 9 must then show 0 and not keep those 4.
		assertEquals(4, facesShown());
		tabs.findViewWithTag("9").performClick();
		runner.act("click:download");
		assertEquals(0, facesShown());
	}

	/**
	 * Searches depth-first and returns the first GridView that is shown, skipping hidden ones, or
	 * null when none is found.
	 */
	private static GridView firstGrid(View v) {
		if (v instanceof GridView && v.isShown()) return (GridView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView found = firstGrid(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
