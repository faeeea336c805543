// Stand-in server, emoticon feature (older generation): the emoticon shop (963), the
// user's packs (967), buying (965), giving a pack to a friend (966) and removing one (968). A
// pack's description and pictures are HTTP files (stubs/http/faces/), named by its URL.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqBuyEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqDeleteEmoticonPag;
import com.i366.unpackdata.ST_V_C_ReqGetEmoticonMall;
import com.i366.unpackdata.ST_V_C_ReqPersonalEmoticonInfo;
import com.i366.unpackdata.ST_V_C_ReqSendEmoticonPag;

import org.i366.data.V_C_Client;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class FaceHandler {

	/** 965 and 966 answers: 0 done, 1 no such pack (or user), 2 owned already, 3 too little ledou. */
	private static final int OK = 0;
	private static final int NO_PACK = 1;
	private static final int OWNED = 2;
	private static final int NO_MONEY = 3;
	/** A mail whose formatted content says what it is (I366MessageXml): 3 a pack given. */
	private static final int MAIL_FORMATTED = 15;
	private static final int XML_PACK_GIVEN = 3;
	private static final int DAY = 24 * 3600;
	/** Packs a list reply holds; all fit in one page (sent_all_flag 0: nothing more to ask). */
	private static final int PAGE = 30;

	private FaceHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_EMOTICON_MALL_INFO_LIST, ST_V_C_ReqGetEmoticonMall.class, FaceHandler::shop);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_EMOTICON_INFO, ST_V_C_ReqPersonalEmoticonInfo.class, FaceHandler::mine);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_BUY_EMOTICON_PACKAGE, ST_V_C_ReqBuyEmoticonPag.class, FaceHandler::buy);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_EMOTICON_PACKAGE, ST_V_C_ReqSendEmoticonPag.class, FaceHandler::give);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_DELETE_EMOTICON_PACKAGE, ST_V_C_ReqDeleteEmoticonPag.class, FaceHandler::delete);
	}

	/** The packs on offer from start_idx, at most get_num, each marked when the user owns it. */
	private static void shop(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_idx");
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "get_num"), PAGE), state.facePacks.size() - start));
		List<Integer> owned = state.facesOf(session.userId);
		ST_V_C_ReqGetEmoticonMall reply = new ST_V_C_ReqGetEmoticonMall();
		for (int i = 0; i < n; i++) {
			ServerState.FacePack pack = state.facePacks.get(start + i);
			Wire.putInt(reply, "exp_package_id", i, pack.id);
			Wire.putInt(reply, "exp_package_inc_num", i, pack.faces);
			Wire.putInt(reply, "exp_package_price", i, pack.price);
			Wire.putInt(reply, "exp_package_valid_time", i, pack.days);
			Wire.putInt(reply, "exp_package_real_size", i, pack.size);
			Wire.putInt(reply, "exp_own_package_flag", i, owned.contains(pack.id) ? 1 : 0);
			Wire.putInt(reply, "exp_download_version", i, pack.version);
			Wire.putSlot(reply, "exp_package_name", i, 16, pack.name);
			putAscii(reply, "exp_package_pic_name", i, 80, pack.pic);
			putAscii(reply, "exp_package_download_url", i, 512, HttpFiles.url(pack.xml));
		}
		Wire.set(reply, "class_id", Wire.getInt(request, "class_id"));
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "get_num", Wire.getInt(request, "get_num"));
		Wire.set(reply, "status", OK);
		Wire.set(reply, "total_num", state.facePacks.size());
		Wire.set(reply, "list_size", n);
		session.send(type, reply);
	}

	/** The user's packs from start_num. */
	private static void mine(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_num");
		List<Integer> owned = state.facesOf(session.userId);
		int n = Math.max(0, Math.min(PAGE, owned.size() - start));
		int now = (int) (System.currentTimeMillis() / 1000);
		ST_V_C_ReqPersonalEmoticonInfo reply = new ST_V_C_ReqPersonalEmoticonInfo();
		for (int i = 0; i < n; i++) {
			ServerState.FacePack pack = state.facePack(owned.get(start + i));
			Wire.putInt(reply, "exp_package_id", i, pack.id);
			Wire.putInt(reply, "exp_package_inc_num", i, pack.faces);
			Wire.putInt(reply, "exp_package_price", i, pack.price);
			Wire.putInt(reply, "system_db_time", i, now);
			Wire.putInt(reply, "exp_package_valid_time", i, pack.days);
			// Each pack the user owns lasts its days from now.
			Wire.putInt(reply, "exp_package_expire_time", i, now + pack.days * DAY);
			Wire.putInt(reply, "exp_package_real_size", i, pack.size);
			Wire.putInt(reply, "exp_download_version", i, pack.version);
			Wire.putSlot(reply, "exp_package_name", i, 16, pack.name);
			putAscii(reply, "exp_package_download_url", i, 512, HttpFiles.url(pack.xml));
		}
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", OK);
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", n);
		session.send(type, reply);
	}

	/** A pack bought with the user's ledou, kept for ever. */
	private static void buy(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ServerState.FacePack pack = state.facePack(Wire.getInt(request, "exp_package_id"));
		int status = pack == null ? NO_PACK : state.facesOf(user.id).contains(pack.id) ? OWNED
				: user.ledou < pack.price ? NO_MONEY : OK;
		if (status == OK) {
			user.ledou -= pack.price;
			state.facesOf(user.id).add(pack.id);
		}
		ST_V_C_ReqBuyEmoticonPag reply = new ST_V_C_ReqBuyEmoticonPag();
		Wire.set(reply, "exp_package_id", Wire.getInt(request, "exp_package_id"));
		Wire.set(reply, "session_id", Wire.getInt(request, "session_id"));
		Wire.set(reply, "status", status);
		Wire.set(reply, "le_dou", user.ledou);
		int now = (int) (System.currentTimeMillis() / 1000);
		Wire.set(reply, "system_db_time", now);
		// as the list of the user's packs (967) gives it: the pack's days from now
		Wire.set(reply, "package_expire_time", status == OK ? now + pack.days * DAY : 0);
		session.send(type, reply);
	}

	/** A pack the user buys for a friend: the friend owns it, the user pays. */
	private static void give(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ServerState.User receiver = state.users.get(Wire.getInt(request, "receiver_id"));
		ServerState.FacePack pack = state.facePack(Wire.getInt(request, "exp_package_id"));
		int status = pack == null || receiver == null ? NO_PACK : state.facesOf(receiver.id).contains(pack.id) ? OWNED
				: user.ledou < pack.price ? NO_MONEY : OK;
		if (status == OK) {
			user.ledou -= pack.price;
			state.facesOf(receiver.id).add(pack.id);
			ServerState.Mail mail = state.addMail(receiver.id, user.id, MAIL_FORMATTED, "");
			mail.formatContent = giftXml(user, pack, mail.time);
			MailHandler.deliver(state, mail);
		}
		ST_V_C_ReqSendEmoticonPag reply = new ST_V_C_ReqSendEmoticonPag();
		Wire.set(reply, "exp_package_id", Wire.getInt(request, "exp_package_id"));
		Wire.set(reply, "receiver_id", Wire.getInt(request, "receiver_id"));
		Wire.set(reply, "status", status);
		Wire.set(reply, "le_dou", user.ledou);
		session.send(type, reply);
	}

	private static void delete(ServerState state, Session session, int type, Object request) {
		state.facesOf(session.userId).remove((Integer) Wire.getInt(request, "exp_package_id"));
		ST_V_C_ReqDeleteEmoticonPag reply = new ST_V_C_ReqDeleteEmoticonPag();
		Wire.set(reply, "exp_package_id", Wire.getInt(request, "exp_package_id"));
		Wire.set(reply, "status", OK);
		session.send(type, reply);
	}

	/** The pack a friend gave, as the receiver's message manager reads it (name and value pairs). */
	private static String giftXml(ServerState.User giver, ServerState.FacePack pack, int now) {
		StringBuilder xml = new StringBuilder("<msg>");
		Object[] values = { "iType", XML_PACK_GIVEN, "sender_id", giver.id, "sender_name", giver.nickname,
				"sender_sex", giver.sex, "pag_id", pack.id, "pag_inc_num", pack.faces, "pag_type", 0,
				"pag_price", pack.price, "pag_valid_time", pack.days, "pag_real_size", pack.size,
				"url_version", pack.version, "sysdate", now, "expire_date", now + pack.days * DAY,
				"pag_name", pack.name, "notice_msg", giver.nickname + " gave you the emoticons " + pack.name,
				"pag_download_url", HttpFiles.url(pack.xml) };
		for (int i = 0; i < values.length; i += 2) {
			xml.append("<value name=\"").append(values[i]).append("\">").append(values[i + 1]).append("</value>");
		}
		return xml.append("</msg>").toString();
	}

	/** Text in slot index of a byte[] field, one byte a character (file names and URLs). */
	private static void putAscii(Object obj, String name, int index, int slotBytes, String s) {
		byte[] text = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, (byte[]) Wire.get(obj, name), index * slotBytes, Math.min(text.length, slotBytes));
	}
}
