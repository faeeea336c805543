/*
 * Opens Jack's album from his avatar in the friend list and likes the newest photo. A second
 * connection logged in as Jack (Peer 100003) then asks the server for that photo's details to see
 * the like counted once. A like repeated from the app is refused with its own toast.
 */
package com.i366.com.lookpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.i366.com.OldAppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.com.lookpic.friendalbum.I366Friends_Album_Detail;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.unpackdata.I366_Album_DetailInfo;

import org.junit.Test;

/** C7: a friend's album, opened from his page: his photos with their words, liked once. */
public class C7FriendAlbumTest extends OldAppTestBase {

	private void openJacksAlbum() throws Exception {
		tapJacksRow(R.id.i366main_friends_list_child_item_avatar_image);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366User_Data_Friend_Data, WAIT));
		// Waits until the grid is shown and holds both photos, so the click on item 0 lands on a
		// loaded cell.
		assertTrue(runner.runUntil(() -> shows("user_data_photo_grid") && ((GridView) runner.find("user_data_photo_grid")).getChildCount() == 2, WAIT));
		runner.act("click:user_data_photo_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Friends_Album_Detail, WAIT));
		// The newest photo shows first.
		assertTrue(appears("Lunch break"));
	}

	@Test
	public void likingAPhotoCountsOnTheServer() throws Exception {
		openJacksAlbum();
		runner.act("click:friend_picture_gallery_good_img");
		assertTrue(toasts(R.string.i366friend_pic_detail_comment_success_like));
		// try-with-resources closes Jack's connection even when an assertion fails.
		try (Peer jack = new Peer(100003, "666666")) {
			// Message 332 asks for one photo's details; the test takes 502 as the id of the photo
			// just liked.
			jack.send(332, Peer.set(new I366_Album_DetailInfo(), "iPhotoId", 502));
			assertEquals(1, jack.next(332, new I366_Album_DetailInfo()).getGoodNum());
		}
	}

	@Test
	public void likingTwiceIsRefused() throws Exception {
		openJacksAlbum();
		runner.act("click:friend_picture_gallery_good_img");
		assertTrue(toasts(R.string.i366friend_pic_detail_comment_success_like));
		// The same button a second time gets the "already" toast instead of success.
		runner.act("click:friend_picture_gallery_good_img");
		assertTrue(toasts(R.string.i366friend_pic_detail_comment_already));
	}
}
