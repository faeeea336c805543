/*
 * Checks the consultant list on the main screen after logging in as user 10001: the names in
 * order, which rows offer an intro video, and the played-time label of a playing intro. Each test
 * waits until the adapter holds all three seeded consultants before reading rows, because the rows
 * only arrive once the list has loaded. One test first uses a second client, Lily's Peer, to
 * upload a clip and register it as her intro, so that the list later points at that URL. Rows are
 * read from the adapter, and views are found in the list by the tag "controller_" plus the
 * consultant's user id.
 */
package com.i366.com.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.i366.com.AppTestBase;
import com.i366.com.Peer;
import com.i366.com.R;
import com.i366.stubs.ShadowDrawingVideoView;
import com.i366.view.MediaControllerView;
import com.i366.stubs.server.StandInServer;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_UploadVideoIntro;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L1: the main screen lists the consultants, in the server's order, with their intro videos. */
public class L1ConsultantListTest extends AppTestBase {

	/**
	 * The list carries header or footer views, so getAdapter returns a HeaderViewListAdapter;
	 * unwrapping it leaves only the consultant rows, so the count of 3 and positions 0 to 2 map
	 * straight to Lily, Anna and Mia.
	 */
	private ListAdapter consultants(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void seededConsultantsAreListed() throws Exception {
		assertTrue(logIn("10001", "111111"));
		ListView list = runner.top().findViewById(R.id.data_list);
		ListAdapter adapter = consultants(list);
		// The adapter fills asynchronously, so reading it at once could see zero rows; runUntil
		// polls until all three are present or WAIT runs out.
		assertTrue(runner.runUntil(() -> adapter.getCount() == 3, WAIT));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convertView inflates a fresh row for each position, so every
			// name is read even if that row is not laid out on screen.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_name_text)).getText().toString());
		}
		assertEquals(Arrays.asList("Lily", "Anna", "Mia"), names);
	}

	@Test
	public void introVideosPlayFromTheList() throws Exception {
		// Lily puts her clip on the servers and names it as her intro video, as her anchor page does
		String url = "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + "/f/20001/intro.mp4";
		// The file must be on the file server before its URL is registered, or the app would point
		// at a missing file.
		Peer.upload("20001/intro.mp4", Files.readAllBytes(Paths.get("stubs/gallery/intro.mp4")));
		try (Peer lily = new Peer(20001, "333333")) {
			ST_V_C_UploadVideoIntro video = new ST_V_C_UploadVideoIntro();
			video.setVideo_flag(2);
			video.setVideo_intro_sec(3);
			video.setVideo_intro_url(url);
			video.setVideo_preview_pic("http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + "/f/lily_photo_1.png");
			lily.send(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO, video);
			// Waiting for the server's reply to the same type makes sure the intro is stored
			// before Sam logs in; the try block then closes Lily's connection.
			lily.next(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_UPLOAD_VIDEO_INTRO_INFO, new ST_V_C_UploadVideoIntro());
		}
		assertTrue(logIn("10001", "111111"));
		ListView list = runner.top().findViewById(R.id.data_list);
		ListAdapter adapter = consultants(list);
		assertTrue(runner.runUntil(() -> adapter.getCount() == 3, WAIT));
		// Lily's upload and Anna's seeded video offer play; Mia has none
		List<Integer> play = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			play.add(adapter.getView(i, null, list).findViewById(R.id.item_video_play_image).getVisibility());
		}
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), play);

		// The first visible play image belongs to Lily's row, the first in server order.
		runner.act("click:item_video_play_image");
		// The controller tagged with Lily's id 20001 sits inside her row, so its parent is that
		// row.
		View row = (View) list.findViewWithTag("controller_20001").getParent();
		VideoView player = row.findViewById(R.id.item_video);
		assertEquals(View.VISIBLE, player.getVisibility());
		// The drawing shadow records the path given to the VideoView, which must be the URL Lily
		// registered.
		assertEquals(url, ((ShadowDrawingVideoView) Shadow.extract(player)).getVideoPath());
		assertEquals(View.GONE, row.findViewById(R.id.item_video_play_image).getVisibility());
	}

	@Test
	public void theIntroVideoShowsItsPlayedTimeOnTheLeft() throws Exception {
		assertTrue(logIn("10001", "111111"));
		ListView list = runner.top().findViewById(R.id.data_list);
		ListAdapter adapter = consultants(list);
		assertTrue(runner.runUntil(() -> adapter.getCount() == 3, WAIT));
		// Anna's seeded video is the only one offered; two seconds of it have played
		runner.act("click:item_video_play_image");
		// The tag's id 20002 picks Anna's controller, since hers is the only play button offered
		// here.
		MediaControllerView controller = (MediaControllerView) list.findViewWithTag("controller_20002");
		((VideoView) ((View) controller.getParent()).findViewById(R.id.item_video)).seekTo(2000);
		// Calling computeScroll by hand runs the controller's refresh once, so the label picks up
		// the 2000 ms position without waiting for a frame.
		controller.computeScroll();
		// 2000 ms shows as minutes and seconds, "00:02".
		assertEquals("00:02", ((TextView) controller.findViewById(R.id.current_time_text)).getText().toString());
	}
}
