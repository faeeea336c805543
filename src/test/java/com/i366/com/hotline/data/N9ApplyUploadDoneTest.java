package com.i366.com.hotline.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;

/**
 * N9: the consultant application's "upload done" page, opened by name: its bar fills in about
 * twenty seconds, then the application waits for review on the verification page.
 */
public class N9ApplyUploadDoneTest extends OldAppTestBase {

	@Test
	public void aFullBarLeadsToTheReview() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("start:com.i366.com.hotline.data.I366Main_Hotline_Apply_Upload");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_Apply_Upload, WAIT));
		runner.act("back");
		assertTrue(runner.top() instanceof I366Main_Hotline_Apply_Upload);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_HotLine_Verification, 30000));
		assertTrue(toasts(R.string.i366hotline_apply_result_ok));
		assertEquals(0, app().i366HotlineItemData.getVerified());
	}
}
