// Stand-in server, in-call gifts: the gift list of the video screens (974) and sending a gift
// (975), told to the receiver by a 976.
package com.i366.stubs.server;

import com.pack.data.ST_V_C_ChattingGiftInfoList;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;
import com.pack.data.ST_V_C_SendChattingGift;

final class GiftHandler {

	/** Gifts a 974 reply holds at most, and the byte widths of its name and picture slots. */
	private static final int LIST_SLOTS = 100;
	private static final int NAME_BYTES = 30;
	private static final int PIC_BYTES = 80;
	/** status of a 975 reply: sent, unknown gift or count, not enough ledou (UserVideoLogic.onRevSendGift). */
	private static final int SENT = 0;
	private static final int NO_SUCH_GIFT = 1;
	private static final int NO_MONEY = 4;

	private GiftHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CHATTING_GIFT_INFO, GiftHandler::list);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_SEND_CHATTING_GIFT, GiftHandler::send);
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
			byte[] pics = (byte[]) Wire.get(reply, "gift_pic_name");
			for (int k = 0; k < PIC_BYTES && k < g.pic.length(); k++) {
				pics[i * PIC_BYTES + k] = (byte) g.pic.charAt(k);
			}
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
			ServerState.ReceivedGift got = new ServerState.ReceivedGift();
			got.to = receiver.id;
			got.from = sender.id;
			got.giftId = gift.id;
			got.num = num;
			got.name = gift.name;
			got.pic = gift.pic;
			got.time = (int) (System.currentTimeMillis() / 1000);
			state.receivedGifts.add(got);
			ST_V_C_ReceiveChattingGiftNotice notice = new ST_V_C_ReceiveChattingGiftNotice();
			Wire.set(notice, "system_time", got.time);
			Wire.set(notice, "sender_id", sender.id);
			Wire.set(notice, "receiver_left_ledou", receiver.ledou);
			Wire.set(notice, "notice_text", sender.nickname + " sent you <highlight>" + gift.name + "</highlight> x" + num);
			Wire.set(notice, "gift_pic_name", gift.pic);
			Wire.set(notice, "send_num", num);
			Wire.set(notice, "gifts_exchange_ledou", value);
			CallHandler.push(state, receiver.id, org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_RECEIVE_CHATTING_GIFT_NOTICE, notice);
		}
		Wire.set(reply, "status", status);
		Wire.set(reply, "sender_left_ledou", sender.ledou);
		session.send(type, reply);
	}
}
