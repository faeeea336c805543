// Stand-in server, consultant hotline feature of the older generation (G1, G2): the banner ads
// (1104, served by RankingHandler from the same adverts), the consultant lists in the order asked for (924, with ConsultantHandler), a
// consultant's photos, received gifts, ratings, week and the viewer's follow in the profile
// (922, with ConsultantHandler), following a consultant (927, which FollowHandler receives and
// hands the older app's here for its reply) and the gifts a consultant received (1001).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ConsultantReceiveGiftList;
import com.i366.unpackdata.ST_V_C_ReqBookmarkConsultant;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HotlineHandler {

	/** Order types of a 924 (I366HotLine_Status): the followed consultants, the most followed first. */
	static final int ORDER_FOLLOWED = 40;
	static final int ORDER_POPULAR = 50;
	/** Photos and received-gift pictures a 922 reply holds. */
	private static final int PROFILE_PHOTOS = 4;
	private static final int PROFILE_GIFTS = 6;
	/** Slots of a 1001 reply. */
	private static final int RECEIVED_SLOTS = 100;
	/** add_del_flag of a 927 that follows; 0 stops following. */
	private static final int FOLLOW = 1;
	/** status of a 927 naming no consultant. */
	private static final int NO_CONSULTANT = 1;

	private HotlineHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_V5_0_0_REQ_GET_CONSULTANT_RECEIVE_GIFT_LOG, HotlineHandler::receivedGifts);
	}

	/** The consultants of a list in the order type's order: followed ones only, or most followed first. */
	static List<ServerState.User> order(ServerState state, int userId, int orderType, List<ServerState.User> all) {
		List<ServerState.User> list = new ArrayList<ServerState.User>(all);
		if (orderType == ORDER_FOLLOWED) {
			list.removeIf(u -> !state.follows(userId).contains(u.id));
		} else if (orderType == ORDER_POPULAR) {
			list.sort(Comparator.comparingInt((ServerState.User u) -> u.consultant.followers).reversed());
		}
		return list;
	}

	/** What a profile (922) shows besides the consultant's record: the follow, photos, received gifts. */
	static void putProfile(ServerState state, int viewerId, int consultantId, Object reply) {
		Wire.set(reply, "bookmark_flag", state.follows(viewerId).contains(consultantId) ? 1 : 0);
		int photos = 0;
		for (ServerState.ConsultantPhoto photo : state.consultantPhotos) {
			if (photo.consultant != consultantId || photos == PROFILE_PHOTOS) continue;
			Wire.putInt(reply, "photo_id", photos, photo.id);
			Wire.putSlot(reply, "photo", photos, 80, photo.photo);
			Wire.putSlot(reply, "prew_photo", photos, 80, photo.preview);
			photos++;
		}
		Wire.set(reply, "photo_num", photos);
		int received = 0;
		int pictures = 0;
		for (int k = state.giftLogs.size() - 1; k >= 0; k--) {
			ServerState.GiftLog log = state.giftLogs.get(k);
			ServerState.Gift gift = state.gifts.get(log.gift);
			if (log.to != consultantId || gift == null) continue;
			received += log.num;
			if (pictures < PROFILE_GIFTS) Wire.putSlot(reply, "receive_gift_pic_arr", pictures++, 80, gift.pic);
		}
		Wire.set(reply, "receive_gift_total", received);
		Wire.set(reply, "receive_gift_list_size", pictures);
		HotlineCallHandler.putRatings(state, consultantId, reply);
		HotlineCallHandler.putWeek(state, consultantId, reply);
	}

	/** The ads of ad_type. */
	/** Follows (add_del_flag 1) or stops following a consultant; the followers count follows. */
	static void follow(ServerState state, Session session, int type, Object request) {
		int consultantId = Wire.getInt(request, "consultant_id");
		boolean add = Wire.getInt(request, "add_del_flag") == FOLLOW;
		ServerState.User consultant = state.users.get(consultantId);
		int status = consultant == null || consultant.consultant == null ? NO_CONSULTANT : 0;
		if (status == 0) {
			boolean changed = add ? state.follows(session.userId).add(consultantId) : state.follows(session.userId).remove(consultantId);
			if (changed) consultant.consultant.followers += add ? 1 : -1;
		}
		StandInServer.log("#" + session.number + " " + session.userId + (add ? " follows " : " unfollows ") + consultantId + ": status " + status);
		ST_V_C_ReqBookmarkConsultant reply = new ST_V_C_ReqBookmarkConsultant();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "consultant_id", consultantId);
		Wire.set(reply, "server_user_id", session.userId);
		Wire.set(reply, "server_consultant_id", consultantId);
		Wire.set(reply, "add_del_flag", add ? FOLLOW : 0);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}

	/** The gifts consultant user_id (0: the asker) received, newest first, from start_num. */
	private static void receivedGifts(ServerState state, Session session, int type, Object request) {
		int consultantId = Wire.getInt(request, "user_id");
		if (consultantId == 0) consultantId = session.userId;
		int start = Math.max(0, Wire.getInt(request, "start_num"));
		List<ServerState.GiftLog> logs = new ArrayList<ServerState.GiftLog>();
		for (int k = state.giftLogs.size() - 1; k >= 0; k--) {
			ServerState.GiftLog log = state.giftLogs.get(k);
			if (log.to == consultantId && state.gifts.containsKey(log.gift) && state.users.containsKey(log.from)) logs.add(log);
		}
		int n = Math.max(0, Math.min(RECEIVED_SLOTS, logs.size() - start));
		ST_V_C_ConsultantReceiveGiftList reply = new ST_V_C_ConsultantReceiveGiftList();
		for (int i = 0; i < n; i++) {
			ServerState.GiftLog log = logs.get(start + i);
			ServerState.Gift gift = state.gifts.get(log.gift);
			Wire.putInt(reply, "sender_id", i, log.from);
			Wire.putInt(reply, "send_time", i, log.time);
			Wire.putInt(reply, "send_gift_num", i, log.num);
			Wire.putSlot(reply, "sender_name", i, 50, state.users.get(log.from).nickname);
			Wire.putSlot(reply, "gift_name", i, 30, gift.name);
			Wire.putSlot(reply, "gift_pic_name", i, 80, gift.pic);
		}
		Wire.set(reply, "user_id", Wire.getInt(request, "user_id"));
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", start + n >= logs.size() ? 1 : 0);
		session.send(type, reply);
	}
}
