/*
 * Has a second client log in as user 100003 and request user 100001's info with the visit flag
 * set. Then it logs in as 100001 through the older app and follows the profile's visitor count and
 * grid into the visitor list. Last, it checks that the visitor's row opens a profile carrying his
 * user id.
 */
package com.i366.com.recently_visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;

import org.junit.Test;

/**
 * H5: Jack looks at Sam's profile; Sam, from his own profile, sees him among his visitors and opens
 * his page. The list checks no mistake of the user's.
 */
public class H5MyVisitorsTest extends OldAppTestBase {

	@Test
	public void aVisitorIsListed() throws Exception {
		try (Peer jack = new Peer(100003, "666666")) {
			// Sending the 367 request with tagid 100001 and visitflg 1 is what the test relies on
			// to register a visit, which later shows as a visitor count of 1.
			jack.send(367, Peer.set(Peer.set(new ST_V_C_GetUeserInfoById(), "tagid", 100001), "visitflg", (char) 1));
			// Reading the 367 answer before the try block closes the peer means the server has
			// handled the request before 100001 logs in.
			jack.next(367, new ST_V_C_GetUeserInfoById());
		}
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_mine");
		runner.act("click:i366more_my_data_bg");
		// The screen and the count are polled together, so a count that is still loading keeps the
		// wait going instead of failing.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data
				&& "1".contentEquals(((TextView) runner.find("user_data_visitor_num_tv")).getText()), WAIT));
		runner.act("click:user_data_visitor_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_Recently_Visitor, WAIT));
		assertTrue(appears("Jack"));
		runner.act("click:Jack");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		// The opened profile takes its user from the Friend_Data extra named I366User_Data, and
		// that id must be the visitor's, 100003.
		assertEquals(100003, ((Friend_Data) runner.top().getIntent().getSerializableExtra("I366User_Data")).getiUserID());
	}
}
