package com.i366.com.hotline.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.i366.crop.CropImage;

import org.i366.data.I366_Data;
import org.junit.Test;

/**
 * G6: a user applies to become a consultant from the home's menu: profile photo, both sides of the
 * ID card and an intro video (the device's camera takes them), uploaded to the file server and
 * the HTTP server; the application then waits for review.
 */
public class G6ApplyConsultantTest extends OldAppTestBase {

	private final I366_Data app = app();

	/** Logs in as Tom and opens the application from the home's menu. */
	private void openApply() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:siftmenu");
		runner.act("click:" + app.getString(R.string.i366main_hotline_apply));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply, WAIT));
	}

	/** Taps view, then "take a photo" in the picture menu; the user takes one with the camera. */
	private void photo(String view) throws Exception {
		runner.act("click:" + view);
		runner.act("click:" + app.getString(R.string.addavater2));
		runner.runFor(300);
		runner.act("pick:stubs/gallery/portrait.png");
		runner.runFor(300);
	}

	@Test
	public void applicationGoesToReview() throws Exception {
		openApply();
		photo("i366main_hotline_apply_user_avatar_image");
		assertTrue(runner.runUntil(() -> runner.top() instanceof CropImage, WAIT));
		runner.act("click:save");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply, WAIT));

		runner.act("click:i366main_hotline_apply_idcard");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply_IDCard, WAIT));
		photo("apply_idcard_front_image");
		photo("apply_idcard_back_image");
		runner.act("click:apply_save_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply, WAIT));

		runner.act("click:i366main_hotline_apply_video");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply_Video, WAIT));
		runner.act("click:apply_video_first_record");
		runner.runFor(300);
		runner.act("pick:stubs/gallery/intro.mp4");
		assertTrue(appears("apply_video_save"));
		runner.act("click:apply_video_save");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply, WAIT));

		runner.act("type:i366main_hotline_apply_name_edit=Tommy");
		runner.act("click:i366main_hotline_apply_submit_text");
		assertTrue(toasts(R.string.i366hotline_apply_result_ok));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		assertEquals(0, app.i366HotlineItemData.getVerified());

		// the menu now leads to the review state
		runner.act("click:siftmenu");
		runner.act("click:" + app.getString(R.string.i366main_hotline_data_verification_info_title));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_HotLine_Verification, WAIT));
	}

	@Test
	public void applicationWithoutAnIdCardIsRefused() throws Exception {
		openApply();
		runner.act("type:i366main_hotline_apply_name_edit=Tommy");
		runner.act("click:i366main_hotline_apply_submit_text");
		assertTrue(toasts(R.string.hotline_apply_tips_uplaod_idcard));
		assertTrue(runner.top() instanceof I366Main_Hotline_Apply);
	}
}
