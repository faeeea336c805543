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
		assertTrue(oldLogIn("100001", "999999"));
		openPage("i366main_recently");
		assertTrue(appears("Message center"));
		assertTrue(appears("Weekend event: double points for every gift you send."));
		runner.act("click:Message center");
		assertTrue(runner.runUntil(() -> runner.top() instanceof I366Message_Center, WAIT));
		assertTrue(appears("Helper"));
		assertTrue(appears("Weekend event: double points for every gift you send."));
	}
}
