package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_Hotline_Information;
import com.i366.com.hotline.msg.I366HotLine_Detail_Info;
import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceInvite;

import org.i366.data.I366_Data;
import org.i366.data.V_C_Client;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * G4: a user voice-calls a consultant, texts with her during the call (the hotline chat screen)
 * and marks her when he hangs up. The consultant's end is a second session the test plays
 * (Peer).
 */
public class G4HotlineChatTest extends OldAppTestBase {

	private final I366_Data app = app();

	@Test
	public void textsGoBothWaysDuringAVoiceCall() throws Exception {
		try (Peer lily = new Peer(20001, "333333")) {
			assertTrue(logInOld("10001", "111111"));
			assertTrue(appears("Lily"));
			runner.act("click:Lily");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information
					&& runner.find("i366main_hotline_invite_text").isEnabled(), WAIT));
			// The chat's only starter, the voice-call dialog, is shown by no screen (the older list
			// offers video only): it is run here from her profile for Lily offering voice.
			I366HotlineItemData item = app.getI366Main_Hotline_Data().getDataMapItem(20001);
			item.setService_type(I366HotlineItemData.Service_Type_Voice);
			new I366Main_Hotline_Invite_Ask_Dialog(runner.top()).setData(item);
			runner.runFor(300);
			if (shows("ok_button_2")) runner.act("click:ok_button_2");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366HotLine_Detail_Info, WAIT));

			ST_V_C_VioceInvite ring = lily.next(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, new ST_V_C_VioceInvite());
			assertNotNull(ring);
			assertEquals(101, ring.getInvite_type());
			ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
			accept.setTarget_id(10001);
			accept.setInvite_type(101);
			lily.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, accept);
			assertTrue(runner.runUntil(() -> app.getI366InviteManager().getMediaStarts() == 6, WAIT));

			// the call panel closed, an empty text is the app's own message
			runner.act("click:voice_call_msg_img");
			runner.act("click:i366detail_info_char_tabbar_send_image");
			// the call's price notice may come just after it
			String empty = app.getString(R.string.sendmessnull);
			assertTrue(runner.runUntil(() -> ShadowToast.showedToast(empty), WAIT));

			runner.act("type:i366detail_info_char_tabbar_input_edit=Hello Lily");
			runner.runFor(100);
			runner.act("click:i366detail_info_char_tabbar_send_image");
			ST_V_C_RecvInstantMessageInfo text = lily.next(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_RECEIVE_INSTANT_MESSAGE, new ST_V_C_RecvInstantMessageInfo());
			assertNotNull(text);
			assertEquals("Hello Lily", text.getSend_text());
			assertEquals(10001, text.getSend_id());

			ST_V_C_SendInstantMessageInfo reply = new ST_V_C_SendInstantMessageInfo();
			reply.setTarget_id(10001);
			reply.setSend_text("Hi Tom, go ahead");
			lily.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_INSTANT_MESSAGE, reply);
			assertTrue(runner.runUntil(() -> shows("Hi Tom, go ahead"), WAIT));

			// a minute charged (0.20 of Tom's 5.00), he hangs up and marks her good
			assertTrue(runner.runUntil(() -> app.getInvite_Data().getService_id() > 0, WAIT));
			runner.act("click:i366detail_info_voice_call_hangup_img");
			runner.act("click:ok_button_2");
			assertTrue(runner.runUntil(() -> shows("hotline_evaluate_submit_text") && app.myData.getiMoney() == 480, WAIT));
			runner.act("click:hotline_evaluate_submit_text");
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Information, WAIT));
			ST_V_C_ReqGetConsultantInfo info = new ST_V_C_ReqGetConsultantInfo();
			info.setConsultant_id(20001);
			lily.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, info);
			info = lily.next(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_CONSULTANT_INFO, new ST_V_C_ReqGetConsultantInfo());
			assertEquals(41, info.getGood_review());
		}
	}
}
