/*
 * Logs in through the older screens as consultant 20001 and opens the i-dou exchange form from her
 * consultant page, reached through the sift menu. A submitted form of 600 must turn into a summary
 * that shows the amount and bank name. An amount of 100 must be refused with the rule notice while
 * the form stays editable. The helper fill types every field the way a user would, so the screen's
 * own input handling runs.
 */
package com.i366.com.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;

import org.junit.Test;

/** F8: a consultant exchanges earned i-dou for money, from the consultant's own page. */
public class F8ExchangeIDouTest extends OldAppTestBase {

	/** Logs in as Lily (800.00 i-dou earned) and opens the exchange from her consultant page. */
	private void openExchange() throws Exception {
		assertTrue(logInOld("20001", "333333"));
		runner.act("click:siftmenu");
		// The menu item is found by its localized text, taken from the app's string resources.
		runner.act("click:" + runner.top().getString(R.string.i366main_square_i_am_counselor));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main_Hotline_MyInfo, WAIT));
		runner.act("click:hotline_exchange_ledou_text");
		// Waiting for the submit button as well as the activity ensures the form has loaded, not
		// just opened.
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Square_Exchange_IBeans
				&& shows("i366square_exchange_ibeans_submit_button"), WAIT));
		// The convertible figure is shown with one decimal, as "1500.0".
		assertEquals("1500.0", text("i366square_convertible_ibeans_text"));
	}

	private String text(String id) {
		return ((TextView) runner.find(id)).getText().toString();
	}

	/** Fills the form as the consultant types it. */
	private void fill(String amount) throws Exception {
		runner.act("type:i366square_exchange_ibeans_user_name_edit=李丽");
		runner.act("type:i366square_exchange_ibeans_bank_name_edit=招商银行");
		runner.act("type:i366square_exchange_ibeans_bank_number_edit=6222000011112222");
		runner.act("type:i366square_exchange_ibeans_phone_number_edit=13900000001");
		runner.act("type:i366square_exchange_ibeans_money_edit=" + amount);
		// A short run lets the edit fields' listeners process the typed text before a test presses
		// submit.
		runner.runFor(200);
	}

	@Test
	public void exchangeIsSubmitted() throws Exception {
		openExchange();
		fill("600");
		runner.act("click:i366square_exchange_ibeans_submit_button");
		// After a successful submit the resubmit button shows, and the summary fields below hold
		// what was typed.
		assertTrue(appears("i366square_exchange_ibeans_resubmit_button"));
		assertEquals("600", text("i366square_exchange_ibeans_money_text"));
		assertEquals("招商银行", text("i366square_exchange_ibeans_bank_name_text"));
	}

	@Test
	public void amountUnderTheMinimumIsRefused() throws Exception {
		openExchange();
		fill("100");
		runner.act("click:i366square_exchange_ibeans_submit_button");
		assertTrue(toasts(R.string.i366exchange_rule_3));
		// The submit button still showing means the form was not replaced by the summary.
		assertTrue(shows("i366square_exchange_ibeans_submit_button"));
	}
}
