// Stand-in server, a user's profile: the profile parts the 367 reply takes from this feature's
// state (lights, follows, received gifts), the received gift list (128), reports (885), and the
// friends recommended after an older registration's basic info (999).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_MyRecentlyGiftList;
import com.pack.data.ST_V_C_NewProReportUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ProfileHandler {

	/** Gift pictures a 367 reply holds (6 slots of 80 bytes). */
	private static final int PROFILE_GIFTS = 6;
	private static final int PROFILE_GIFT_BYTES = 80;
	/** Entries and slot widths of ST_V_C_MyRecentlyGiftList. */
	private static final int GIFT_SLOTS = 50;
	private static final int SENDER_BYTES = 50;
	private static final int GIFT_NAME_BYTES = 30;
	private static final int GIFT_PIC_BYTES = 80;
	/** iStatus of a 128 reply: 1 gifts found, 0 none. */
	private static final int GIFTS_FOUND = 1;
	/** status of an 885 reply: 0 taken, 1 no such user (AnchorReportLogic.onRevReportUser). */
	private static final int REPORT_NO_USER = 1;
	private static final int RECOMMEND_FRIENDS = org.i366.data.V_C_Client.DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS;
	/** The slots of ST_V_C_RecommensFriendsList, and their widths in bytes. */
	private static final int RECOMMEND_SLOTS = 20;
	private static final int NICKNAME_BYTES = 50;
	private static final int PICNAME_BYTES = 80;
	private static final int MOOD_BYTES = 200;

	private ProfileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPR_ST_V_C_REQ_GET_MY_RECENTLY_RECVGIFT, ProfileHandler::receivedGifts);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_NEWPRO_REPORT_USER, ProfileHandler::report);
		d.onSignedIn(RECOMMEND_FRIENDS, ST_V_C_RecommensFriendsList.class, ProfileHandler::recommend);
	}

	/**
	 * The 367 fields of user as ownerId sees them: light counts, whether the owner follows the user,
	 * the followers, and the received gifts (count and the latest pictures).
	 */
	static void fill(ServerState state, ST_V_C_GetUserInfoById reply, ServerState.User user, int ownerId) {
		ServerState.Lights lights = state.lights(user.id);
		Wire.set(reply, "light_day", lights.day);
		Wire.set(reply, "light_week", lights.week);
		Wire.set(reply, "light_month", lights.month);
		Wire.set(reply, "light_total_number", lights.total);
		Set<Integer> follows = state.bookmarks.get(ownerId);
		Wire.set(reply, "bookmark_flag", follows != null && follows.contains(user.id) ? 1 : 0);
		int followers = user.consultant == null ? 0 : user.consultant.followers;
		for (Set<Integer> set : state.bookmarks.values()) {
			if (set.contains(user.id)) followers++;
		}
		Wire.set(reply, "follower_num", followers);
		List<ServerState.ReceivedGift> gifts = received(state, user.id);
		int received = 0;
		for (ServerState.ReceivedGift g : gifts) received += g.num;
		// UserPackage reads the count from recvgiftnum, PartyPackage from giftnum.
		Wire.set(reply, "recvgiftnum", received);
		Wire.set(reply, "giftnum", received);
		int n = Math.min(gifts.size(), PROFILE_GIFTS);
		Wire.set(reply, "num", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "giftname", i, PROFILE_GIFT_BYTES, gifts.get(i).pic);
		}
	}

	/** The gifts user received, latest first. */
	static List<ServerState.ReceivedGift> received(ServerState state, int user) {
		List<ServerState.ReceivedGift> list = new ArrayList<ServerState.ReceivedGift>();
		for (ServerState.ReceivedGift g : state.receivedGifts) {
			if (g.to == user) list.add(0, g);
		}
		return list;
	}

	/** The latest gifts iUsid received, at most iGetNum and 50. */
	private static void receivedGifts(ServerState state, Session session, int type, Object request) {
		List<ServerState.ReceivedGift> gifts = received(state, Wire.getInt(request, "iUsid"));
		if (gifts.isEmpty()) {
			// none of these: the gifts of the older shop's log (MyGiftHandler)
			MyGiftHandler.received(state, session, type, request);
			return;
		}
		int n = Math.min(Math.min(gifts.size(), Math.max(0, Wire.getInt(request, "iGetNum"))), GIFT_SLOTS);
		ST_V_C_MyRecentlyGiftList reply = new ST_V_C_MyRecentlyGiftList();
		Wire.set(reply, "iStatus", n > 0 ? GIFTS_FOUND : 0);
		Wire.set(reply, "iMsgNum", n);
		for (int i = 0; i < n; i++) {
			ServerState.ReceivedGift g = gifts.get(i);
			ServerState.User sender = state.users.get(g.from);
			Wire.putInt(reply, "iSendid", i, g.from);
			Wire.putInt(reply, "iGiftid", i, g.giftId);
			Wire.putInt(reply, "STime", i, g.time);
			Wire.putInt(reply, "send_num", i, g.num);
			Wire.putSlot(reply, "isendname", i, SENDER_BYTES, sender == null ? "" : sender.nickname);
			Wire.putSlot(reply, "giftname", i, GIFT_NAME_BYTES, g.name);
			Wire.putSlot(reply, "giftpic", i, GIFT_PIC_BYTES, g.pic);
		}
		session.send(type, reply);
	}

	/** Keeps a report on an existing user; status 1 for an unknown one. */
	private static void report(ServerState state, Session session, int type, Object request) {
		ST_V_C_NewProReportUser in = (ST_V_C_NewProReportUser) request;
		int user = Wire.getInt(in, "report_user_id");
		ST_V_C_NewProReportUser reply = new ST_V_C_NewProReportUser();
		Wire.set(reply, "report_user_id", user);
		Wire.set(reply, "report_type", Wire.getInt(in, "report_type"));
		Wire.set(reply, "report_state", Wire.getInt(in, "report_state"));
		if (!state.users.containsKey(user)) {
			Wire.set(reply, "status", REPORT_NO_USER);
			session.send(type, reply);
			return;
		}
		ServerState.Report r = new ServerState.Report();
		r.from = session.userId;
		r.user = user;
		r.type = Wire.getInt(in, "report_type");
		r.state = Wire.getInt(in, "report_state");
		r.reason = Wire.getString(in, "report_reason");
		state.reports.add(r);
		Wire.set(reply, "status", 0);
		session.send(type, reply);
	}

	/**
	 * Other users of the asked sex, in data-file order, with whether they take friend requests
	 * (their add-friend setting, 115).
	 */
	private static void recommend(ServerState state, Session session, int type, Object in) {
		int sex = Wire.getInt(in, "get_sex");
		ST_V_C_RecommensFriendsList reply = new ST_V_C_RecommensFriendsList();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == RECOMMEND_SLOTS) break;
			if (user.id == session.userId || user.sex != sex) continue;
			Wire.putInt(reply, "friend_id", n, user.id);
			Wire.putInt(reply, "friend_sex", n, user.sex);
			Wire.putInt(reply, "friend_age", n, user.age);
			Wire.putInt(reply, "add_friend_flag", n, state.addFriendTypes.getOrDefault(user.id, 0));
			Wire.putSlot(reply, "nick_name", n, NICKNAME_BYTES, user.nickname);
			Wire.putSlot(reply, "small_head_pic", n, PICNAME_BYTES, user.pic);
			Wire.putSlot(reply, "mood", n, MOOD_BYTES, user.mood);
			n++;
		}
		Wire.set(reply, "friend_list_size", n);
		session.send(type, reply);
	}
}
