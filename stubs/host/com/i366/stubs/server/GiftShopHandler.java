// Stand-in server, gift shop feature of the older generation: the shop's categories
// (156) and the gifts of one (157), buying a cart of gifts with beans (125), the points mall's
// goods (421, answered as 422) and buying one of them with points (423).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_BuyGift;
import com.i366.unpackdata.ST_V_C_BuyScoreMallMerchandise;
import com.i366.unpackdata.ST_V_C_GetScoreMallClass;
import com.i366.unpackdata.ST_V_C_GetScoreMallMerchandise;
import com.i366.unpackdata.ST_V_C_GiftItemsList;
import com.i366.unpackdata.ST_V_C_GoodsInfoList;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.List;

final class GiftShopHandler {

	/** Slots of the 156 and 157 lists. */
	private static final int LIST_SLOTS = 30;
	/** Slots of the 422 list. */
	private static final int SCORE_SLOTS = ST_V_C_GetScoreMallMerchandise.enum_api_score_mall_list_max;
	/** iStatus of a 125 the balance does not cover; stat of a 423 the points do not cover. */
	static final int BUY_TOO_LITTLE = 1;
	/** iStatus / stat of a purchase naming no gift on sale. */
	static final int BUY_NO_GIFT = 2;

	private GiftShopHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_GIFT_ITEMS, ST_V_C_GiftItemsList.class, GiftShopHandler::items);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_GOODS_INFO, ST_V_C_GoodsInfoList.class, GiftShopHandler::goods);
		d.onSignedIn(V_C_Client.DTYPR_ST_V_C_REQ_BUY_GIFT, ST_V_C_BuyGift.class, GiftShopHandler::buy);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_SCORE_MALL_CLASS, ST_V_C_GetScoreMallClass.class, GiftShopHandler::scoreGoods);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_BUY_SCORE_MALL_MERCHANDISE, ST_V_C_BuyScoreMallMerchandise.class,
				GiftShopHandler::buyScoreGoods);
	}

	/** The gifts of a category, in data-file order. */
	static List<ServerState.Gift> giftsOf(ServerState state, int item) {
		List<ServerState.Gift> list = new ArrayList<ServerState.Gift>();
		for (ServerState.Gift gift : state.gifts.values()) {
			if (gift.item == item) list.add(gift);
		}
		return list;
	}

	/** The categories, each with its number of gifts. */
	private static void items(ServerState state, Session session, int type, Object request) {
		ST_V_C_GiftItemsList reply = new ST_V_C_GiftItemsList();
		int n = 0;
		for (ServerState.GiftItem item : state.giftItems.values()) {
			if (n == LIST_SLOTS) break;
			Wire.putInt(reply, "itemid", n, item.id);
			Wire.putInt(reply, "igiftnum", n, giftsOf(state, item.id).size());
			Wire.putSlot(reply, "itname", n, 30, item.name);
			Wire.putSlot(reply, "itpicname", n, 80, item.pic);
			n++;
		}
		Wire.set(reply, "iuserid", session.userId);
		Wire.set(reply, "ItemNum", n);
		session.send(type, reply);
	}

	/** igetnum gifts of category itemid from istartnum; the category comes back as itype. */
	private static void goods(ServerState state, Session session, int type, Object request) {
		int itemId = Wire.getInt(request, "itemid");
		List<ServerState.Gift> all = giftsOf(state, itemId);
		int start = Math.max(0, Wire.getInt(request, "istartnum"));
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "igetnum"), LIST_SLOTS), all.size() - start));
		ST_V_C_GoodsInfoList reply = new ST_V_C_GoodsInfoList();
		Wire.set(reply, "iuserid", session.userId);
		Wire.set(reply, "itemid", itemId);
		Wire.set(reply, "itype", itemId);
		Wire.set(reply, "istartnum", start);
		Wire.set(reply, "igetnum", n);
		for (int i = 0; i < n; i++) {
			ServerState.Gift gift = all.get(start + i);
			Wire.putInt(reply, "igiftid", i, gift.id);
			Wire.putInt(reply, "igiftprice", i, gift.price);
			Wire.putInt(reply, "gift_price_cents", i, gift.price);
			Wire.putInt(reply, "igiftvalues", i, gift.values);
			Wire.putInt(reply, "gift_sale_times", i, gift.saleTimes);
			Wire.putSlot(reply, "igiftname", i, 30, gift.name);
			Wire.putSlot(reply, "igiftpicname", i, 80, gift.pic);
		}
		session.send(type, reply);
	}

	/**
	 * The cart: every gift at its price times its number comes off the balance and goes to the
	 * buyer's gifts, or nothing happens when the balance is short or a gift is not on sale. The
	 * reply carries the balance left as iMoney (hundredths of a bean).
	 */
	private static void buy(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		int[] ids = (int[]) Wire.get(request, "iGiftid");
		int[] nums = (int[]) Wire.get(request, "iGiftNum");
		int kinds = Math.min(Wire.getInt(request, "ikindnum"), Math.min(ids.length, nums.length));
		int cost = 0;
		int status = kinds > 0 ? 0 : BUY_NO_GIFT;
		for (int i = 0; i < kinds && status == 0; i++) {
			ServerState.Gift gift = state.gifts.get(ids[i]);
			if (gift == null || gift.item == ServerState.GiftItem.ITEM_SCORE || nums[i] <= 0) status = BUY_NO_GIFT;
			else cost += gift.price * nums[i];
		}
		if (status == 0 && cost > user.ledou) status = BUY_TOO_LITTLE;
		ServerState.Wallet wallet = state.wallet(user.id);
		if (status == 0) {
			user.ledou -= cost;
			user.consumeLedou += cost;
			for (int i = 0; i < kinds; i++) {
				wallet.add(ids[i], nums[i]);
				state.gifts.get(ids[i]).saleTimes += nums[i];
			}
		}
		StandInServer.log("#" + session.number + " " + user.id + " buys " + kinds + " kinds for " + cost + ": status " + status);
		ST_V_C_BuyGift reply = new ST_V_C_BuyGift();
		Wire.set(reply, "iUsid", user.id);
		Wire.set(reply, "ikindnum", kinds);
		Wire.set(reply, "iStatus", status);
		Wire.set(reply, "iMoney", user.ledou);
		Wire.set(reply, "iMoney_dec", status == 0 ? cost : 0);
		Wire.set(reply, "iscore_num", wallet.score);
		session.send(type, reply);
	}

	/** The points mall's goods (the category ITEM_SCORE): what the mall screen waits for, a 422. */
	private static void scoreGoods(ServerState state, Session session, int type, Object request) {
		List<ServerState.Gift> all = giftsOf(state, ServerState.GiftItem.ITEM_SCORE);
		int n = Math.min(all.size(), SCORE_SLOTS);
		ST_V_C_GetScoreMallMerchandise reply = new ST_V_C_GetScoreMallMerchandise();
		Wire.set(reply, "uid", session.userId);
		Wire.set(reply, "classId", ServerState.GiftItem.ITEM_SCORE);
		Wire.set(reply, "reqNum", n);
		Wire.set(reply, "listNum", n);
		for (int i = 0; i < n; i++) {
			ServerState.Gift gift = all.get(i);
			Wire.putInt(reply, "merchandiseId", i, gift.id);
			Wire.putInt(reply, "merchandiseValue", i, gift.values);
			Wire.putSlot(reply, "merchandiseName", i, ST_V_C_GetScoreMallMerchandise.enum_api_merchandise_name * 2, gift.name);
			Wire.putSlot(reply, "merchandisePicName", i, ST_V_C_GetScoreMallMerchandise.enum_api_merchandise_pic_len * 2, gift.pic);
		}
		session.send(V_C_Client.DTYPE_ST_V_C_REQ_GET_SCORE_MALL_MERCHANDISE, reply);
	}

	/** One of the points mall's goods for its points (the request names it negated). */
	private static void buyScoreGoods(ServerState state, Session session, int type, Object request) {
		ServerState.Gift gift = state.gifts.get(-Wire.getInt(request, "merchandiseType"));
		ServerState.Wallet wallet = state.wallet(session.userId);
		int status = 0;
		if (gift == null || gift.item != ServerState.GiftItem.ITEM_SCORE) status = BUY_NO_GIFT;
		else if (gift.values > wallet.score) status = BUY_TOO_LITTLE;
		if (status == 0) {
			wallet.score -= gift.values;
			wallet.add(gift.id, 1);
		}
		StandInServer.log("#" + session.number + " " + session.userId + " buys points goods "
				+ Wire.getInt(request, "merchandiseType") + ": status " + status);
		ST_V_C_BuyScoreMallMerchandise reply = new ST_V_C_BuyScoreMallMerchandise();
		Wire.set(reply, "uid", session.userId);
		Wire.set(reply, "merchandiseType", Wire.getInt(request, "merchandiseType"));
		Wire.set(reply, "stat", status);
		Wire.set(reply, "scoreNum", wallet.score);
		session.send(type, reply);
	}
}
