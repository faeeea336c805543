package com.i366.com.friendrecomend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.unpackdata.V_C_ResReadEmailLIst;

import org.i366.data.I366_Data;
import org.junit.Test;

/**
 * C5: friend suggestions, shown as a row of the recent tab, and adding one of them. The app asks
 * for suggestions when a new user has saved his basic info (the registration's last step); the
 * test asks the same way after logging in.
 */
public class C5RecommendAddFriendTest extends OldAppTestBase {

	private void openSuggestions() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		I366_Data app = app();
		app.getTcpManager().addDataItem(app.getPackage().ReqFriendRecomend(2));
		openPage("i366main_recently");
		assertTrue(appears(app.getString(R.string.i366friend_recomend)));
		runner.act("click:" + app.getString(R.string.i366friend_recomend));
		assertTrue(runner.runUntil(() -> runner.top() instanceof ActivityFriendRecomend, WAIT));
		// Rose is the last of the women suggested.
		runner.runFor(500);
		scrollToEnd("listview");
		assertTrue(appears("Rose"));
	}

	@Test
	public void aSuggestedUserGetsTheRequest() throws Exception {
		openSuggestions();
		// Rose answers requests herself: the app asks for a few words.
		clickInRow("Rose", R.id.add_friend);
		assertTrue(appears("i366add_friend_apply_verify_text"));
		runner.act("type:i366add_friend_apply_verify_text=Hi Rose");
		runner.runFor(300);
		runner.act("click:i366add_friend_apply_verify_yes_btn");
		assertTrue(toasts(R.string.i366friend_data_add_friend_notice));
		V_C_ResReadEmailLIst mail = rosesOneMail();
		assertEquals(100001, mail.getiSendId()[0]);
		assertEquals(2, mail.getiType()[0]);
		assertEquals("Hi Rose", mail.getArrtxt()[0].trim());
	}

	@Test
	public void wordsOfAClosedPromptAreNotSent() throws Exception {
		openSuggestions();
		clickInRow("Rose", R.id.add_friend);
		runner.act("type:i366add_friend_apply_verify_text=Hi Rose");
		runner.runFor(300);
		runner.act("click:i366add_friend_apply_verify_no_btn");
		runner.runFor(300);
		// Asked again, Sam sends the request without words.
		clickInRow("Rose", R.id.add_friend);
		assertTrue(appears("i366add_friend_apply_verify_text"));
		runner.act("click:i366add_friend_apply_verify_yes_btn");
		assertTrue(toasts(R.string.i366friend_data_add_friend_notice));
		assertEquals("", rosesOneMail().getArrtxt()[0].trim());
	}

	/** Rose reads her mail, which holds one message. */
	private V_C_ResReadEmailLIst rosesOneMail() throws Exception {
		try (Peer rose = new Peer(100004, "777777")) {
			rose.send(90, new V_C_ResReadEmailLIst());
			V_C_ResReadEmailLIst mail = rose.next(90, new V_C_ResReadEmailLIst());
			assertEquals(1, mail.getiEmailNum());
			return mail;
		}
	}

	@Test
	public void askingTwiceIsRefused() throws Exception {
		openSuggestions();
		clickInRow("Rose", R.id.add_friend);
		runner.act("type:i366add_friend_apply_verify_text=Hi Rose");
		runner.runFor(300);
		runner.act("click:i366add_friend_apply_verify_yes_btn");
		assertTrue(toasts(R.string.i366friend_data_add_friend_notice));
		clickInRow("Rose", R.id.add_friend);
		assertTrue(toasts(R.string.i366friend_data_add_friend_sended));
	}
}
