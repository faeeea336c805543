// Stand-in server, gift feature (older generation, D8): the gifts on offer (974), the user's own
// gifts (977), the gift news banner (901) and sending a gift in a chat (122) - bought with the
// sender's ledou or taken from his gifts, it goes to the receiver's gifts and reaches him as a
// gift mail.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.pack.data.ST_V_C_ChattingGiftInfoList;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GiftHandler {

	/** Mail type of a gift (I366ReceveMessage_Manager). */
	static final int MAIL_GIFT = 10;
	/** 122 state of a gift taken from the sender's own gifts; any other is bought. */
	private static final int FROM_MY_GIFTS = 2;
	/** 122 answers: 0 sent, 4 too little money, 5 too few of that gift, 6 no such gift or user. */
	private static final int OK = 0;
	private static final int NO_MONEY = 4;
	private static final int NO_GIFT = 5;
	private static final int FAILED = 6;
	/** Gifts a list reply holds; all fit in one page (sent_all_flag 0: nothing more to ask). */
	private static final int PAGE = 100;

	private GiftHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, GiftHandler::shop);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_LEDOU_GIFT_INFO, ST_V_C_PerLedouGiftInfoList.class, GiftHandler::myGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_ROLLING_STRING_LIST, ST_V_C_ReqGetRollingStringText.class, GiftHandler::news);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_SEND_GIFT, ST_V_C_SenfGift.class, GiftHandler::send);
	}

	/** Every gift on offer, from start_idx. */
	private static void shop(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_idx");
		ST_V_C_ChattingGiftInfoList reply = new ST_V_C_ChattingGiftInfoList();
		int n = Math.max(0, Math.min(PAGE, state.gifts.size() - start));
		for (int i = 0; i < n; i++) {
			ServerState.Gift gift = state.gifts.get(start + i);
			Wire.putInt(reply, "gift_id", i, gift.id);
			Wire.putInt(reply, "gift_price", i, gift.price);
			Wire.putInt(reply, "gift_values", i, gift.price);
			Wire.putInt(reply, "gift_price_cents", i, gift.price);
			Wire.putSlot(reply, "gift_name", i, 30, gift.name);
			putAscii(reply, "gift_pic_name", i, 80, gift.pic);
		}
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "status", OK);
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", n);
		session.send(type, reply);
	}

	/** The user's gifts with how many of each, from start_idx. */
	private static void myGifts(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_idx");
		List<Map.Entry<Integer, Integer>> owned = new ArrayList<Map.Entry<Integer, Integer>>(state.giftsOf(session.userId).entrySet());
		owned.removeIf(e -> e.getValue() <= 0);
		ST_V_C_PerLedouGiftInfoList reply = new ST_V_C_PerLedouGiftInfoList();
		int n = Math.max(0, Math.min(PAGE, owned.size() - start));
		for (int i = 0; i < n; i++) {
			ServerState.Gift gift = state.gift(owned.get(start + i).getKey());
			Wire.putInt(reply, "gift_id", i, gift.id);
			Wire.putInt(reply, "gift_price", i, gift.price);
			Wire.putInt(reply, "gift_price_cents", i, gift.price);
			Wire.putInt(reply, "gift_sum", i, owned.get(start + i).getValue());
			Wire.putSlot(reply, "gift_name", i, 30, gift.name);
			putAscii(reply, "gift_pic_name", i, 80, gift.pic);
		}
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "status", OK);
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", n);
		session.send(type, reply);
	}

	/** No gift news to roll. */
	private static void news(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqGetRollingStringText reply = new ST_V_C_ReqGetRollingStringText();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "state", Wire.getInt(request, "state"));
		Wire.set(reply, "status", OK);
		Wire.set(reply, "total_num", 0);
		session.send(type, reply);
	}

	/**
	 * iGiftNum of iGiftid to iRecvid: from the sender's gifts (state 2) or bought with his ledou
	 * at the gift's price (in cents of ledou); the receiver's gifts grow and he gets a gift mail.
	 */
	private static void send(ServerState state, Session session, int type, Object request) {
		ServerState.User sender = state.users.get(session.userId);
		ServerState.User receiver = state.users.get(Wire.getInt(request, "iRecvid"));
		ServerState.Gift gift = state.gift(Wire.getInt(request, "iGiftid"));
		int num = Math.max(1, Wire.getInt(request, "iGiftNum"));
		boolean fromMine = Wire.getInt(request, "state") == FROM_MY_GIFTS;
		Map<Integer, Integer> mine = state.giftsOf(sender.id);
		int status;
		if (gift == null || receiver == null) {
			status = FAILED;
		} else if (fromMine && mine.getOrDefault(gift.id, 0) < num) {
			status = NO_GIFT;
		} else if (!fromMine && sender.ledou < gift.price * num) {
			status = NO_MONEY;
		} else {
			status = OK;
			if (fromMine) mine.merge(gift.id, -num, Integer::sum);
			else sender.ledou -= gift.price * num;
			state.giftsOf(receiver.id).merge(gift.id, num, Integer::sum);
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
