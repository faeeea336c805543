package com.i366.com.logging_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366Main;
import com.i366.com.registration.I366Register;
import com.i366.com.registration.I366Register_Basic_Info;
import com.i366.stubs.server.StandInServer;
import com.i366.ui.manager.ScreenManager;
import com.pack.LoginService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A3: "Try it now" signs in a guest, who binds the account to a phone later. */
public class A3GuestLoginTest extends OldAppTestBase {

	private static final String PHONE = "13900000009";

	/** Signs in as a guest and opens the binding screen the hotline tab offers a guest. */
	private void openBinding() throws Exception {
		runner.start(I366Login.class);
		runner.act("click:i366login_immediately_experience_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		leaveStartUpPopups();
		runner.act("click:siftmenu");
		runner.act("click:" + app().getString(R.string.i366main_hotline_apply));
		// The hotline item for a guest shows the binding tip instead of the apply page; the text
		// check proves this is that dialog before it is accepted.
		assertEquals(app().getString(R.string.binding_tips), ((TextView) runner.find("message_text_2")).getText().toString());
		runner.act("click:ok_button_2");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register, WAIT));
		runner.act("type:myaccount=" + PHONE);
		runner.act("click:verification_code_btn");
		// The code does not exist right after the click, so the loop polls until the server has
		// made one; guestBindsAPhone reads it straight away and would get null without this wait.
		assertTrue(runner.runUntil(() -> StandInServer.start().bindCode(PHONE) != null, WAIT));
	}

	@Test
	public void tryItNowSignsInAGuest() throws Exception {
		runner.start(I366Login.class);
		// tapped as soon as the login screen's service asks for the login address: the answer
		// logs nothing in, the button signs the guest in
		assertTrue(runner.runUntil(() -> runner.runs(LoginService.class), WAIT));
		runner.act("click:i366login_immediately_experience_btn");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		assertTrue(app().myData.isExperience());
		int guest = app().myData.getiUserID();
		// The guest must get an id above 20003 and a nickname built from it, e.g. id 20004 gives
		// "Guest20004".
		assertTrue(guest > 20003);
		assertEquals("Guest" + guest, app().myData.getStr_NickName());
		assertTrue(StandInServer.start().isOnline(guest));
		leaveStartUpPopups();
		// Exactly one sign-in is counted once the popups are gone; a count of 2 would mean the
		// guest was signed in twice.
		assertEquals(1, StandInServer.start().signIns(guest));
		// One main screen on the stack, not one per sign-in.
		assertEquals(1, new ScreenManager().getNumOfActivityInStack("main.I366Main"));
	}

	@Test
	public void guestBindsAPhone() throws Exception {
		openBinding();
		// Types the code openBinding waited for.
		runner.act("type:verification_code=" + StandInServer.start().bindCode(PHONE));
		runner.act("type:inputpasswd=secret9");
		runner.act("type:verifypasswd=secret9");
		runner.act("click:ok");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Register_Basic_Info, WAIT));
		assertEquals(app().getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());
		// A finished binding turns the guest into a full account.
		assertFalse(app().myData.isExperience());
	}

	@Test
	public void wrongCodeShowsTheAppsMessage() throws Exception {
		openBinding();
		// A code the test expects the server to refuse.
		runner.act("type:verification_code=000000");
		runner.act("type:inputpasswd=secret9");
		runner.act("type:verifypasswd=secret9");
		runner.act("click:ok");
		String expected = app().getString(R.string.i366register_invalid_verification);
		// The refusal shows as inline text under the code field, not as a toast, so the loop polls
		// that view.
		assertTrue(runner.runUntil(() -> expected.equals(((TextView) runner.find("error_verify_code")).getText().toString()), WAIT));
		assertTrue(runner.top() instanceof I366Register);
		// A refused code leaves the session in guest mode.
		assertTrue(app().myData.isExperience());
	}
}
