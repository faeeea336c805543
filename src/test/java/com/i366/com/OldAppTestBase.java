package com.i366.com;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.hotline.I366Main_HotLine_Open_Service_Dialog;
import com.i366.com.logging_in.I366Login;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366More_Set;
import com.i366.stubs.AppRunner;
import com.i366.ui.dialog.DialogDisclaimer;
import com.i366.ui.dialog.I366DialogSignMember;
import com.i366.ui.dialog.I366DialogSignSevenDays;

import org.i366.data.ST_V_C_SMSMessage;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older generation's screens: logs in from its own login screen. */
public abstract class OldAppTestBase extends AppTestBase {

	/** How long logInOld waits for the video guide of a first login. */
	private static final long POPUP_WAIT = 2000;
	/** How long leaveStartUpPopups waits for the daily sign-in rewards after the disclaimer. */
	private static final long SIGN_IN_WAIT = 1500;

	/** The text that takes a page's first-time guide away. */
	private static final String GUIDE_TAP = "Tap anywhere to continue";

	/** Whether the logins close the daily sign-in rewards the home offers. */
	protected boolean closeSignInRewards = true;

	/**
	 * Logs in from the older login screen as the user does; true when the older home opened. The
	 * video guide and the disclaimer a first login shows on the home are left as a user leaves them.
	 */
	protected boolean oldLogIn(String account, String password) throws Exception {
		if (!oldLogInAgain(account, password)) return false;
		leaveStartUpPopups();
		return true;
	}

	/**
	 * A later login of an account in the same test, whose first login left the start-up popups
	 * (they show no more): from the older login screen (started unless it shows) as the user does;
	 * true when the older home opened.
	 */
	protected boolean oldLogInAgain(String account, String password) throws Exception {
		if (!(runner.top() instanceof I366Login)) runner.start(I366Login.class);
		return logInHere(account, password);
	}

	/**
	 * Logs in from I366Login (started anew) as the user does; true when the older home opened.
	 * The start-up popups of a first login, when they come, are left as oldLogIn leaves them.
	 */
	protected boolean logInOld(String account, String password) throws Exception {
		runner.start(I366Login.class);
		if (!logInHere(account, password)) return false;
		leavePopupsThatCome();
		return true;
	}

	/** Types the account and password on the login screen on top and logs in; true when the older home opened. */
	private boolean logInHere(String account, String password) throws Exception {
		runner.act("type:i366login_account_edit=" + account);
		runner.act("type:i366login_password_edit=" + password);
		runner.act("click:i366login_login_btn");
		return runner.runUntil(() -> runner.top() instanceof I366Main, WAIT);
	}

	/** The video guide of a first login, left through back and "yes"; then the disclaimer, agreed to. */
	protected void leaveStartUpPopups() throws Exception {
		assertTrue(runner.runUntil(() -> AppRunner.popup() != null, WAIT));
		leavePopupsThatCome();
	}

	/**
	 * The start-up popups as they come, in the order the server's replies bring them, left as a
	 * user leaves them: the video guide (back, then "yes"), a page's first-time guide (tapped), the
	 * disclaimer (agreed to), the prompt to open a consultant's service (not now) and the daily
	 * sign-in rewards (closed, unless kept).
	 */
	private void leavePopupsThatCome() throws Exception {
		while (runner.runUntil(() -> AppRunner.popup() != null || disclaimerShows() || openServiceShows()
				|| closeSignInRewards && signInRewardsShow(), POPUP_WAIT)) {
			if (AppRunner.popup() != null && super.shows(GUIDE_TAP)) {
				runner.act("click:" + GUIDE_TAP);
			} else if (AppRunner.popup() != null) {
				runner.act("back");
				runner.act("click:ok_text_2");
			} else if (disclaimerShows()) {
				runner.act("click:ok_button");
			} else if (openServiceShows()) {
				runner.act("click:open_service_not_now_tv");
			} else {
				ShadowDialog.getLatestDialog().dismiss();
				runner.runFor(100);
			}
		}
	}

	/** A consultant whose service is off is asked to open it. */
	private static boolean openServiceShows() {
		return ShadowDialog.getLatestDialog() instanceof I366Main_HotLine_Open_Service_Dialog && ShadowDialog.getLatestDialog().isShowing();
	}

	private static boolean disclaimerShows() {
		return ShadowDialog.getLatestDialog() instanceof DialogDisclaimer && ShadowDialog.getLatestDialog().isShowing();
	}

	/** The daily sign-in rewards that offer themselves on the home, closed unclaimed. */
	protected void closeSignInRewards() throws Exception {
		for (int i = 0; i < 2 && runner.runUntil(this::signInRewardsShow, SIGN_IN_WAIT); i++) {
			ShadowDialog.getLatestDialog().dismiss();
			runner.runFor(100);
		}
	}

	private boolean signInRewardsShow() {
		return (ShadowDialog.getLatestDialog() instanceof I366DialogSignSevenDays
				|| ShadowDialog.getLatestDialog() instanceof I366DialogSignMember) && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Opens a tab or page of the older home, leaving the first-time guide it shows as the user does. */
	protected void openPage(String view) throws Exception {
		runner.act("click:" + view);
		if (runner.runUntil(() -> AppRunner.popup() != null, 1000)) runner.act("click:" + GUIDE_TAP);
	}

	/** From the older home: the Square tab, then its settings button; true when settings opened. */
	protected boolean openOldSettings() throws Exception {
		runner.act("click:i366main_mine");
		runner.runFor(300);
		runner.act("click:i366main_square_set_img");
		return runner.runUntil(() -> runner.top() instanceof I366More_Set, WAIT);
	}

	/** Sam (100001) logs in and taps the view of this id in his friend Jack's row of the friends tab. */
	protected void tapJacksRow(int id) throws Exception {
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_friends");
		assertTrue(appears("friend_group_myfriend"));
		openPage("friend_group_myfriend");
		assertTrue(appears("Jack"));
		clickInRow("Jack", id);
	}

	/** Sam (100001) logs in and opens his chat with his friend Jack from the friends tab. */
	protected void openChatWithJack() throws Exception {
		tapJacksRow(R.id.i366main_friends_list_child_item_data_layout);
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Detail_Info, WAIT));
	}

	/** Taps a picture preview's rotate-left button and checks the picture turned left. */
	protected void assertLeftButtonTurnsPictureLeft() {
		ImageView picture = runner.top().findViewById(R.id.takepicture_bgimage);
		Bitmap before = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		runner.act("click:takepicture_round1");
		Bitmap after = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		// Turned left, the sky at the top of the beach is on the left.
		assertEquals(before.getPixel(before.getWidth() / 2, before.getHeight() / 8), after.getPixel(after.getWidth() / 8, after.getHeight() / 2));
	}

	/** Waits until a visible view has this id name or text. */
	protected boolean appears(String name) throws Exception {
		return runner.runUntil(() -> shows(name), WAIT);
	}

	/** Clicks the view of this id in a list row that shows text (a row's own button). */
	protected void clickInRow(String text, int id) {
		inRow(text, id).performClick();
	}

	/** Clicks the list or grid item that shows text (beside other views with that text). */
	protected void clickItem(String text) {
		View row = findInRow(runner.window(), text, 0);
		if (row == null) throw new IllegalArgumentException("no item " + text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The view of this id in a list row that shows text (beside other lists with that text). */
	protected View inRow(String text, int id) {
		View view = findInRow(runner.window(), text, id);
		if (view == null) throw new IllegalArgumentException("no row of " + text + " with view " + id);
		return view;
	}

	/** Scrolls the list of this id name to its end, as the user does to see its last rows. */
	protected void scrollToEnd(String list) throws Exception {
		ListView view = (ListView) runner.find(list);
		view.setSelection(view.getCount() - 1);
		runner.runFor(300);
	}

	private static View findInRow(View v, String text, int id) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			View row = v;
			while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
			if (!(row.getParent() instanceof AdapterView)) return null;
			return id == 0 ? row : row.findViewById(id);
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findInRow(((ViewGroup) v).getChildAt(i), text, id);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first message of the open chat (I366Detail_Info) that matches, or null. */
	protected ST_V_C_SMSMessage chatMessage(Predicate<ST_V_C_SMSMessage> match) {
		ListAdapter list = ((ListView) runner.find("i366detail_info_list")).getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			if (match.test((ST_V_C_SMSMessage) list.getItem(i))) return (ST_V_C_SMSMessage) list.getItem(i);
		}
		return null;
	}

	/** Whether the open chat lists a message with this text (its row may be out of sight). */
	protected boolean chatHolds(String text) {
		return chatMessage(m -> text.equals(m.getStr_txt())) != null;
	}

	/**
	 * Whether the open chat shows the first message of mine that matches as sent: its state reads
	 * sent (0) and no row in sight turns the "sending" spinner.
	 */
	protected boolean chatShowsSent(Predicate<ST_V_C_SMSMessage> match) {
		ST_V_C_SMSMessage sent = chatMessage(m -> m.getiOut() == 0 && match.test(m));
		if (sent == null || sent.getiState() != 0) return false;
		ListView list = (ListView) runner.find("i366detail_info_list");
		for (int i = 0; i < list.getChildCount(); i++) {
			View spinner = list.getChildAt(i).findViewById(R.id.i366detail_info_item_notice_state_progressbar);
			if (spinner != null && spinner.isShown()) return false;
		}
		return true;
	}

	/**
	 * Whether a view with that id name or text is on screen; a page's first-time guide that
	 * covers the page is tapped away first, as a user does.
	 */
	@Override
	protected boolean shows(String name) {
		if (!GUIDE_TAP.equals(name) && AppRunner.popup() != null && super.shows(GUIDE_TAP)) {
			try {
				runner.act("click:" + GUIDE_TAP);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return super.shows(name);
	}
}
