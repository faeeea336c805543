package com.i366.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.i366.com.AppTestBase;
import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.SetUserActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * M10: top up beans from the menu's recharge screen or from the profile's, paying by Alipay or
 * WeChat Pay; the billing stand-ins answer unpaid unless a test switches them to paid.
 */
public class M10RechargeTest extends AppTestBase {

	@After
	public void unpaid() {
		PayTask.paid = false;
		WXAPIFactory.paid = false;
	}

	/** Logs in as Tom (5.00 beans) and opens the recharge screen of the menu. */
	private void openMenuRecharge() throws Exception {
		assertTrue(logIn("10001", "111111"));
		runner.act("click:title_head_layout");
		runner.runFor(500);
		runner.act("click:recharge_layout");
		assertTrue(runner.runUntil(() -> "5.00".equals(balance()), WAIT));
	}

	/** The balance of the recharge screen: the money_text next to its amount buttons (the menu has one too). */
	private String balance() {
		View v = runner.top().findViewById(R.id.money_10_text);
		while (v != null && v.findViewById(R.id.money_text) == null) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return v == null ? null : ((TextView) v.findViewById(R.id.money_text)).getText().toString();
	}

	/** Picks an amount, then a way to pay on the pay screen; true once the pay screen closed. */
	private boolean pay(String amount, String way) throws Exception {
		runner.act("click:" + amount);
		assertTrue(runner.runUntil(() -> runner.top() instanceof RechargePayActivity, WAIT));
		runner.runFor(300);
		runner.act("click:" + way);
		return runner.runUntil(() -> !(runner.top() instanceof RechargePayActivity), WAIT);
	}

	private boolean toast(String text) throws Exception {
		return runner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
	}

	@Test
	public void unpaidRechargeLeavesTheBalance() throws Exception {
		openMenuRecharge();
		assertTrue(pay("money_10_text", "Alipay"));
		assertTrue(toast("充值失败"));
		runner.runFor(1000);
		assertEquals("5.00", balance());
	}

	@Test
	public void paidRechargeFromTheProfileGrowsTheBalance() throws Exception {
		PayTask.paid = true;
		WXAPIFactory.paid = true;
		assertTrue(logIn("10001", "111111"));
		runner.act("click:title_head_layout");
		runner.runFor(500);
		runner.act("click:user_data_layout");
		assertTrue(runner.runUntil(() -> runner.top() instanceof SetUserActivity, WAIT));
		runner.runFor(1000);
		runner.act("click:dialog_left_text");
		runner.act("click:recharge_text");
		assertTrue(runner.runUntil(() -> runner.top() instanceof RechargeActivity, WAIT));

		assertTrue(pay("money_10_text", "Alipay"));
		assertTrue(toast("充值成功"));
		// the server's balance comes back in the 367 the app asks for; it would undo an uncredited top-up
		runner.runFor(1000);
		assertEquals("15.00", balance());

		assertTrue(pay("money_50_text", "WeChat Pay"));
		assertTrue(toast("充值成功"));
		runner.runFor(1000);
		assertEquals("65.00", balance());
	}

	@Test
	public void otherAmountWithoutOneChosenAsksForIt() throws Exception {
		openMenuRecharge();
		runner.act("click:money_other_text");
		assertTrue(toast("选择充值金额"));
		assertTrue(runner.top() instanceof I366MainActivity);
	}
}
