// Stand-in server, the older home's tabs: the friend list (992, also asked for by the older login),
// users' details by id (99) and the random users of the casual-look page (370, with their statuses
// pushed as 31), from the users, friendships and sessions of the state.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetRandomUserlist;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.i366.data.V_C_Client;

final class OldHomeHandler {

	/** Slots of ST_V_C_ReqFriendListV480: friends a page, and the bytes of each text. */
	private static final int FRIEND_PAGE = 100;
	private static final int FRIEND_PIC_BYTES = 80;
	private static final int FRIEND_NICKNAME_BYTES = 50;
	private static final int FRIEND_MOOD_BYTES = 200;
	/** Slots of ST_V_C_ResUserInfoList: users a reply, and the bytes of each text. */
	private static final int INFO_SLOTS = 200;
	private static final int INFO_NAME_BYTES = 64;
	private static final int INFO_MOOD_BYTES = 100;
	private static final int INFO_PIC_BYTES = 80;
	/** Ids a random list or a status list holds. */
	private static final int LIST_SLOTS = 200;
	/** status of a random list the client reads ("1 is normal"). */
	private static final int RANDOM_OK = 1;
	/** Status of a signed-in user in a 31 list; 0 is offline. */
	private static final int STATUS_ONLINE = 1;

	private OldHomeHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_USER_FRIEND_LIST, ST_V_C_ReqFriendListV480.class,
				OldHomeHandler::friendList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_GET_USERINFOLIST, ST_V_C_ResUserInfoList.class, OldHomeHandler::userInfoList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_RANDOM_USER_LIST, OldHomeHandler::randomUsers);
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
			Wire.putSlot(reply, "nick_name", n, FRIEND_NICKNAME_BYTES, friend.nickname);
			Wire.putSlot(reply, "small_head_pic", n, FRIEND_PIC_BYTES, friend.pic);
			Wire.putSlot(reply, "mood", n, FRIEND_MOOD_BYTES, friend.mood);
			n++;
		}
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "all_sent_flag", more ? 0 : 1);
		session.send(type, reply);
	}

	/** The details of the asked ids that are users, in the asked order; client_custom_data is echoed. */
	private static void userInfoList(ServerState state, Session session, int type, Object request) {
		int[] asked = (int[]) Wire.get(request, "usid");
		int count = Math.min(Math.min(Wire.getInt(request, "iUsNum"), asked.length), INFO_SLOTS);
		ST_V_C_ResUserInfoList reply = new ST_V_C_ResUserInfoList();
		Wire.set(reply, "client_custom_data", Wire.getInt(request, "client_custom_data"));
		int n = 0;
		for (int i = 0; i < count; i++) {
			ServerState.User user = state.users.get(asked[i]);
			if (user == null) continue;
			Wire.putInt(reply, "usid", n, user.id);
			Wire.putInt(reply, "iSex", n, user.sex);
			Wire.putInt(reply, "iAge", n, user.age);
			Wire.putSlot(reply, "arrName", n, INFO_NAME_BYTES, user.nickname);
			Wire.putSlot(reply, "arrMood", n, INFO_MOOD_BYTES, user.mood);
			Wire.putSlot(reply, "arrPicName", n, INFO_PIC_BYTES, user.pic);
			n++;
		}
		Wire.set(reply, "iUsNum", n);
		session.send(type, reply);
	}

	/**
	 * Other users of the asked sex (0 any) in a random order, getnum of them (all when 0), then
	 * their online statuses (31), which the casual-look page shows.
	 */
	private static void randomUsers(ServerState state, Session session, int type, Object request) {
		int sex = Wire.getInt(request, "sex");
		int wanted = Wire.getInt(request, "getnum");
		List<Integer> ids = new ArrayList<Integer>();
		for (ServerState.User user : state.users.values()) {
			if (user.id == session.userId || (sex != 0 && user.sex != sex)) continue;
			ids.add(user.id);
		}
		Collections.shuffle(ids, state.randomUsers);
		int n = Math.min(ids.size(), Math.min(wanted > 0 ? wanted : LIST_SLOTS, LIST_SLOTS));
		ST_V_C_GetRandomUserlist reply = new ST_V_C_GetRandomUserlist();
		Wire.set(reply, "ownerid", session.userId);
		Wire.set(reply, "sex", sex);
		Wire.set(reply, "status", RANDOM_OK);
		Wire.set(reply, "getnum", n);
		ST_V_C_USER_STATUS_LIST_INFO statuses = new ST_V_C_USER_STATUS_LIST_INFO();
		Wire.set(statuses, "FilledUserNum", n);
		for (int i = 0; i < n; i++) {
			int id = ids.get(i);
			Session other = state.sessions.get(id);
			Wire.putInt(reply, "arrUsId", i, id);
			Wire.putInt(statuses, "UserID", i, id);
			Wire.putInt(statuses, "UserStatus", i, other != null ? STATUS_ONLINE : 0);
			Wire.putInt(statuses, "lele_branch", i, other != null ? other.leleBranch : 0);
		}
		session.send(type, reply);
		session.send(V_C_Client.DTYPE_ST_V_C_USER_STATUS_LIST_INFO, statuses);
	}
}
