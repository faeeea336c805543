// Stand-in server, mail (90): the signed-in user's unread mails, at most 4 a reply; the client
// asks again after a full page.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.V_C_ResReadEmailLIst;

final class MailHandler {

	/** Mails a V_C_ResReadEmailLIst holds, and its slot widths in bytes. */
	private static final int PAGE = 4;
	private static final int TEXT_BYTES = 2048;
	private static final int SEND_NAME_BYTES = 50;
	private static final int NAME_BYTES = 80;

	private MailHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_READ_EMAIL_LIST, MailHandler::read);
	}

	/** Hands out the oldest undelivered mails and marks them delivered. */
	private static void read(ServerState state, Session session, int type, Object request) {
		session.send(type, page(state, session.userId));
		// The service's group notices wait with the mails.
		MessageCenterHandler.deliverNotices(state, session);
	}

	/**
	 * A new mail reaches its receiver at once when he is online: the server hands him his
	 * undelivered mails as if he had asked (the older client reads a 90 whenever it comes);
	 * otherwise at his next read.
	 */
	static void deliver(ServerState state, ServerState.Mail mail) {
		Session session = state.sessions.get(mail.to);
		if (session != null) {
			session.send(V_C_Client.DTYPE_ST_V_C_READ_EMAIL_LIST, page(state, mail.to));
		}
	}

	private static V_C_ResReadEmailLIst page(ServerState state, int userId) {
		V_C_ResReadEmailLIst reply = new V_C_ResReadEmailLIst();
		int n = 0;
		for (ServerState.Mail mail : state.mails) {
			if (n == PAGE) break;
			if (mail.to != userId || mail.delivered) continue;
			mail.delivered = true;
			ServerState.User sender = state.users.get(mail.from);
			Wire.putInt(reply, "iEmailId", n, mail.id);
			Wire.putInt(reply, "iSendId", n, mail.from);
			Wire.putInt(reply, "iType", n, mail.type);
			Wire.putInt(reply, "iSendTime", n, mail.time);
			Wire.putInt(reply, "iSendSex", n, sender == null ? 0 : sender.sex);
			Wire.putSlot(reply, "arrtxt", n, TEXT_BYTES, mail.text);
			Wire.putSlot(reply, "arrSendName", n, SEND_NAME_BYTES, sender == null ? mail.sender : sender.nickname);
			// What a chat message carries.
			Wire.putSlot(reply, "iHeadPicName", n, NAME_BYTES, sender == null ? "" : sender.pic);
			Wire.putSlot(reply, "arrPicName", n, NAME_BYTES, mail.picName);
			Wire.putSlot(reply, "arrVoiceName", n, NAME_BYTES, mail.voiceName);
			Wire.putSlot(reply, "arrFormatContent", n, TEXT_BYTES, mail.formatContent);
			Wire.putInt(reply, "iGiftid", n, mail.giftId);
			Wire.putInt(reply, "send_gift_num", n, mail.giftNum);
			n++;
		}
		Wire.set(reply, "iEmailNum", n);
		return reply;
	}
}
