/*
 * Opens user 100003's profile from his row in the friend list and reports him through the
 * profile's drop-down menu. One test submits a reason, then checks both the app's black list and,
 * through a second client logged in as him, the server's answer to his friend-list request. The
 * other test backs out of the report, opens his first album photo and reports it from the photo's
 * own menu.
 */
package com.i366.com.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.lookpic.friendalbum.I366Friends_Album_Detail;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;

import org.i366.logic.I366UserManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * C8: reporting a user from his page, or one of his photos from his album: the report goes to the
 * server and he is blocked. (The check the report screen makes, a reason of at most 140
 * characters, is on the consultant's report only, which the hotline's pages open.)
 */
public class C8ReportUserTest extends OldAppTestBase {

	private void openReportOfJack() throws Exception {
		tapJacksRow(R.id.i366main_friends_list_child_item_avatar_image);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		// Waiting for his id to show makes sure the profile has loaded before its menu is opened.
		assertTrue(appears("100003"));
		runner.act("click:user_data_pull_down_img");
		// The menu item is clicked by its text, taken from the app's string resource, so the step
		// follows the shown label.
		runner.act("click:" + RuntimeEnvironment.getApplication().getString(R.string.i366friend_data_report_friend));
		assertTrue(runner.runUntil(() -> runner.top() instanceof Report, WAIT));
	}

	@Test
	public void aReportedUserIsBlocked() throws Exception {
		openReportOfJack();
		runner.act("click:report_tv_2");
		runner.act("click:submit");
		assertTrue(toasts(R.string.report_success));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		// The block is checked locally with I366UserManager against the app's data for id 100003.
		assertTrue(new I366UserManager().isBlackFriend(app(), 100003));
		try (Peer jack = new Peer(100003, "666666")) {
			jack.send(992, new ST_V_C_ReqFriendListV480());
			// Logged in as the reported user, the server's 992 friend-list answer must have
			// sent_num 0.
			assertEquals(0, jack.next(992, new ST_V_C_ReqFriendListV480()).getSent_num());
		}
	}

	@Test
	public void aPhotoIsReportedFromTheAlbum() throws Exception {
		openReportOfJack();
		runner.act("click:back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		// The grid is polled until it holds two photos, so the first cell clicked below is already
		// laid out.
		assertTrue(runner.runUntil(() -> shows("user_data_photo_grid") && ((GridView) runner.find("user_data_photo_grid")).getChildCount() == 2, WAIT));
		runner.act("click:user_data_photo_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Friends_Album_Detail, WAIT));
		assertTrue(appears("Lunch break"));
		runner.act("click:album_detail_pulldown_img");
		runner.act("click:" + RuntimeEnvironment.getApplication().getString(R.string.i366friend_data_report));
		assertTrue(runner.runUntil(() -> runner.top() instanceof Report, WAIT));
		runner.act("click:report_tv_4");
		runner.act("click:submit");
		assertTrue(toasts(R.string.report_success));
		// After the photo report, control returns to the album detail, not to the profile.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Friends_Album_Detail, WAIT));
	}
}
