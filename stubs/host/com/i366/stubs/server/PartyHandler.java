// Stand-in server, party feature: the random user list (370), user details by id list (1121),
// the accept-video-invites switch (1126, told to the others by a 2004 push) and the keyword
// search (1127).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;
import com.pack.data.ST_V_C_GetRandomUserlist;
import com.pack.data.ST_V_C_GetUserListInfo;
import com.pack.data.ST_V_C_NotifyOnlineUserCase;
import com.pack.data.ST_V_C_SearchUserInfo;
import com.pack.data.ST_V_C_SetAccpetInviteFlag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class PartyHandler {

	/** Slots of ST_V_C_GetRandomUserlist.arrUsId. */
	private static final int RANDOM_SLOTS = 200;
	/** Users a 1121 or 1127 reply holds at most. */
	private static final int LIST_SLOTS = 20;
	/** Byte widths of the UTF-16 slots of the user lists (1121, 1124, 1127). */
	static final int NAME_BYTES = 64;
	static final int PIC_BYTES = 80;
	/** case_type of a 2004 push telling a user's accept-invite flag (PartyPackage.onRevNotifyOnlineUserCase). */
	private static final int CASE_ACCEPT_INVITE = 10;

	private PartyHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST, PartyHandler::randomList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_GET_USER_INFO_BY_ID_LIST, PartyHandler::infoList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SET_USER_ACCEPT_INVITE_VIDEO_FLAG, PartyHandler::acceptInvite);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_KEYWORD_SEARCH_USER_INFO, PartyHandler::search);
	}

	/**
	 * The ids of the other users who chose a sex, shuffled, only those of the asked sex when it is
	 * not 0 (1 men, 2 women), at most getnum.
	 */
	private static void randomList(ServerState state, Session session, int type, Object request) {
		int sex = Wire.getInt(request, "sex");
		List<Integer> ids = new ArrayList<Integer>();
		for (ServerState.User user : state.users.values()) {
			if (user.id == session.userId || user.sex == 0) continue;
			if (sex != 0 && user.sex != sex) continue;
			ids.add(user.id);
		}
		Collections.shuffle(ids, state.randomUsers);
		// getnum users, or as many as fit when it is 0 (the older request names no count)
		int wanted = Wire.getInt(request, "getnum");
		int n = Math.min(ids.size(), wanted > 0 ? Math.min(wanted, RANDOM_SLOTS) : RANDOM_SLOTS);
		ST_V_C_GetRandomUserlist reply = new ST_V_C_GetRandomUserlist();
		Wire.set(reply, "ownerid", session.userId);
		Wire.set(reply, "sex", sex);
		// 1 is a list the older casual-look page takes; the newer party list reads no status
		Wire.set(reply, "status", 1);
		Wire.set(reply, "getnum", n);
		ST_V_C_USER_STATUS_LIST_INFO statuses = new ST_V_C_USER_STATUS_LIST_INFO();
		Wire.set(statuses, "FilledUserNum", n);
		for (int i = 0; i < n; i++) {
			int id = ids.get(i);
			Session other = state.sessions.get(id);
			Wire.putInt(reply, "arrUsId", i, id);
			Wire.putInt(statuses, "UserID", i, id);
			Wire.putInt(statuses, "UserStatus", i, other != null ? 1 : 0);
			Wire.putInt(statuses, "lele_branch", i, other != null ? other.leleBranch : 0);
		}
		session.send(type, reply);
		// their online statuses follow, which the older casual-look page shows (the newer Parser passes 31 over)
		session.send(org.i366.data.V_C_Client.DTYPE_ST_V_C_USER_STATUS_LIST_INFO, statuses);
	}

	/** The list details of the asked ids that exist, in the asked order; client_flag is echoed. */
	private static void infoList(ServerState state, Session session, int type, Object request) {
		int[] asked = (int[]) Wire.get(request, "user_id_list");
		int count = Math.min(Wire.getInt(request, "user_size"), asked == null ? 0 : asked.length);
		ST_V_C_GetUserListInfo reply = new ST_V_C_GetUserListInfo();
		Wire.set(reply, "client_flag", Wire.getInt(request, "client_flag"));
		int n = 0;
		for (int i = 0; i < count && n < LIST_SLOTS; i++) {
			ServerState.User user = state.users.get(asked[i]);
			if (user != null) putUser(state, reply, n++, user);
		}
		Wire.set(reply, "user_size", n);
		session.send(type, reply);
	}

	/** Keeps the signed-in user's flag (1 accepts video invites) and tells the other signed-in users. */
	private static void acceptInvite(ServerState state, Session session, int type, Object request) {
		int flag = Wire.getInt(request, "flag");
		state.users.get(session.userId).acceptInvite = flag;
		ST_V_C_SetAccpetInviteFlag reply = new ST_V_C_SetAccpetInviteFlag();
		Wire.set(reply, "flag", flag);
		Wire.set(reply, "status", 0);
		session.send(type, reply);
		ST_V_C_NotifyOnlineUserCase notice = new ST_V_C_NotifyOnlineUserCase();
		Wire.set(notice, "case_type", CASE_ACCEPT_INVITE);
		Wire.set(notice, "case_user_id", session.userId);
		Wire.set(notice, "case_status", flag);
		for (Session other : state.sessions.values()) {
			if (other != session) other.send(V_C_Client.DTYPE_ST_V_C_GS_PUSH_NOTIFY_TO_ALL_ONLINE_USER, notice);
		}
	}

	/**
	 * The users whose nickname holds the keyword (ignoring case) or whose id is the keyword, in
	 * data-file order, at most search_num and 20; the request's flag, number and keyword are echoed.
	 */
	private static void search(ServerState state, Session session, int type, Object request) {
		String key = Wire.getString(request, "key_words").toLowerCase(Locale.ROOT);
		int max = Math.min(LIST_SLOTS, Math.max(0, Wire.getInt(request, "search_num")));
		ST_V_C_SearchUserInfo reply = new ST_V_C_SearchUserInfo();
		Wire.set(reply, "client_flag", Wire.getInt(request, "client_flag"));
		Wire.set(reply, "search_num", Wire.getInt(request, "search_num"));
		Wire.set(reply, "key_words", Wire.getString(request, "key_words"));
		int n = 0;
		if (!key.isEmpty()) {
			for (ServerState.User user : state.users.values()) {
				if (n == max) break;
				if (user.nickname.toLowerCase(Locale.ROOT).contains(key) || String.valueOf(user.id).equals(key)) {
					putUser(state, reply, n++, user);
				}
			}
		}
		Wire.set(reply, "user_size", n);
		session.send(type, reply);
	}

	/** Entry i of a user list reply (1121, 1124, 1127 share the field names). */
	static void putUser(ServerState state, Object reply, int i, ServerState.User user) {
		ServerState.Lights lights = state.lights(user.id);
		Wire.putInt(reply, "usid", i, user.id);
		Wire.putInt(reply, "iSex", i, user.sex);
		Wire.putInt(reply, "is_accept_invite", i, user.acceptInvite);
		Wire.putInt(reply, "light_week_sum", i, lights.week);
		Wire.putInt(reply, "light_total_number", i, lights.total);
		Wire.putSlot(reply, "arrName", i, NAME_BYTES, user.nickname);
		Wire.putSlot(reply, "arrPicName", i, PIC_BYTES, user.pic);
		Wire.putSlot(reply, "arrBigPicName", i, PIC_BYTES, user.bigPic);
	}
}
