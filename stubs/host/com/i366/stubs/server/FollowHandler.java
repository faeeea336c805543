// Stand-in server, follows: following a user (1122), the followed users (1124) and following a
// consultant (927; the followed consultants are the 924 list of order 40, ConsultantHandler).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_MyBookmarkUserList;
import com.pack.data.ST_V_C_ReqBookmarkSomebody;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class FollowHandler {

	/** add_del_flag as every caller sends it (UserPackage.onBookmarkSomebody, AnchorPackage.onBookmarkConsultant): 1 follows, 0 unfollows. */
	private static final int FOLLOW = 1;
	/** status of a 1122 reply: 0 followed, 1 unfollowed, 2 failed. */
	private static final int FOLLOWED = 0;
	private static final int UNFOLLOWED = 1;
	private static final int FOLLOW_FAILED = 2;
	/** Entries a 1124 reply holds at most. */
	private static final int LIST_SLOTS = 20;
	/** status of a 1124 reply past the last followed user (PartyPackage.onRevGetMyBookmarkUserList: no more pages). */
	private static final int LIST_END = 1;

	private FollowHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_BOOKMARK_SOMEBODY, FollowHandler::follow);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_GET_MY_BOOKMARK_USER_LIST, FollowHandler::list);
		// The older app reads a reply to its 927 (HotlineHandler.follow); the newer app has none.
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_BOOKMARK_CONSULTANT, (state, s, t, r) -> {
			if (s.newer) followConsultant(state, s, t, r);
			else HotlineHandler.follow(state, s, t, r);
		});
	}

	/** Follows or unfollows another existing user for the signed-in user. */
	private static void follow(ServerState state, Session session, int type, Object request) {
		int target = Wire.getInt(request, "target_uid");
		boolean add = Wire.getInt(request, "add_del_flag") == FOLLOW;
		ST_V_C_ReqBookmarkSomebody reply = new ST_V_C_ReqBookmarkSomebody();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "target_uid", target);
		Wire.set(reply, "add_del_flag", Wire.getInt(request, "add_del_flag"));
		if (target == session.userId || !state.users.containsKey(target)) {
			Wire.set(reply, "status", FOLLOW_FAILED);
		} else {
			Set<Integer> follows = ServerState.setOf(state.bookmarks, session.userId);
			if (add) {
				follows.add(target);
			} else {
				follows.remove(target);
			}
			Wire.set(reply, "status", add ? FOLLOWED : UNFOLLOWED);
		}
		session.send(type, reply);
	}

	/**
	 * A page of the signed-in user's followed users, the latest followed first, from start_idx: at
	 * most get_num and 20. A page past the end (start_idx above 0, nothing left) has status 1.
	 */
	private static void list(ServerState state, Session session, int type, Object request) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : ServerState.setOf(state.bookmarks, session.userId)) {
			if (state.users.containsKey(id)) ids.add(0, id);
		}
		int start = Math.max(0, Wire.getInt(request, "start_idx"));
		int n = Math.max(0, Math.min(Math.min(Wire.getInt(request, "get_num"), LIST_SLOTS), ids.size() - start));
		ST_V_C_MyBookmarkUserList reply = new ST_V_C_MyBookmarkUserList();
		Wire.set(reply, "start_idx", start);
		Wire.set(reply, "get_num", n);
		Wire.set(reply, "status", start > 0 && n == 0 ? LIST_END : 0);
		for (int i = 0; i < n; i++) {
			PartyHandler.putUser(state, reply, i, state.users.get(ids.get(start + i)));
		}
		session.send(type, reply);
	}

	/** Follows or unfollows a consultant, counted in the consultant's followers; the app has no reply class for 927. */
	private static void followConsultant(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(Wire.getInt(request, "consultant_id"));
		if (user == null || user.consultant == null) return;
		Set<Integer> follows = ServerState.setOf(state.consultantBookmarks, session.userId);
		boolean changed = Wire.getInt(request, "add_del_flag") == FOLLOW ? follows.add(user.id) : follows.remove(user.id);
		if (changed) user.consultant.followers += Wire.getInt(request, "add_del_flag") == FOLLOW ? 1 : -1;
	}
}
