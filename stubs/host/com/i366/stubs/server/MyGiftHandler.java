// Stand-in server, "my gifts" feature of the older generation: the gifts a user holds
// or received (374), exchanging gifts for beans (130), opening a box with its keys (399), the
// free-call cards (884) and the gifts a user received lately (128, asked of ProfileHandler, which
// hands on those of a user with none of its own).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetFreedomCardSum;
import com.i366.unpackdata.ST_V_C_GetOpenBoxResult;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;
import com.i366.unpackdata.ST_V_C_ResScoreGiftInfoList;
import com.i366.unpackdata.ST_V_C_ResSelfGiftInfo;
import com.i366.unpackdata.ST_V_C_TransGift;

import org.i366.data.V_C_Client;

import java.util.LinkedHashMap;
import java.util.Map;

final class MyGiftHandler {

	/** Slots of each list of a 374 reply. */
	private static final int HELD_SLOTS = 30;
	/** Gift pictures a 367 reply holds. */
	private static final int PROFILE_GIFTS = 6;
	/** Slots of a 128 reply. */
	private static final int RECEIVED_SLOTS = 50;
	/** iStatus of a 130 for gifts the user does not hold. */
	private static final int EXCHANGE_NOT_HELD = 1;
	/** igifttype of a 374 and iGiftType of a 130 naming the gifts the user received. */
	private static final int RECEIVED = 1;
	/** stat of a 399: too few keys, or no such box held. */
	private static final int OPEN_TOO_FEW_KEYS = 1;
	private static final int OPEN_NO_BOX = 2;
	/** prize_type of beans and of points in a 399 (I366My_Gift reads 1000 as points). */
	private static final int PRIZE_BEANS = 1;
	private static final int PRIZE_POINTS = 1000;
	/** The one kind of free-call card, with its priority and no beans needed while it lasts. */
	private static final int FREE_CARD_TYPE = 1;

	private MyGiftHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_PERSONAL_GIFT_INFO, ST_V_C_ResSelfGiftInfo.class, MyGiftHandler::held);
		d.onSignedIn(V_C_Client.DTYPR_ST_V_C_REQ_GIFT_TRANSTO_COINS, ST_V_C_TransGift.class, MyGiftHandler::exchange);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_OPEN_BOX_RESULT, ST_V_C_GetOpenBoxResult.class, MyGiftHandler::openBox);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_FREEDOM_CARD_SUM, ST_V_C_GetFreedomCardSum.class, MyGiftHandler::freeCards);
	}

	/**
	 * The gifts the user holds: the bean gifts (positive ids) and the points goods (negative
	 * ids, with their box data), with the user's beans and points.
	 */
	private static void held(ServerState state, Session session, int type, Object request) {
		if (Wire.getInt(request, "igifttype") == RECEIVED) {
			received(state, session, type);
			return;
		}
		ServerState.Wallet wallet = state.wallet(session.userId);
		ST_V_C_ResScoreGiftInfoList reply = new ST_V_C_ResScoreGiftInfoList();
		int beanGifts = 0;
		int scoreGifts = 0;
		for (Map.Entry<Integer, Integer> held : wallet.gifts.entrySet()) {
			ServerState.Gift gift = state.gifts.get(held.getKey());
			if (gift == null) continue;
			if (gift.id > 0 && beanGifts < HELD_SLOTS) {
				int i = beanGifts++;
				Wire.putInt(reply, "idougift_iGiftid", i, gift.id);
				Wire.putInt(reply, "idougift_iGiftSum", i, held.getValue());
				Wire.putInt(reply, "idougift_iGiftPrice", i, gift.price);
				Wire.putInt(reply, "gift_price_cents", i, gift.price);
				Wire.putSlot(reply, "idougift_giftname", i, 30, gift.name);
				Wire.putSlot(reply, "idougift_giftpic", i, 80, gift.pic);
			} else if (gift.id < 0 && scoreGifts < HELD_SLOTS) {
				int i = scoreGifts++;
				ServerState.Gift opposite = state.gifts.get(gift.oppositeId);
				Wire.putInt(reply, "scoregift_iGiftid", i, gift.id);
				Wire.putInt(reply, "scoregift_iGiftSum", i, held.getValue());
				Wire.putInt(reply, "scoregift_iGiftPrice", i, gift.values);
				Wire.putInt(reply, "scoregift_iGift_type", i, gift.type);
				Wire.putInt(reply, "scoregift_opposite_giftid", i, gift.oppositeId);
				Wire.putInt(reply, "scoregift_opposite_giftnum", i, gift.oppositeNum);
				Wire.putSlot(reply, "scoregift_giftname", i, 30, gift.name);
				Wire.putSlot(reply, "scoregift_giftpic", i, 80, gift.pic);
				Wire.putSlot(reply, "scoregift_opposite_giftname", i, 30, opposite == null ? "" : opposite.name);
				Wire.putSlot(reply, "scoregift_gift_open_msg", i, 64, gift.openMsg);
			}
		}
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "igifttype", Wire.getInt(request, "igifttype"));
		Wire.set(reply, "idougift_num", beanGifts);
		Wire.set(reply, "idougift_sum", beanGifts);
		Wire.set(reply, "scoregift_num", scoreGifts);
		Wire.set(reply, "scoregift_sum", scoreGifts);
		Wire.set(reply, "my_idou", state.users.get(session.userId).ledou);
		Wire.set(reply, "my_score_sum", wallet.score);
		session.send(type, reply);
	}

	/**
	 * Held bean gifts back into beans at their price, or received ones (iGiftType 1) at half
	 * their price, the rule the received-gifts screen shows; the reply's iMoney is what they
	 * brought.
	 */
	private static void exchange(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ServerState.Wallet wallet = state.wallet(user.id);
		int giftId = Wire.getInt(request, "iGiftid");
		int num = Wire.getInt(request, "iGiftNum");
		ServerState.Gift gift = state.gifts.get(giftId);
		boolean received = Wire.getInt(request, "iGiftType") == RECEIVED;
		Integer left = receivedLeft(state, user.id).get(giftId);
		int has = received ? (left == null ? 0 : left) : wallet.count(giftId);
		int status = gift != null && giftId > 0 && num > 0 && has >= num ? 0 : EXCHANGE_NOT_HELD;
		int money = 0;
		if (status == 0 && received) {
			money = gift.price * num / 2;
			wallet.exchangedReceived.merge(giftId, num, Integer::sum);
			user.ledou += money;
		} else if (status == 0) {
			money = gift.price * num;
			wallet.add(giftId, -num);
			user.ledou += money;
		}
		StandInServer.log("#" + session.number + " " + user.id + " exchanges " + num + " of gift " + giftId + ": status " + status);
		ST_V_C_TransGift reply = new ST_V_C_TransGift();
		Wire.set(reply, "iUsid", user.id);
		Wire.set(reply, "iGiftid", giftId);
		Wire.set(reply, "iGiftNum", num);
		Wire.set(reply, "iGiftType", Wire.getInt(request, "iGiftType"));
		Wire.set(reply, "iStatus", status);
		Wire.set(reply, "iMoney", money);
		session.send(type, reply);
	}

	/** The gifts others gave the user and not yet exchanged, as the bean gifts of a 374 (igifttype 1). */
	private static void received(ServerState state, Session session, int type) {
		ST_V_C_ResScoreGiftInfoList reply = new ST_V_C_ResScoreGiftInfoList();
		int n = 0;
		for (Map.Entry<Integer, Integer> left : receivedLeft(state, session.userId).entrySet()) {
			if (n == HELD_SLOTS) break;
			ServerState.Gift gift = state.gifts.get(left.getKey());
			Wire.putInt(reply, "idougift_iGiftid", n, gift.id);
			Wire.putInt(reply, "idougift_iGiftSum", n, left.getValue());
			Wire.putInt(reply, "idougift_iGiftPrice", n, gift.price);
			Wire.putInt(reply, "gift_price_cents", n, gift.price);
			Wire.putSlot(reply, "idougift_giftname", n, 30, gift.name);
			Wire.putSlot(reply, "idougift_giftpic", n, 80, gift.pic);
			n++;
		}
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "igifttype", RECEIVED);
		Wire.set(reply, "idougift_num", n);
		Wire.set(reply, "idougift_sum", n);
		Wire.set(reply, "my_idou", state.users.get(session.userId).ledou);
		Wire.set(reply, "my_score_sum", state.wallet(session.userId).score);
		session.send(type, reply);
	}

	/** Of each gift others gave the user (gift_log), how many are left after the exchanges (none: dropped). */
	private static Map<Integer, Integer> receivedLeft(ServerState state, int userId) {
		Map<Integer, Integer> left = new LinkedHashMap<Integer, Integer>();
		for (ServerState.GiftLog log : state.giftLogs) {
			if (log.to == userId && state.gifts.containsKey(log.gift)) left.merge(log.gift, log.num, Integer::sum);
		}
		for (Map.Entry<Integer, Integer> done : state.wallet(userId).exchangedReceived.entrySet()) {
			left.merge(done.getKey(), -done.getValue(), Integer::sum);
		}
		left.values().removeIf(n -> n <= 0);
		return left;
	}

	/** A held box (boxType is its id negated) opened with its keys: its beans and points. */
	private static void openBox(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ServerState.Wallet wallet = state.wallet(user.id);
		int boxType = Wire.getInt(request, "boxType");
		ServerState.Gift box = state.gifts.get(-boxType);
		int status = 0;
		if (box == null || box.type != 1 || wallet.count(box.id) < 1) status = OPEN_NO_BOX;
		else if (box.oppositeId != 0 && wallet.count(box.oppositeId) < box.oppositeNum) status = OPEN_TOO_FEW_KEYS;
		ST_V_C_GetOpenBoxResult reply = new ST_V_C_GetOpenBoxResult();
		Wire.set(reply, "uid", user.id);
		Wire.set(reply, "boxType", boxType);
		Wire.set(reply, "stat", status);
		if (status == 0) {
			wallet.add(box.id, -1);
			if (box.oppositeId != 0) wallet.add(box.oppositeId, -box.oppositeNum);
			user.ledou += box.prizeBeans * RechargeHandler.LEDOU_PER_BEAN;
			wallet.score += box.prizeScore;
			Wire.set(reply, "title", box.name);
			Wire.set(reply, "box_pic", box.pic);
			Wire.set(reply, "prize_count", 2);
			Wire.putInt(reply, "prize_type", 0, PRIZE_BEANS);
			Wire.putInt(reply, "prize_num", 0, box.prizeBeans);
			Wire.putInt(reply, "prize_type", 1, PRIZE_POINTS);
			Wire.putInt(reply, "prize_num", 1, box.prizeScore);
		}
		StandInServer.log("#" + session.number + " " + user.id + " opens box " + boxType + ": status " + status);
		session.send(type, reply);
	}

	private static void freeCards(ServerState state, Session session, int type, Object request) {
		ServerState.Wallet wallet = state.wallet(session.userId);
		ST_V_C_GetFreedomCardSum reply = new ST_V_C_GetFreedomCardSum();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "istatus", 0);
		if (wallet.freeCards > 0) {
			Wire.set(reply, "list_size", 1);
			Wire.putInt(reply, "free_card_type", 0, FREE_CARD_TYPE);
			Wire.putInt(reply, "free_card_mean", 0, FREE_CARD_TYPE);
			Wire.putInt(reply, "free_card_sum", 0, wallet.freeCards);
			Wire.putInt(reply, "need_ledou_flag", 0, 0);
		}
		session.send(type, reply);
	}

	/**
	 * The gifts a user received, as a 367 reply shows them: how many (recvgiftnum) and the
	 * pictures of the latest six (num of them in giftname).
	 */
	static void putReceivedGifts(ServerState state, int userId, Object reply) {
		int received = 0;
		int shown = 0;
		for (int k = state.giftLogs.size() - 1; k >= 0; k--) {
			ServerState.GiftLog log = state.giftLogs.get(k);
			ServerState.Gift gift = state.gifts.get(log.gift);
			if (log.to != userId || gift == null) continue;
			received += log.num;
			if (shown < PROFILE_GIFTS) Wire.putSlot(reply, "giftname", shown++, 80, gift.pic);
		}
		Wire.set(reply, "recvgiftnum", received);
		Wire.set(reply, "num", shown);
	}

	/** The gifts user iUsid received, newest first, at most iGetNum. */
	static void received(ServerState state, Session session, int type, Object request) {
		int userId = Wire.getInt(request, "iUsid");
		int max = Math.min(Wire.getInt(request, "iGetNum"), RECEIVED_SLOTS);
		ST_V_C_MyRecentlyGiftList reply = new ST_V_C_MyRecentlyGiftList();
		int n = 0;
		for (int k = state.giftLogs.size() - 1; k >= 0 && n < max; k--) {
			ServerState.GiftLog log = state.giftLogs.get(k);
			ServerState.Gift gift = state.gifts.get(log.gift);
			ServerState.User from = state.users.get(log.from);
			if (log.to != userId || gift == null || from == null) continue;
			Wire.putInt(reply, "iSendid", n, from.id);
			Wire.putInt(reply, "iGiftid", n, gift.id);
			Wire.putInt(reply, "STime", n, log.time);
			Wire.putInt(reply, "send_num", n, log.num);
			Wire.putSlot(reply, "isendname", n, 50, from.nickname);
			Wire.putSlot(reply, "giftname", n, 30, gift.name);
			Wire.putSlot(reply, "giftpic", n, 80, gift.pic);
			n++;
		}
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "iMsgNum", n);
		session.send(type, reply);
	}
}
