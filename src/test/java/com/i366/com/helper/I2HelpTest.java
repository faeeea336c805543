/*
 * Walks the settings screen's help guide, about and feedback entries, checking which screen each
 * opens and what it shows or toasts. openSettingsOnceTheHelpIsRead logs in as 10001 and waits
 * until the helper data manager holds guider entries, so the guide has data when it opens. The
 * second test then clears that data so the guide must load it itself. After each sub-screen, back
 * returns to I366More_Set, and the test waits for that before the next click, since clicks go to
 * whatever screen is on top.
 */
package com.i366.com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.system_settings.I366More_Set;
import com.i366.com.system_settings.I366Set_Feedback;

import org.i366.data.I366_Data;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * I2: from the settings, the help (the help file the server hands out at login), about, and
 * feedback.
 */
public class I2HelpTest extends OldAppTestBase {

	/** Logs in and opens the settings once the help file the server hands out has been read. */
	private I366_Data openSettingsOnceTheHelpIsRead() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		I366_Data app = app();
		// The help file comes from the server after login, so the guider entry count stays 0 until
		// it has been read.
		assertTrue(runner.runUntil(() -> app.getHelper_Data_Manager().getDataSize(I366UseHelper_Data_Manager.XML_DATA_KEY_GUIDER) > 0, WAIT));
		assertTrue(openOldSettings());
		return app;
	}

	@Test
	public void helpAboutAndFeedback() throws Exception {
		I366_Data app = openSettingsOnceTheHelpIsRead();

		runner.act("click:i366more_set_about_help_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_Guide, WAIT));
		View account = runner.find("Account");
		ExpandableListView list = (ExpandableListView) runner.find("expandableListView1");
		// a tap on the group's row
		list.performItemClick(account, 2, list.getItemIdAtPosition(2));
		// Gives the expansion time to run before the child row's visibility is checked.
		runner.runFor(300);
		assertTrue(runner.find("Bind a phone").isShown());
		runner.act("back");

		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
		runner.act("click:i366more_set_erweima_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_About, WAIT));
		// The about screen's version text is the app's version-label string with 1.0 appended.
		assertEquals(app.getString(R.string.i366more_check_update_version) + "1.0",
				((TextView) runner.find("Version")).getText().toString());
		runner.act("back");

		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT));
		runner.act("click:i366more_set_fankui_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_Feedback, WAIT));
		runner.act("type:i366set_feedback_content_edit=The hosts list loads slowly");
		runner.act("click:i366set_feedback_submit_button");
		String thanks = app.getString(R.string.feedback_success);
		// Success needs both conditions: feedback has closed back to settings and the latest toast
		// is the thanks text.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366More_Set && thanks.equals(ShadowToast.getTextOfLatestToast()), WAIT));
	}

	@Test
	public void theGuideShowsTheHelpReadAfterItOpens() throws Exception {
		I366_Data app = openSettingsOnceTheHelpIsRead();
		// the help not read yet in this run of the app: the guide reads it and asks the server
		app.getHelper_Data_Manager().clearData();
		runner.act("click:i366more_set_about_help_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_Guide, WAIT));
		assertTrue(runner.runUntil(() -> shows("Account"), WAIT));
	}

	@Test
	public void emptyFeedbackShowsTheAppsMessage() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		assertTrue(openOldSettings());
		runner.act("click:i366more_set_fankui_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Set_Feedback, WAIT));
		// Only spaces: the feedback screen treats this as empty, toasts content_null and stays on
		// top.
		runner.act("type:i366set_feedback_content_edit=   ");
		runner.act("click:i366set_feedback_submit_button");
		runner.runFor(300);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
		assertTrue(runner.top() instanceof I366Set_Feedback);
	}
}
