// Stand-in server, leave-message feature of the older generation: messages users leave for a
// consultant (981) reach the consultant (982) shortly after the consultant's login, or at once
// when online; the app asks for the next batch (982) until the last.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqCTLeaveMessage;
import com.i366.unpackdata.ST_V_C_ReqGetCTLeaveMessages;

import org.i366.data.V_C_Client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LeaveMessageHandler {

	/** Messages a 982 reply holds at most, and the bytes of its slots. */
	private static final int BATCH = 20;
	private static final int NAME_BYTES = 50;
	private static final int PIC_BYTES = 80;
	private static final int TEXT_BYTES = 1024;
	/** How long after a login the waiting messages come (the home that takes them opens first). */
	private static final long PUSH_DELAY_MS = 1500;
	/** status of a 981 naming no consultant. */
	private static final int NO_CONSULTANT = 1;

	private LeaveMessageHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_LEAVE_MESSAGE, ST_V_C_ReqCTLeaveMessage.class, LeaveMessageHandler::leave);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_READ_LEAVE_MESSAGE, ST_V_C_ReqGetCTLeaveMessages.class,
				LeaveMessageHandler::nextBatch);
	}

	/** A plain text as the app writes a message (LeaveMsgDataParser): type 1, the text. */
	static String xml(String text) {
		return "<leavemessage><value name=\"message\"><![CDATA[" + text + "]]></value>"
				+ "<value name=\"message_type\">1</value></leavemessage>";
	}

	/** After a login: the messages waiting for the user, a little later. */
	static void onLogin(ServerState state, Session session) {
		int userId = session.userId;
		if (waiting(state, userId).isEmpty()) return;
		session.later(PUSH_DELAY_MS, () -> {
			if (session.userId == userId) deliver(state, session);
		});
	}

	private static List<ServerState.LeaveMessage> waiting(ServerState state, int userId) {
		List<ServerState.LeaveMessage> list = new ArrayList<ServerState.LeaveMessage>();
		for (ServerState.LeaveMessage m : state.leaveMessages) {
			if (m.to == userId && !m.delivered && state.users.containsKey(m.from)) list.add(m);
		}
		return list;
	}

	/** The next batch of waiting messages; sent_all_flag 0 tells the app it was the last. */
	private static void deliver(ServerState state, Session session) {
		List<ServerState.LeaveMessage> list = waiting(state, session.userId);
		int n = Math.min(BATCH, list.size());
		ST_V_C_ReqGetCTLeaveMessages reply = new ST_V_C_ReqGetCTLeaveMessages();
		for (int i = 0; i < n; i++) {
			ServerState.LeaveMessage m = list.get(i);
			ServerState.User from = state.users.get(m.from);
			Wire.putInt(reply, "sender_id", i, from.id);
			Wire.putInt(reply, "sender_sex", i, from.sex);
			Wire.putInt(reply, "send_time", i, m.time);
			Wire.putSlot(reply, "sender_nickname", i, NAME_BYTES, from.nickname);
			putBytes(reply, "sender_picname", i, PIC_BYTES, from.pic.getBytes(StandardCharsets.ISO_8859_1));
			putBytes(reply, "message", i, TEXT_BYTES, m.text.getBytes(StandardCharsets.UTF_8));
			m.delivered = true;
		}
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", list.size() > n ? 1 : 0);
		session.send(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_CONSULTANT_READ_LEAVE_MESSAGE, reply);
	}

	/**
	 * Puts bytes into slot index of a byte[] field, cut to the slot: the picture name goes one
	 * byte a character, the message as the app's own charset (UTF-8) writes it.
	 */
	private static void putBytes(Object obj, String name, int index, int slotBytes, byte[] bytes) {
		System.arraycopy(bytes, 0, (byte[]) Wire.get(obj, name), index * slotBytes, Math.min(bytes.length, slotBytes));
	}

	/** A message for consultant target_user_id: kept, and passed on at once if the consultant is online. */
	private static void leave(ServerState state, Session session, int type, Object request) {
		int to = Wire.getInt(request, "target_user_id");
		ServerState.User consultant = state.users.get(to);
		int status = consultant == null || consultant.consultant == null ? NO_CONSULTANT : 0;
		if (status == 0) {
			ServerState.LeaveMessage m = new ServerState.LeaveMessage();
			m.to = to;
			m.from = session.userId;
			m.text = Wire.getString(request, "message");
			m.time = (int) (System.currentTimeMillis() / 1000);
			state.leaveMessages.add(m);
			Session target = state.sessions.get(to);
			if (target != null) deliver(state, target);
		}
		ST_V_C_ReqCTLeaveMessage reply = new ST_V_C_ReqCTLeaveMessage();
		Wire.set(reply, "state", Wire.getInt(request, "state"));
		Wire.set(reply, "target_user_id", to);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}

	private static void nextBatch(ServerState state, Session session, int type, Object request) {
		deliver(state, session);
	}
}
