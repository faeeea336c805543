// Stand-in server, the older friends feature as the login asks for it: the friend list (992) and
// the black list (310), from the friendships and black lists of the state.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetBlackList;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.i366.data.V_C_Client;

final class OldFriendHandler {

	/** Slots of ST_V_C_ReqFriendListV480: friends a page, and the bytes of each text. */
	private static final int FRIEND_PAGE = 100;
	private static final int PIC_BYTES = 80;
	private static final int NICKNAME_BYTES = 50;
	private static final int MOOD_BYTES = 200;
	private static final int DISPLAY_NAME_BYTES = 100;
	/** Ids a black-list page holds; a page this full makes the client wait for the next one. */
	private static final int BLACK_PAGE = 200;

	private OldFriendHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_USER_FRIEND_LIST, ST_V_C_ReqFriendListV480.class,
				OldFriendHandler::friendList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_BLACKLIST, ST_V_C_GetBlackList.class, OldFriendHandler::blackList);
	}

	/**
	 * The user's friends in id order after start_uid (0 for the first page), at most a page;
	 * I366MainFriendData asks again from the last id until all_sent_flag is 1.
	 */
	private static void friendList(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_uid");
		List<Integer> ids = new ArrayList<Integer>(ServerState.setOf(state.friends, session.userId));
		Collections.sort(ids);
		ST_V_C_ReqFriendListV480 reply = new ST_V_C_ReqFriendListV480();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "server_start_uid", start);
		int n = 0;
		boolean more = false;
		for (int id : ids) {
			if (id <= start) continue;
			if (n == FRIEND_PAGE) {
				more = true;
				break;
			}
			ServerState.User friend = state.users.get(id);
			Wire.putInt(reply, "friend_id", n, id);
			Wire.putInt(reply, "sex", n, friend.sex);
			Wire.putInt(reply, "age", n, friend.age);
			Wire.putSlot(reply, "nick_name", n, NICKNAME_BYTES, friend.nickname);
			Wire.putSlot(reply, "small_head_pic", n, PIC_BYTES, friend.pic);
			Wire.putSlot(reply, "mood", n, MOOD_BYTES, friend.mood);
			// The note name the user gave the friend (307).
			Wire.putSlot(reply, "display_name", n, DISPLAY_NAME_BYTES, state.notesOf(session.userId).getOrDefault(id, ""));
			n++;
		}
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "all_sent_flag", more ? 0 : 1);
		session.send(type, reply);
	}

	/**
	 * The user's whole black list, in pages the server sends one after another: a full page tells
	 * I366MainFriendData to wait for the next (it asks only once, from 0).
	 */
	private static void blackList(ServerState state, Session session, int type, Object request) {
		List<Integer> ids = new ArrayList<Integer>(ServerState.setOf(state.blackLists, session.userId));
		int from = 0;
		int n;
		do {
			ST_V_C_GetBlackList reply = new ST_V_C_GetBlackList();
			Wire.set(reply, "userid", session.userId);
			Wire.set(reply, "start_bad_friend_id", Wire.getInt(request, "start_bad_friend_id"));
			Wire.set(reply, "req_num", Wire.getInt(request, "req_num"));
			Wire.set(reply, "status", 0);
			Wire.set(reply, "total_blacklist_num", ids.size());
			Wire.set(reply, "client_send_start_idx", from);
			for (n = 0; from + n < ids.size() && n < BLACK_PAGE; n++) {
				Wire.putInt(reply, "bad_friend_id", n, ids.get(from + n));
			}
			Wire.set(reply, "client_send_req_num", n);
			Wire.set(reply, "server_send_num", n);
			session.send(type, reply);
			from += n;
		} while (n == BLACK_PAGE);
	}
}
