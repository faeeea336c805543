/*
 * Tests the gift shop reached from the mine tab. openShop logs in with the old login, taps the
 * mine tab and then the shop entry. It reports whether the gift group screen came up with its
 * flower gifts listed. One test puts two gifts in the cart, checks the cart total and checks that
 * settling lowers the balance by that total. The other settles an empty cart and expects a prompt
 * to choose a gift.
 */
package com.i366.com.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.com.R;

import org.junit.Test;

/** F1: the square's shop sells gifts for beans through a cart. */
public class F1GiftShopTest extends OldAppTestBase {

	/** Logs in as Tom (5.00 beans) and opens the shop from the square; true once its gifts show. */
	private boolean openShop() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:i366main_mine");
		// A fixed run of 500 separates the tab tap from the tap on the shop entry.
		runner.runFor(500);
		runner.act("click:i366more_shop_bg");
		return runner.runUntil(() -> runner.top() instanceof I366Shop_Gift_Group && shows("Rose"), WAIT);
	}

	private String text(String id) {
		return ((TextView) runner.find(id)).getText().toString();
	}

	@Test
	public void boughtCartLowersTheBalance() throws Exception {
		assertTrue(openShop());
		assertEquals("Flowers", text("i366shop_gift_group_title_name_text"));
		assertEquals("5.00", text("i366i_beans_shop_money_text"));
		runner.act("click:Rose");
		runner.act("click:Lily");
		// Each gift tapped in the list adds one to the cart count, so two taps read "2".
		assertEquals("2", text("i366i_beans_shop_buy_number_text"));
		runner.act("click:i366i_beans_shop_cart_button");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Good_Cart, WAIT));
		assertEquals("3.50", text("costall"));
		runner.act("click:settlement");
		assertTrue(toasts(R.string.i366gift_shop_buy_success));
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Shop_Gift_Group, WAIT));
		// Worked example: a balance of 5.00 minus the cart's 3.50 leaves the 1.50 checked here.
		assertEquals("1.50", text("i366i_beans_shop_money_text"));
	}

	@Test
	public void emptyCartAsksForAGift() throws Exception {
		assertTrue(openShop());
		runner.act("click:i366i_beans_shop_cart_button");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Good_Cart, WAIT));
		runner.act("click:settlement");
		assertTrue(toasts(R.string.i366gift_shop_select_gift));
		assertTrue(runner.top() instanceof I366Good_Cart);
	}
}
