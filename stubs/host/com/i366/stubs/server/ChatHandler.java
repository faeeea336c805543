// Stand-in server, chat feature (older generation, D1-D4): a message sent (89) reaches the other
// user as a mail - at once when he is online, else at his next read - and the names new pictures
// and voice files are uploaded under (368).
package com.i366.stubs.server;

import com.i366.unpackdata.V_C_ReqEmail;
import com.pack.data.V_C_ReqGetNewPicName;

import org.i366.data.V_C_Client;

final class ChatHandler {

	/**
	 * Mail types the receiver reads (I366ReceveMessage_Manager): 0 text, 1 picture, 9 voice, 15
	 * formatted (emoticons, a place). A message naming a picture or voice file is one whatever
	 * its type.
	 */
	static final int MAIL_TEXT = 0;
	static final int MAIL_PICTURE = 1;
	static final int MAIL_VOICE = 9;

	/** Names a 368 reply holds. */
	private static final int NAMES_MAX = 10;

	private static int nextName;

	private ChatHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.REQ_SEND_EMAIL, V_C_ReqEmail.class, ChatHandler::send);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, ChatHandler::newNames);
	}

	/** The message becomes the receiver's mail; the sender gets his request back (iClientFlg names it). */
	private static void send(ServerState state, Session session, int type, Object request) {
		int to = Wire.getInt(request, "usid");
		String picName = Wire.getString(request, "arrPicName");
		String voiceName = Wire.getString(request, "arrVoiceName");
		int mailType = !picName.isEmpty() ? MAIL_PICTURE : !voiceName.isEmpty() ? MAIL_VOICE : Wire.getInt(request, "iType");
		if (state.users.containsKey(to)) {
			ServerState.Mail mail = state.addMail(to, session.userId, mailType, Wire.getString(request, "arrtxt"));
			mail.picName = picName;
			mail.voiceName = voiceName;
			mail.formatContent = Wire.getString(request, "arrFormatContent");
			MailHandler.deliver(state, mail);
		}
		session.send(type, request);
	}

	/**
	 * igetnum new file names (at most 10), unused before, with the file server to upload them to;
	 * the chat reads a small and a big name per picture.
	 */
	private static void newNames(ServerState state, Session session, int type, Object request) {
		int n = Math.min(Math.max(Wire.getInt(request, "igetnum"), 0), NAMES_MAX);
		V_C_ReqGetNewPicName reply = new V_C_ReqGetNewPicName();
		Wire.set(reply, "type", Wire.getInt(request, "type"));
		Wire.set(reply, "iProductid", Wire.getInt(request, "iProductid"));
		Wire.set(reply, "igetnum", n);
		Wire.set(reply, "picnum", n);
		Wire.set(reply, "arrFileserverIp", StandInServer.HOST);
		Wire.set(reply, "iFileserverPort", StandInServer.FILE_PORT);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "arrPicName", i, 80, session.userId + "_" + System.currentTimeMillis() + "_" + (++nextName));
		}
		session.send(type, reply);
	}
}
