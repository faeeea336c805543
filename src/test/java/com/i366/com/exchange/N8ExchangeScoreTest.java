/*
 * Opens the points-for-beans exchange screen directly by its class name, once for a user with
 * enough points and once for one without. The screen's figures are checked, and the server's
 * stored balances for that user, as a pair of money then points, are checked afterwards.
 */
package com.i366.com.exchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.i366.com.OldAppTestBase;
import com.i366.stubs.server.StandInServer;

import org.junit.Test;

/** N8: points exchanged for beans, opened by name; 10000 points make a bean. */
public class N8ExchangeScoreTest extends OldAppTestBase {

	private String text(String id) {
		return ((TextView) runner.find(id)).getText().toString();
	}

	@Test
	public void jackExchangesTenThousandPointsForABean() throws Exception {
		assertTrue(oldLogIn("100003", "666666"));
		runner.act("start:com.i366.com.exchange.I366Exchange_Score");
		// At 10000 points a bean, 25000 points allow floor(25000 / 10000) = 2 beans, the amount
		// first offered.
		assertTrue(runner.runUntil(() -> "25000".equals(text("exchange_my_score")) && "2".equals(text("exchange_ledou_show")), WAIT));

		// Reduce lowers the offer from 2 beans to 1, so 10000 points are spent: 25000 − 10000 =
		// 15000.
		runner.act("click:exchange_reduce");
		runner.act("click:exchange_submit");
		assertTrue(runner.runUntil(() -> "15000".equals(text("exchange_my_score")) && "3.0".equals(text("exchange_my_money")), WAIT));
		// Money is held in hundredths, so 300 is the 3.0 the screen shows.
		assertArrayEquals(new int[] { 300, 15000 }, StandInServer.start().balances(100003));
	}

	@Test
	public void tooFewPointsLeaveTheExchangeOff() throws Exception {
		assertTrue(oldLogIn("10001", "111111"));
		runner.act("start:com.i366.com.exchange.I366Exchange_Score");
		assertTrue(runner.runUntil(() -> "120".equals(text("exchange_my_score")), WAIT));
		// 120 points are below the 10000 needed for a bean, so the offer is 0 and submit is
		// disabled.
		assertTrue("0".equals(text("exchange_ledou_show")));
		assertFalse(runner.find("exchange_submit").isClickable());

		runner.act("click:exchange_submit");
		// The click is made anyway and time is given for any request; the balances of 500 and 120
		// must be unchanged.
		runner.runFor(1000);
		assertArrayEquals(new int[] { 500, 120 }, StandInServer.start().balances(10001));
	}
}
