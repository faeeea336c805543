/*
 * Signs in as Lily and drives her own anchor page, SetAnchorActivity, from the menu. The tests
 * change the service switch, mood, head picture and photos, upload an intro video, and open her
 * records, weekly score and gifts. Two tests ask to exchange i-dou, one within the balance and one
 * above it. The page's data is read from app().getConsultantItem(), and reopenMyPage fetches it
 * again, so the assertions made after it check what the server stored. One test checks that a
 * SlipButton built in code gets a width.
 */
package com.i366.com.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.anchor.edit.AnchorEditActivity;
import com.i366.com.anchor.pic.SetAnchorHeadActivity;
import com.i366.com.anchor.pic.SetAnchorPhotoActivity;
import com.i366.com.anchor.record.AnchorRecordActivity;
import com.i366.com.anchor.square.AnchorSquareActivity;
import com.i366.com.anchor.week.AnchorWeekActivity;
import com.i366.com.gift.anchor.AnchorGiftActivity;
import com.i366.stubs.server.StandInServer;
import com.i366.view.SlipButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * L6: Lily manages her anchor page from the menu: service switch, mood, head picture, photos
 * (delete, add), intro video, service records, weekly score, gifts, and exchanging i-dou.
 */
public class L6ManageAnchorTest extends AppTestBase {

	private void act(String step) throws Exception {
		runner.act(step);
		runner.runFor(500);
	}

	private String text(int id) {
		return ((TextView) runner.top().findViewById(id)).getText().toString();
	}

	/** Logs in as Lily and opens her anchor page from the menu; it shows her 3 photos. */
	private void openMyPage() throws Exception {
		assertTrue(logIn("20001", "333333"));
		act("click:title_head_layout");
		act("click:anchor_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		// Waits on the app-wide consultant item, not the views: 3 photos there mean the info reply
		// has arrived.
		assertTrue(runner.runUntil(() -> app().getConsultantItem().getPhotoList().size() == 3, WAIT));
	}

	/** Back to the main screen and the anchor page again, which asks the server anew. */
	private void reopenMyPage() throws Exception {
		act("back");
		act("click:title_head_layout");
		act("click:anchor_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		// There is no condition to wait on here, so a fixed second lets the new info reply replace
		// the consultant item before the caller reads it directly.
		runner.runFor(1000);
	}

	private List<String> photos() {
		List<String> names = new ArrayList<String>();
		// Keeps the server's order of the big URLs, so the order assertions after a delete can
		// check how the photos shifted.
		for (PhotoItem p : app().getConsultantItem().getPhotoList()) names.add(p.getBig_url());
		return names;
	}

	/** A switch made in code, not from a layout, is measured and drawn in its layout. */
	@Test
	public void aSwitchMadeInCodeIsDrawn() {
		// The button is built with the application as context, outside any layout, and must still
		// end up with a positive drawn width.
		assertTrue(drawnWidth(new SlipButton(app())) > 0);
	}

	@Test
	public void serviceMoodHeadAndPhotos() throws Exception {
		openMyPage();
		// the switch is on: a tap turns the service off
		act("press:video_slip");
		act("release:video_slip");

		act("click:mood_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorEditActivity, WAIT));
		act("type:content_edit=Back at nine tonight");
		act("click:save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		assertEquals("Back at nine tonight", text(R.id.mood_text));

		act("click:anchor_head_image");
		act("click:album_text");
		act("pick:stubs/gallery/portrait.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorHeadActivity, WAIT));
		// Gives the crop screen a second with the picked image before it is saved.
		runner.runFor(1000);
		act("click:corp_save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		String head = app().getConsultantItem().getUrl();
		assertNotNull(StandInServer.start().file(head));

		// delete the first photo in the big gallery, then add one from the gallery in its place
		act("click:photo_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorPhotoBigActivity, WAIT));
		act("click:gallery_delete_text");
		// The dialog's confirm button is found by its label.
		act("click:确定");
		act("click:gallery_back_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		GridView grid = (GridView) runner.find("photo_grid");
		// The grid still has 3 cells after one of the 3 photos is deleted; clicking position 2 and
		// then album_text leads to picking a new photo.
		assertEquals(3, grid.getAdapter().getCount());
		act("click:photo_grid=2");
		act("click:album_text");
		act("pick:stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorPhotoActivity, WAIT));
		act("click:save_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		assertEquals(runner.top().getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

		// the server kept it all: the next info reply
		reopenMyPage();
		assertEquals(0, app().getConsultantItem().getIs_service());
		assertEquals("Back at nine tonight", app().getConsultantItem().getMood());
		assertEquals(head, app().getConsultantItem().getUrl());
		List<String> photos = photos();
		assertEquals(3, photos.size());
		// After the first photo is deleted, photos 2 and 3 move to the front in order, and the new
		// photo comes third.
		assertEquals("lily_photo_2.png", photos.get(0));
		assertEquals("lily_photo_3.png", photos.get(1));
		// The server gives the new photo its name, so only its presence on the server is checked.
		assertNotNull(StandInServer.start().file(photos.get(2)));
	}

	@Test
	public void introVideo() throws Exception {
		openMyPage();
		act("click:edit_video_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorRecorderActivity, WAIT));
		act("press:recorder_text");
		// The record button is held for 2.5 s of runner time before it is released.
		runner.runFor(2500);
		act("release:recorder_text");
		act("click:submit_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetAnchorActivity, WAIT));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		reopenMyPage();
		// The video is stored under Lily's user id 20001 as h264.mp4, and the next line checks the
		// same path on the server.
		assertTrue(app().getConsultantItem().getVideo_intro_url().endsWith("/f/20001/h264.mp4"));
		assertNotNull(StandInServer.start().file("20001/h264.mp4"));
	}

	@Test
	public void recordsWeekGiftsAndExchange() throws Exception {
		openMyPage();
		act("click:video_msg_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorRecordActivity, WAIT));
		assertTrue(runner.runUntil(() -> shows("Alice") && shows("Bob") && shows("Tom"), WAIT));
		act("back");

		act("click:week_score_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorWeekActivity, WAIT));
		assertTrue(runner.runUntil(() -> "92分".equals(text(R.id.week_score_text)), WAIT));
		act("back");

		act("click:gift_grid=0");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorGiftActivity, WAIT));
		// The cast expects the gift list's adapter to be wrapped for header or footer views, as in
		// Lily's page shown to others.
		ListAdapter gifts = ((HeaderViewListAdapter) ((ListView) runner.find("data_list")).getAdapter()).getWrappedAdapter();
		assertTrue(runner.runUntil(() -> gifts.getCount() == 3, WAIT));
		act("back");

		// Starting from 1500.00, an exchange of 500 leaves 1000.00 to exchange and shows the 500
		// in status_money_text.
		exchange("500");
		assertTrue(toasts(R.string.submit_success));
		act("back");
		act("click:money_layout");
		assertTrue(runner.runUntil(() -> "1000.00".equals(text(R.id.square_ibeans_text)), WAIT));
		assertEquals("500", text(R.id.status_money_text));
	}

	/** Opens the exchange screen (1500.00 to exchange) and asks for amount to a card. */
	private void exchange(String amount) throws Exception {
		act("click:money_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof AnchorSquareActivity, WAIT));
		// Waiting for the balance to load makes sure the screen is ready before its fields are
		// typed into.
		assertTrue(runner.runUntil(() -> "1500.00".equals(text(R.id.square_ibeans_text)), WAIT));
		act("type:square_money_edit=" + amount);
		act("type:square_user_name_edit=Lily Chen");
		act("type:square_bank_number_edit=6222020000000000");
		act("click:submit_text");
	}

	@Test
	public void exchangeAboveTheBalanceIsRefused() throws Exception {
		openMyPage();
		// 2000 is above the 1500.00 balance, so the toast shows square_money_failure, and on
		// reopening the balance is still 1500.00.
		exchange("2000");
		assertEquals(runner.top().getString(R.string.square_money_failure), ShadowToast.getTextOfLatestToast());
		act("back");
		act("click:money_layout");
		assertTrue(runner.runUntil(() -> "1500.00".equals(text(R.id.square_ibeans_text)), WAIT));
	}
}
