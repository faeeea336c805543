// Stand-in server, chat feature (older generation): a message sent (89) reaches the other
// user as a mail - at once when he is online, else at his next read. The names new pictures and
// voice files are uploaded under (368) are FileHandler's.
package com.i366.stubs.server;

import com.i366.unpackdata.V_C_ReqEmail;
import com.pack.V_C_ReSEmail;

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

	private ChatHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.REQ_SEND_EMAIL, V_C_ReqEmail.class, ChatHandler::send);
	}

	/**
	 * The message becomes the receiver's mail; the sender's reply names it by his iClientFlg, with
	 * status 1 when it went, 0 when there is no such receiver.
	 */
	private static void send(ServerState state, Session session, int type, Object request) {
		int to = Wire.getInt(request, "usid");
		String picName = Wire.getString(request, "arrPicName");
		String voiceName = Wire.getString(request, "arrVoiceName");
		int mailType = !picName.isEmpty() ? MAIL_PICTURE : !voiceName.isEmpty() ? MAIL_VOICE : Wire.getInt(request, "iType");
		boolean sent = state.users.containsKey(to);
		if (sent) {
			ServerState.Mail mail = state.addMail(to, session.userId, mailType, Wire.getString(request, "arrtxt"));
			mail.picName = picName;
			mail.voiceName = voiceName;
			mail.formatContent = Wire.getString(request, "arrFormatContent");
			MailHandler.deliver(state, mail);
		}
		V_C_ReSEmail reply = new V_C_ReSEmail();
		Wire.set(reply, "iStatus", sent ? 1 : 0);
		Wire.set(reply, "iCurtime", (int) (System.currentTimeMillis() / 1000));
		Wire.set(reply, "iClientFlg", Wire.getInt(request, "iClientFlg"));
		session.send(type, reply);
	}
}
