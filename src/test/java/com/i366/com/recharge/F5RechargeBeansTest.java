package com.i366.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenrorix.pay.MobileSecurePayer;
import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * F5: top up beans from the square's recharge screen, paying by Alipay; the Alipay stand-in
 * answers unpaid unless a test switches it to paid.
 */
public class F5RechargeBeansTest extends OldAppTestBase {

	@After
	public void unpaid() {
		MobileSecurePayer.paid = false;
	}

	/** Logs in as Tom (5.00 beans) and opens the recharge screen from the square. */
	private void openRecharge() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:i366main_mine");
		runner.runFor(500);
		runner.act("click:i366more_recharge_bg");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT));
		assertEquals("5.00", balance());
	}

	private String balance() {
		return ((TextView) runner.find("i366recharge_my_money_text")).getText().toString();
	}

	/** Picks an amount, then Alipay on the pay screen; true once the pay screen closed. */
	private boolean payByAlipay(String amount) throws Exception {
		runner.act("click:" + amount);
		assertTrue(runner.runUntil(() -> runner.top() instanceof Ipayway2, WAIT));
		runner.act("click:Alipay");
		return runner.runUntil(() -> runner.top() instanceof I366Recharge_Money, WAIT);
	}

	@Test
	public void paidTopUpGrowsTheBalance() throws Exception {
		MobileSecurePayer.paid = true;
		openRecharge();
		assertTrue(payByAlipay("10 beans"));
		String done = runner.top().getString(R.string.buysuccessful, runner.top().getString(R.string.ibeans, 10));
		assertTrue(runner.runUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), WAIT));
		assertTrue(runner.runUntil(() -> "15.00".equals(balance()), WAIT));
	}

	@Test
	public void unpaidTopUpLeavesTheBalance() throws Exception {
		openRecharge();
		assertTrue(payByAlipay("10 beans"));
		assertTrue(toasts(R.string.buyipeafailed));
		runner.runFor(500);
		assertEquals("5.00", balance());
	}

	@Test
	public void otherAmountWithoutOneChosenAsksForIt() throws Exception {
		openRecharge();
		runner.act("click:money_buy");
		assertTrue(toasts(R.string.i366recharge_money_buy_more_than_500_buy_notice));
		assertTrue(runner.top() instanceof I366Recharge_Money);
	}
}
