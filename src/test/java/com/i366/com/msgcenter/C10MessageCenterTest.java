package com.i366.com.msgcenter;

import static org.junit.Assert.assertTrue;

import com.i366.com.OldAppTestBase;

import org.junit.Test;

/**
 * C10: the service's notices reach the message center, a row of the recent tab. The screen checks
 * no mistake of the user's.
 */
public class C10MessageCenterTest extends OldAppTestBase {

	@Test
	public void aNoticeIsListedInTheMessageCenter() throws Exception {
		assertTrue(logInOld("10001", "111111"));
		runner.act("click:i366main_recently");
		assertTrue(shows("Message center"));
		assertTrue(shows("Weekend event: double points for every gift you send."));
		runner.act("click:Message center");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Message_Center, WAIT));
		assertTrue(shows("Helper"));
		assertTrue(shows("Weekend event: double points for every gift you send."));
	}
}
