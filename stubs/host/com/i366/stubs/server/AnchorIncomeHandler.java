// Stand-in server, what an anchor earns: the gifts a consultant received (1001), the calls an
// anchor served (958 list, 959 remove or clear), and exchanging i-dou for money (880 the state of
// the anchor's exchange, 878 apply, 881 change the application, 887 seen the result).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ConsultantReceiveGiftList;
import com.pack.data.ST_V_C_IDou_Exchange_Money;
import com.pack.data.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.pack.data.ST_V_C_ReqClearCltServiceRecord;
import com.pack.data.ST_V_C_ReqCltServiceRecord;
import com.pack.data.ST_V_C_Update_IDou_Exchange_Money;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AnchorIncomeHandler {

	/** Entries of a 1001 or 958 reply at most, and the slot widths of their names. */
	private static final int LIST_SLOTS = 100;
	private static final int NICKNAME_BYTES = 50;
	private static final int GIFT_NAME_BYTES = 30;
	private static final int PIC_BYTES = 80;
	/** state of a 959 request (AnchorRecordPackage): 1 removes one record, 2 clears them all. */
	private static final int REMOVE_ONE = 1;
	/** status of the exchange replies: 0 done; 878: 1 against the rules (amount), 2 refused. */
	private static final int DONE = 0;
	private static final int AGAINST_RULES = 1;
	private static final int REFUSED = 2;
	/** Exchange flags: 0 processing (the application may still change). */
	private static final int PROCESSING = 0;
	/** The least a single exchange may ask for, in yuan (AnchorSquareLogic.onSubmit). */
	private static final int LEAST = 500;

	private AnchorIncomeHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG, AnchorIncomeHandler::giftLog);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD, AnchorIncomeHandler::records);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD, AnchorIncomeHandler::clearRecords);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_PERSONAL_IDOU_EXCHANGE_INFO, AnchorIncomeHandler::exchangeInfo);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_IDOU_EXCHANGE_MONEY, AnchorIncomeHandler::exchange);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_RESULT, AnchorIncomeHandler::changeExchange);
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_IDOU_EXCHANGE_CONFORM_FLAG, AnchorIncomeHandler::seen);
	}

	/** The gifts user_id received, latest first, from start_num: at most 100. */
	private static void giftLog(ServerState state, Session session, int type, Object request) {
		int user = Wire.getInt(request, "user_id");
		List<ServerState.ReceivedGift> gifts = new ArrayList<ServerState.ReceivedGift>();
		for (ServerState.ReceivedGift g : state.receivedGifts) {
			if (g.to == user) gifts.add(0, g);
		}
		int start = Math.max(0, Wire.getInt(request, "start_num"));
		int n = Math.max(0, Math.min(LIST_SLOTS, gifts.size() - start));
		ST_V_C_ConsultantReceiveGiftList reply = new ST_V_C_ConsultantReceiveGiftList();
		Wire.set(reply, "user_id", user);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", start + n >= gifts.size() ? 1 : 0);
		for (int i = 0; i < n; i++) {
			ServerState.ReceivedGift g = gifts.get(start + i);
			ServerState.User sender = state.users.get(g.from);
			Wire.putInt(reply, "sender_id", i, g.from);
			Wire.putInt(reply, "send_time", i, g.time);
			Wire.putInt(reply, "send_gift_num", i, g.num);
			Wire.putSlot(reply, "sender_name", i, NICKNAME_BYTES, sender == null ? "" : sender.nickname);
			Wire.putSlot(reply, "gift_name", i, GIFT_NAME_BYTES, g.name);
			putBytes(reply, "gift_pic_name", i, g.pic);
		}
		session.send(type, reply);
	}

	/** The calls the signed-in anchor served, latest first, from start_num: at most 100. */
	private static void records(ServerState state, Session session, int type, Object request) {
		List<ServerState.ServiceRecord> records = new ArrayList<ServerState.ServiceRecord>();
		for (ServerState.ServiceRecord r : state.serviceRecords) {
			if (r.anchor == session.userId) records.add(r);
		}
		records.sort((a, b) -> Integer.compare(b.start, a.start));
		int start = Math.max(0, Wire.getInt(request, "start_num"));
		int n = Math.max(0, Math.min(LIST_SLOTS, records.size() - start));
		ST_V_C_ReqCltServiceRecord reply = new ST_V_C_ReqCltServiceRecord();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", start + n >= records.size() ? 1 : 0);
		for (int i = 0; i < n; i++) {
			ServerState.ServiceRecord r = records.get(start + i);
			ServerState.User target = state.users.get(r.target);
			Wire.putInt(reply, "record_id", i, r.id);
			Wire.putInt(reply, "target_id", i, r.target);
			Wire.putInt(reply, "target_sex", i, target == null ? 0 : target.sex);
			Wire.putInt(reply, "service_type", i, r.type);
			Wire.putInt(reply, "service_start_time", i, r.start);
			Wire.putInt(reply, "service_end_time", i, r.end);
			Wire.putInt(reply, "get_money", i, r.money);
			Wire.putInt(reply, "service_price", i, r.price);
			Wire.putInt(reply, "review_flag", i, r.review);
			Wire.putSlot(reply, "target_nickname", i, NICKNAME_BYTES, target == null ? "" : target.nickname);
			putBytes(reply, "target_small_head_pic", i, target == null ? "" : target.pic);
		}
		session.send(type, reply);
	}

	/** Puts a picture name into slot index of a byte[] field one byte a character, as these lists carry picture names (the names are UTF-16). */
	private static void putBytes(Object reply, String name, int index, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(b, 0, (byte[]) Wire.get(reply, name), index * PIC_BYTES, Math.min(b.length, PIC_BYTES));
	}

	/** Removes one of the anchor's records (state 1) or all of them (state 2). */
	private static void clearRecords(ServerState state, Session session, int type, Object request) {
		boolean one = Wire.getInt(request, "state") == REMOVE_ONE;
		int id = Wire.getInt(request, "record_id");
		for (Iterator<ServerState.ServiceRecord> it = state.serviceRecords.iterator(); it.hasNext();) {
			ServerState.ServiceRecord r = it.next();
			if (r.anchor == session.userId && (!one || r.id == id)) it.remove();
		}
		ST_V_C_ReqClearCltServiceRecord reply = new ST_V_C_ReqClearCltServiceRecord();
		Wire.set(reply, "state", Wire.getInt(request, "state"));
		Wire.set(reply, "record_id", id);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** The anchor's exchange not yet closed: one processing, or one paid or refused and not seen; or null. */
	private static ServerState.Exchange open(ServerState state, int user) {
		for (ServerState.Exchange e : state.exchanges) {
			if (e.user == user && !e.confirmed) return e;
		}
		return null;
	}

	/**
	 * What the exchange screen shows: with no open exchange a new one may be asked for
	 * (conform_flag 1); one processing may still be changed (is_able_update_flag 1); one paid or
	 * refused shows its result. Always the i-dou that may be exchanged (hundredths) and the ledou.
	 */
	private static void exchangeInfo(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ST_V_C_Pesonal_IDou_Exchange_Info reply = new ST_V_C_Pesonal_IDou_Exchange_Info();
		Wire.set(reply, "status", DONE);
		Wire.set(reply, "user_money", user.ledou);
		Wire.set(reply, "active_money", user.consultant == null ? 0 : state.anchor(user.id).idou);
		ServerState.Exchange e = open(state, user.id);
		if (e == null) {
			Wire.set(reply, "conform_flag", 1);
		} else {
			Wire.set(reply, "is_able_update_flag", e.flag == PROCESSING ? 1 : 0);
			Wire.set(reply, "exchange_flag", e.flag);
			Wire.set(reply, "exchange_id", e.id);
			Wire.set(reply, "exchange_money", e.money);
			Wire.set(reply, "exchange_time", e.time);
			Wire.set(reply, "user_name", e.userName);
			Wire.set(reply, "bank_card_name", e.bankName);
			Wire.set(reply, "bank_card_number", e.bankNumber);
			Wire.set(reply, "phone_num", e.phone);
		}
		session.send(type, reply);
	}

	/**
	 * A new exchange of exchange_money yuan: at least 500 and no more than the i-dou (status 1
	 * otherwise), none open already (status 2); the i-dou go down by the amount at once.
	 */
	private static void exchange(ServerState state, Session session, int type, Object request) {
		ST_V_C_IDou_Exchange_Money reply = new ST_V_C_IDou_Exchange_Money();
		int money = Wire.getInt(request, "exchange_money");
		ServerState.User user = state.users.get(session.userId);
		if (user.consultant == null || open(state, user.id) != null) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		ServerState.Anchor a = state.anchor(user.id);
		if (money < LEAST || (long) money * 100 > a.idou) {
			Wire.set(reply, "status", AGAINST_RULES);
			session.send(type, reply);
			return;
		}
		ServerState.Exchange e = new ServerState.Exchange();
		e.id = state.exchanges.size() + 1;
		e.user = user.id;
		e.money = money;
		e.time = (int) (System.currentTimeMillis() / 1000);
		e.flag = PROCESSING;
		e.userName = Wire.getString(request, "user_name");
		e.bankName = Wire.getString(request, "bank_card_name");
		e.bankNumber = Wire.getString(request, "bank_card_number");
		e.phone = Wire.getString(request, "phone_num");
		state.exchanges.add(e);
		a.idou -= money * 100;
		StandInServer.log("#" + session.number + " " + user.id + " exchanges " + money + " yuan of i-dou, " + a.idou
				+ " hundredths left");
		Wire.set(reply, "exchange_money", money);
		Wire.set(reply, "exchange_id", e.id);
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** Changes an exchange still processing; the i-dou follow the new amount (status 1 if it does not fit). */
	private static void changeExchange(ServerState state, Session session, int type, Object request) {
		ST_V_C_Update_IDou_Exchange_Money reply = new ST_V_C_Update_IDou_Exchange_Money();
		int id = Wire.getInt(request, "exchange_id");
		int money = Wire.getInt(request, "exchange_money");
		Wire.set(reply, "exchange_id", id);
		Wire.set(reply, "exchange_money", money);
		ServerState.Exchange e = open(state, session.userId);
		ServerState.Anchor a = state.anchor(session.userId);
		if (e == null || e.id != id || e.flag != PROCESSING || money < LEAST || (long) money * 100 > a.idou + e.money * 100) {
			Wire.set(reply, "status", AGAINST_RULES);
			session.send(type, reply);
			return;
		}
		a.idou += (e.money - money) * 100;
		e.money = money;
		e.userName = Wire.getString(request, "user_name");
		e.bankName = Wire.getString(request, "bank_card_name");
		e.bankNumber = Wire.getString(request, "bank_card_number");
		e.phone = Wire.getString(request, "phone_num");
		Wire.set(reply, "status", DONE);
		session.send(type, reply);
	}

	/** The anchor has seen the result of a paid or refused exchange; the app has no reply class for 887. */
	private static void seen(ServerState state, Session session, int type, Object request) {
		ServerState.Exchange e = open(state, session.userId);
		if (e != null && e.id == Wire.getInt(request, "exchange_id") && e.flag != PROCESSING) e.confirmed = true;
	}
}
