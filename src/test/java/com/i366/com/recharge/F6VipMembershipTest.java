package com.i366.com.recharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrorix.pay.MobileSecurePayer;
import com.i366.com.OldAppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366Main;

import org.i366.data.I366_Data;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * F6: buy a membership on the recharge screen's member rows (the red one-month button), paid by
 * Alipay; the square then shows the member's diamond.
 */
public class F6VipMembershipTest extends OldAppTestBase {

	private final I366_Data app = app();

	@After
	public void unpaid() {
		MobileSecurePayer.paid = false;
	}

	/** Logs in as Tom, opens the square's recharge screen and buys a month of red membership. */
	private void buyRedMonth() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:i366main_mine");
		runner.runFor(500);
		assertFalse(shows("diamond_layout"));
		runner.act("click:i366more_recharge_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT));
		runner.act("click:recharge_btn_3");
		assertTrue(runner.runUntil(() -> runner.top() instanceof Ipayway2, WAIT));
		runner.act("click:Alipay");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT));
	}

	@Test
	public void paidMembershipShowsOnTheSquare() throws Exception {
		MobileSecurePayer.paid = true;
		buyRedMonth();
		String product = runner.top().getString(R.string.i366integral_privile_buyvip,
				runner.top().getString(R.string.i366recharge_member_red), 1);
		String done = runner.top().getString(R.string.buysuccessful, product);
		assertTrue(runner.runUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertTrue(runner.runUntil(() -> app.myData.isVip_red(), WAIT));
		runner.act("click:back");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Main, WAIT));
		// a new member is offered the members' daily sign-in
		closeSignInRewards();
		assertTrue(shows("diamond_layout"));
	}

	@Test
	public void unpaidMembershipIsNotGiven() throws Exception {
		buyRedMonth();
		assertTrue(toasts(R.string.buyipeafailed));
		runner.runFor(500);
		assertFalse(app.myData.isVip_red());
	}
}
