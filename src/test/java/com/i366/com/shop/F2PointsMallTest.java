package com.i366.com.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;

/** F2: the shop's points mall sells goods for points. */
public class F2PointsMallTest extends OldAppTestBase {

	/** Logs in as Tom (120 points) and opens the points category of the square's shop. */
	private void openMall() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:i366main_mine");
		runner.runFor(500);
		runner.act("click:i366more_shop_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Shop_Gift_Group && shows("Rose"), WAIT));
		runner.act("click:i366shop_gift_group_title_name_layout");
		runner.act("click:Points");
		assertTrue(appears("Treasure box"));
		assertEquals("120", ((TextView) runner.find("i366integration_shop_integration_text")).getText().toString());
	}

	@Test
	public void boughtGoodsCostTheirPoints() throws Exception {
		openMall();
		runner.act("click:Treasure box");
		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.i366gift_shop_buy_success));
		// the mall asks for the user's info again, which brings the points left
		assertTrue(runner.runUntil(() -> app().myData.getiScore() == 70, WAIT));
		// The label shows the points the server holds after each purchase.
		assertEquals("70", points());
		runner.act("click:Key");
		runner.act("click:ok_button_2");
		// the label is under the wait dialog until the purchase's answer comes
		assertTrue(runner.runUntil(() -> shows("i366integration_shop_integration_text") && "40".equals(points()), WAIT));
	}

	/** The points the mall's label shows. */
	private String points() {
		return ((TextView) runner.find("i366integration_shop_integration_text")).getText().toString();
	}

	@Test
	public void goodsBeyondThePointsAreRefused() throws Exception {
		openMall();
		runner.act("click:Crown");
		runner.act("click:ok_button_2");
		assertTrue(toasts(R.string.i366gift_shop_buy_failure_score_lack));
	}
}
