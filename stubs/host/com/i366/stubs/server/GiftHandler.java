// Stand-in server, in-call gifts: the gift list of the video screens (974) and sending a gift
// (975), told to the receiver by a 976. For the older chat also the user's own gifts (977),
// the gift news banner (901) and sending a gift in a chat (122) - bought with the sender's ledou
// or taken from his gifts, it goes to the receiver's gifts and reaches him as a gift mail.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.pack.data.ST_V_C_ChattingGiftInfoList;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;
import com.pack.data.ST_V_C_SendChattingGift;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GiftHandler {

	/** Gifts a 974 reply holds at most, and the byte widths of its name and picture slots. */
	private static final int LIST_SLOTS = 100;
	private static final int NAME_BYTES = 30;
	private static final int PIC_BYTES = 80;
	/** News a 901 reply holds at most, and the byte width of its nickname slots. */
	private static final int NEWS_SLOTS = 50;
	private static final int NICKNAME_BYTES = 50;
	/** status of a 975 reply: sent, unknown gift or count, not enough ledou (UserVideoLogic.onRevSendGift). */
	private static final int SENT = 0;
	private static final int NO_SUCH_GIFT = 1;
	private static final int NO_MONEY = 4;

	/** Mail type of a gift (I366ReceveMessage_Manager). */
	static final int MAIL_GIFT = 10;
	/** 122 state of a gift taken from the sender's own gifts; any other is bought. */
	private static final int FROM_MY_GIFTS = 2;
	/** 122 answers: 0 sent, 4 too little money, 5 too few of that gift, 6 no such gift or user. */
	private static final int OK = 0;
	private static final int NOT_ENOUGH = 5;
	private static final int FAILED = 6;
	private GiftHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, GiftHandler::list);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, GiftHandler::send);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_LEDOU_GIFT_INFO, ST_V_C_PerLedouGiftInfoList.class, GiftHandler::myGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_ROLLING_STRING_LIST, ST_V_C_ReqGetRollingStringText.class, GiftHandler::news);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_SEND_GIFT, ST_V_C_SenfGift.class, GiftHandler::sendInChat);
	}

	/**
	 * The gifts from start_idx, at most 100; sent_all_flag says whether more follow, as each
	 * generation reads it: the newer app asks on at 0, the older gift grid at 1.
	 */
	private static void list(ServerState state, Session session, int type, Object request) {
		int start = Math.max(0, Wire.getInt(request, "start_idx"));
		int n = Math.max(0, Math.min(LIST_SLOTS, state.chatGifts.size() - start));
		ST_V_C_ChattingGiftInfoList reply = new ST_V_C_ChattingGiftInfoList();
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", (start + n >= state.chatGifts.size()) == session.newer ? 1 : 0);
		for (int i = 0; i < n; i++) {
			ServerState.ChatGift g = state.chatGifts.get(start + i);
			Wire.putInt(reply, "gift_id", i, g.id);
			Wire.putInt(reply, "gift_price", i, g.price);
			Wire.putInt(reply, "gift_values", i, g.price);
			Wire.putInt(reply, "gift_price_cents", i, g.price);
			Wire.putSlot(reply, "gift_name", i, NAME_BYTES, g.name);
			putAscii(reply, "gift_pic_name", i, PIC_BYTES, g.pic);
		}
		session.send(type, reply);
	}

	/**
	 * send_num of the gift from the sender's ledou to the receiver's, kept as a gift the receiver
	 * got (its profile shows it); the receiver is told with a notice naming the sender and the gift.
	 */
	private static void send(ServerState state, Session session, int type, Object request) {
		ST_V_C_SendChattingGift in = (ST_V_C_SendChattingGift) request;
		ServerState.ChatGift gift = state.chatGift(Wire.getInt(in, "gift_id"));
		ServerState.User sender = state.users.get(session.userId);
		ServerState.User receiver = state.users.get(Wire.getInt(in, "receiver"));
		int num = Wire.getInt(in, "send_num");
		ST_V_C_SendChattingGift reply = new ST_V_C_SendChattingGift();
		for (String echo : new String[] { "state", "sender_type", "receiver_type", "receiver", "gift_id", "send_num" }) {
			Wire.set(reply, echo, Wire.getInt(in, echo));
		}
		Wire.set(reply, "sender", session.userId);
		int status = SENT;
		if (gift == null || receiver == null || receiver == sender || num <= 0) status = NO_SUCH_GIFT;
		else if (sender.ledou < gift.price * num) status = NO_MONEY;
		if (status == SENT) {
			int value = gift.price * num;
			sender.ledou -= value;
			sender.consumeLedou += value;
			receiver.ledou += value;
			ServerState.ReceivedGift got = received(receiver, sender, gift, num);
			state.receivedGifts.add(got);
			ST_V_C_ReceiveChattingGiftNotice notice = new ST_V_C_ReceiveChattingGiftNotice();
			Wire.set(notice, "system_time", got.time);
			Wire.set(notice, "sender_id", sender.id);
			Wire.set(notice, "receiver_left_ledou", receiver.ledou);
			Wire.set(notice, "notice_text", sender.nickname + " sent you <highlight>" + gift.name + "</highlight> x" + num);
			Wire.set(notice, "gift_pic_name", gift.pic);
			Wire.set(notice, "send_num", num);
			Wire.set(notice, "gifts_exchange_ledou", value);
			CallHandler.push(state, receiver.id, V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_RECEIVE_CHATTING_GIFT_NOTICE, notice);
		}
		Wire.set(reply, "status", status);
		Wire.set(reply, "sender_left_ledou", sender.ledou);
		session.send(type, reply);
	}

	/** num of gift that receiver got from sender, now. */
	static ServerState.ReceivedGift received(ServerState.User receiver, ServerState.User sender, ServerState.ChatGift gift, int num) {
		ServerState.ReceivedGift got = new ServerState.ReceivedGift();
		got.to = receiver.id;
		got.from = sender.id;
		got.giftId = gift.id;
		got.num = num;
		got.name = gift.name;
		got.pic = gift.pic;
		got.time = (int) (System.currentTimeMillis() / 1000);
		return got;
	}

	/** The chat gifts the user has (in the wallet's gifts) with how many of each, from start_idx. */
	private static void myGifts(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_idx");
		List<Map.Entry<Integer, Integer>> owned = new ArrayList<Map.Entry<Integer, Integer>>(state.wallet(session.userId).gifts.entrySet());
		owned.removeIf(e -> state.chatGift(e.getKey()) == null);
		ST_V_C_PerLedouGiftInfoList reply = new ST_V_C_PerLedouGiftInfoList();
		int n = Math.max(0, Math.min(LIST_SLOTS, owned.size() - start));
		for (int i = 0; i < n; i++) {
			ServerState.ChatGift gift = state.chatGift(owned.get(start + i).getKey());
			Wire.putInt(reply, "gift_id", i, gift.id);
			Wire.putInt(reply, "gift_price", i, gift.price);
			Wire.putInt(reply, "gift_price_cents", i, gift.price);
			Wire.putInt(reply, "gift_sum", i, owned.get(start + i).getValue());
			Wire.putSlot(reply, "gift_name", i, NAME_BYTES, gift.name);
			putAscii(reply, "gift_pic_name", i, PIC_BYTES, gift.pic);
		}
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "status", OK);
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", n);
		session.send(type, reply);
	}

	/** The gift news to roll: the latest gifts users received, newest first (at most 50). */
	private static void news(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqGetRollingStringText reply = new ST_V_C_ReqGetRollingStringText();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "state", Wire.getInt(request, "state"));
		Wire.set(reply, "status", OK);
		int n = Math.min(NEWS_SLOTS, state.receivedGifts.size());
		for (int i = 0; i < n; i++) {
			ServerState.ReceivedGift g = state.receivedGifts.get(state.receivedGifts.size() - 1 - i);
			ServerState.User from = state.users.get(g.from), to = state.users.get(g.to);
			Wire.putInt(reply, "src_id", i, g.from);
			Wire.putInt(reply, "dst_id", i, g.to);
			Wire.putInt(reply, "gift_id", i, g.giftId);
			Wire.putInt(reply, "gift_num", i, g.num);
			Wire.putSlot(reply, "src_name", i, NICKNAME_BYTES, from == null ? "" : from.nickname);
			Wire.putSlot(reply, "dst_name", i, NICKNAME_BYTES, to == null ? "" : to.nickname);
			Wire.putSlot(reply, "gift_name", i, NAME_BYTES, g.name);
		}
		Wire.set(reply, "total_num", n);
		session.send(type, reply);
	}

	/**
	 * iGiftNum of iGiftid to iRecvid: from the sender's gifts (state 2) or bought with his ledou
	 * at the gift's price; the receiver's gifts grow, it is a gift he received (his profile shows
	 * it) and he gets a gift mail.
	 */
	private static void sendInChat(ServerState state, Session session, int type, Object request) {
		ServerState.User sender = state.users.get(session.userId);
		ServerState.User receiver = state.users.get(Wire.getInt(request, "iRecvid"));
		ServerState.ChatGift gift = state.chatGift(Wire.getInt(request, "iGiftid"));
		int num = Math.max(1, Wire.getInt(request, "iGiftNum"));
		boolean fromMine = Wire.getInt(request, "state") == FROM_MY_GIFTS;
		ServerState.Wallet mine = state.wallet(sender.id);
		int status;
		if (gift == null || receiver == null) {
			status = FAILED;
		} else if (fromMine && mine.count(gift.id) < num) {
			status = NOT_ENOUGH;
		} else if (!fromMine && sender.ledou < gift.price * num) {
			status = NO_MONEY;
		} else {
			status = OK;
			if (fromMine) mine.add(gift.id, -num);
			else sender.ledou -= gift.price * num;
			state.wallet(receiver.id).add(gift.id, num);
			state.receivedGifts.add(received(receiver, sender, gift, num));
			ServerState.Mail mail = state.addMail(receiver.id, sender.id, MAIL_GIFT, gift.name);
			mail.giftId = gift.id;
			mail.giftNum = num;
			MailHandler.deliver(state, mail);
		}
		ST_V_C_SenfGift reply = new ST_V_C_SenfGift();
		Wire.set(reply, "iSendid", sender.id);
		Wire.set(reply, "iRecvid", Wire.getInt(request, "iRecvid"));
		Wire.set(reply, "iGiftid", Wire.getInt(request, "iGiftid"));
		Wire.set(reply, "iGiftNum", num);
		Wire.set(reply, "state", Wire.getInt(request, "state"));
		Wire.set(reply, "iStatus", status);
		Wire.set(reply, "sender_left_idou", sender.ledou);
		if (gift != null) Wire.set(reply, "str_GiftName", gift.name);
		if (receiver != null) {
			Wire.set(reply, "str_RecvName", receiver.nickname);
			Wire.set(reply, "iRecvSex", receiver.sex);
		}
		session.send(type, reply);
	}

	/** A file name in slot index of a byte[] field, one byte a character (as the gift lists read it). */
	private static void putAscii(Object obj, String name, int index, int slotBytes, String s) {
		byte[] array = (byte[]) Wire.get(obj, name);
		for (int k = 0; k < slotBytes && k < s.length(); k++) array[index * slotBytes + k] = (byte) s.charAt(k);
	}
}
