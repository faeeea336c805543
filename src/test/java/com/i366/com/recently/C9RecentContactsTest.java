package com.i366.com.recently;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.unpackdata.V_C_ReqEmail;

import org.junit.Test;

/**
 * C9: the recent tab lists the people the user talked with, the latest message and how many are
 * unread; a row opens the chat. The list checks no mistake of the user's.
 */
public class C9RecentContactsTest extends OldAppTestBase {

	@Test
	public void aNewMessageShowsOnTopAndOpensTheChat() throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_recently");
		try (Peer jack = new Peer(100003, "666666")) {
			V_C_ReqEmail mail = new V_C_ReqEmail();
			mail.setUsid(100001);
			mail.setArrtxt("Are you coming on Saturday?");
			jack.send(89, mail);
			assertTrue(appears("Are you coming on Saturday?"));
		}
		assertTrue(appears("Jack"));
		assertEquals("1", ((TextView) inRow("Jack", R.id.i366main_recently_list_item_msg_not_read_num_text)).getText().toString());
		runner.act("click:Jack");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
		assertEquals(100003, runner.top().getIntent().getIntExtra("UserId", 0));
		// The chat lists the message (its row may be below the gift panel the chat opens with).
		assertTrue(runner.runUntil(() -> chatHolds("Are you coming on Saturday?"), WAIT));
	}
}
