package com.i366.com.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo_WeekData;
import com.i366.com.hotline.servicerecord.Counseletor_Service_Record;
import com.i366.com.uploadpic.I366HotLine_Pic_Upload_Preview;
import com.i366.stubs.RunApp;
import com.i366.view.I366SlipButton;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** G7: a consultant's own page: service on or off, the week's numbers, the service records. */
public class G7ManageConsultantProfileTest extends OldAppTestBase {

	private final I366_Data app = app();

	/** Logs in as Lily and opens her consultant page from the home's menu. */
	private void openMyInfo() throws Exception {
		openMyInfo("20001", "333333");
	}

	/** Logs in as the consultant and opens the consultant's page from the home's menu. */
	private void openMyInfo(String account, String password) throws Exception {
		assertTrue(logInOld(account, password));
		runner.act("click:siftmenu");
		runner.act("click:" + app.getString(R.string.i366main_square_i_am_counselor));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo && shows("left_view"), WAIT));
	}

	private String text(String id) {
		return ((TextView) runner.find(id)).getText().toString();
	}

	/** A tap on the right half of a switch, as a finger gives it. */
	private static void tapRightHalf(View v) {
		long now = SystemClock.uptimeMillis();
		float x = v.getWidth() * 3 / 4f;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A switch made in code, not from a layout, is measured and drawn in its layout. */
	@Test
	public void aSwitchMadeInCodeIsDrawn() {
		assertTrue(drawnWidth(new I366SlipButton(app)) > 0);
	}

	@Test
	public void serviceOffIsSaved() throws Exception {
		openMyInfo();
		assertEquals(1, app.i366HotlineItemData.getService_active());
		tapRightHalf(runner.find("i366main_hotline_myinfo_status_switcher_btn"));
		assertTrue(appears("i366main_hotline_data_save_text"));
		runner.act("click:i366main_hotline_data_save_text");
		assertTrue(toasts(R.string.saveok));
		assertEquals(0, app.i366HotlineItemData.getService_active());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLeftButtonTurnsANewPhotoLeft() throws Exception {
		RunApp.nativeGraphicsOnMainThread();
		// Mia has no photos yet: the grid's first tile adds one
		openMyInfo("20003", "555555");
		runner.act("click:i366main_hotline_photo_grid=0");
		runner.act("click:Choose from album");
		runner.runFor(300);
		runner.act("pick:stubs/gallery/beach.png");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366HotLine_Pic_Upload_Preview, WAIT));
		assertLeftButtonTurnsPictureLeft();
	}

	@Test
	public void weekAndServiceRecords() throws Exception {
		openMyInfo();
		runner.act("click:hotline_week_score_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo_WeekData, WAIT));
		// her week: 42.50 earned, a score of 92
		assertEquals("42.50", text("weekdata_recv_gift"));
		assertEquals("92 分", text("weekdata_total_score"));
		runner.act("back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo, WAIT));

		runner.act("click:i366main_hotline_data_service_record_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Counseletor_Service_Record && shows("Tom") && shows("Bob"), WAIT));
		// clearing asks first: cancelled, the records stay
		runner.act("click:clear");
		runner.act("click:cancel_button_2");
		assertTrue(shows("Tom"));
		runner.act("click:clear");
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> !shows("Tom") && shows("counseletor_service_no_record_layout"), WAIT));
		assertFalse(shows("Bob"));
		// and they stay cleared
		runner.act("click:back_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo, WAIT));
		runner.act("click:i366main_hotline_data_service_record_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Counseletor_Service_Record && shows("counseletor_service_no_record_layout"), WAIT));
	}
}
