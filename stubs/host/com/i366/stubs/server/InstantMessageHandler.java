// Stand-in server, hotline text chat of the older generation: a text sent during a hotline
// call (874) is confirmed to its sender and passed on to the other side (875).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;

import org.i366.data.V_C_Client;

final class InstantMessageHandler {

	/** status of an 874 whose target is not online. */
	private static final int NOT_ONLINE = 1;

	private InstantMessageHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_INSTANT_MESSAGE, ST_V_C_SendInstantMessageInfo.class,
				InstantMessageHandler::send);
	}

	/** Confirms the text to its sender (session_id echoed) and hands it to the target's session. */
	private static void send(ServerState state, Session session, int type, Object request) {
		int target = Wire.getInt(request, "target_id");
		String text = Wire.getString(request, "send_text");
		int now = (int) (System.currentTimeMillis() / 1000);
		Session to = state.sessions.get(target);
		if (to != null) {
			ST_V_C_RecvInstantMessageInfo message = new ST_V_C_RecvInstantMessageInfo();
			Wire.set(message, "send_id", session.userId);
			Wire.set(message, "send_time", now);
			Wire.set(message, "send_text", text);
			to.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_RECEIVE_INSTANT_MESSAGE, message);
		}
		ST_V_C_SendInstantMessageInfo reply = new ST_V_C_SendInstantMessageInfo();
		Wire.set(reply, "target_id", target);
		Wire.set(reply, "send_text", text);
		Wire.set(reply, "session_id", Wire.getInt(request, "session_id"));
		Wire.set(reply, "sys_time", now);
		Wire.set(reply, "status", to == null ? NOT_ONLINE : 0);
		session.send(type, reply);
	}
}
