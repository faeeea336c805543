package com.i366.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.i366.com.OldAppTestBase;
import com.i366.com.invite.I366Voice_Calling;
import com.i366.stubs.ScriptedPeer;
import com.pack.AmrEncodServices;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ReceiveHandupNotice;

import org.junit.Test;

/**
 * The services and receivers the manifest declares, at the system's broadcasts: the network
 * coming back starts the keep-alive services (AlarmReceiver), whose minute's tick (NotifyService)
 * brings a stopped one back; the network going hangs up a call (WifiBroadcastReceiver), which
 * stops the call's voice service (AmrEncodServices).
 */
public class ServicesAndReceiversTest extends OldAppTestBase {

	@Test
	public void networkBackStartsTheKeepAliveServicesAndTheTickRestartsAStoppedOne() throws Exception {
		assertTrue(logIn("10001", "111111"));
		runner.act("network:wifi");
		assertTrue(runner.runUntil(() -> runner.runs(KeepService.class) && runner.runs(NotifyService.class), WAIT));
		// the system stops KeepService; NotifyService's next minute brings it back
		app().stopService(new Intent(app(), KeepService.class));
		assertTrue(runner.runUntil(() -> !runner.runs(KeepService.class), WAIT));
		runner.act("tick");
		assertTrue(runner.runUntil(() -> runner.runs(KeepService.class), WAIT));
	}

	@Test
	public void networkLostHangsUpTheVoiceCallAndItsVoiceService() throws Exception {
		assertTrue(oldLogIn("20001", "333333"));
		try (ScriptedPeer tom = new ScriptedPeer(10001, "111111")) {
			// Tom calls Lily's voice line; she takes the call and her voice service runs
			tom.callByVoice(20001, 101);
			assertTrue(runner.runUntil(() -> runner.top() instanceof I366Voice_Calling, WAIT));
			runner.act("click:accept_llayout");
			assertTrue(runner.runUntil(() -> runner.runs(AmrEncodServices.class), WAIT));
			runner.act("network:none");
			assertTrue(runner.runUntil(() -> !runner.runs(AmrEncodServices.class), WAIT));
			assertNotNull(tom.await(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER, ST_V_C_ReceiveHandupNotice.class, WAIT));
		}
	}
}
