package com.i366.com.recently_gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;

import org.junit.Test;

/** F4: the gifts I received lately, from the gifts on my profile. */
public class F4RecentlyReceivedGiftsTest extends OldAppTestBase {

	/** Logs in and opens the own profile from the square. */
	private void openProfile(String account, String password) throws Exception {
		assertTrue(logInOld(account, password));
		runner.act("click:i366main_mine");
		runner.runFor(500);
		runner.act("click:i366more_my_data_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Personal_Data, WAIT));
	}

	@Test
	public void receivedGiftsListNewestFirst() throws Exception {
		openProfile("10001", "111111");
		// the profile shows the pictures of the gifts received; a tap opens the list
		assertTrue(appears("imageView"));
		assertEquals("4", ((TextView) runner.find("user_data_gift_num_tv")).getText().toString());
		runner.act("click:imageView");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366My_Recently_Receive_Gift
				&& shows("i366recently_send_gift_user_name"), WAIT));
		ListView list = (ListView) runner.find("i366recently_receive_gift_listview");
		assertEquals(2, list.getCount());
		assertEquals("Anna", ((TextView) list.getChildAt(0).findViewById(R.id.i366recently_send_gift_user_name)).getText().toString());
		assertTrue(shows("Sent you Teddy bearx1"));
		assertTrue(shows("Sent you Rosex3"));
		// a row opens its sender's profile
		runner.act("click:Lily");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
	}

	@Test
	public void noGiftsReceivedShowsNone() throws Exception {
		openProfile("20003", "555555");
		assertTrue(appears("user_data_gift_no_llayout"));
		assertEquals(View.GONE, runner.top().findViewById(R.id.user_data_gift_has_llayout).getVisibility());
	}
}
