// Stand-in server, friends feature (older generation, C1, C5, C11): the friend list (992), note
// names (307), removing a friend (15), the black list (310, 309, 308), user info lists (99),
// adding a friend (16) with the request and answer mails (116), the add-friend setting (115, 114)
// and recommended friends (999).
package com.i366.stubs.server;

import com.i366.unpackdata.AddFriendByID;
import com.i366.unpackdata.ST_V_C_AddToBlackList;
import com.i366.unpackdata.ST_V_C_DeleteFromBlackList;
import com.i366.unpackdata.ST_V_C_GetBlackList;
import com.i366.unpackdata.ST_V_C_RecommensFriendsList;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;
import com.i366.unpackdata.ST_V_C_ResResponseEmail;
import com.i366.unpackdata.ST_V_C_ResSetAddFriendStatus;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;

import org.i366.data.V_C_Client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Mail types of friend requests and answers, as I366ReceveMessage_Manager reads them: 2 a request
 * (its text the requester's words), 3 the other agreed, 7 the other refused, 13 the other added me
 * at once.
 */
final class FriendHandler {

	static final int MAIL_REQUEST = 2;
	static final int MAIL_AGREED = 3;
	static final int MAIL_REFUSED = 7;
	static final int MAIL_ADDED_ME = 13;

	/** Friends a 992 reply holds, users a 310 reply holds, users of a 99 reply, recommendations. */
	private static final int FRIEND_PAGE = 100;
	private static final int BLACK_PAGE = 200;
	private static final int INFO_MAX = 200;
	private static final int RECOMMEND_MAX = 20;
	/** ponseEmail's answers. */
	private static final int AGREE = 1;

	private FriendHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_USER_FRIEND_LIST, ST_V_C_ReqFriendListV480.class, FriendHandler::friendList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_UPDATE_FRIEND_DISPLAY_NAME, AddFriendByID.class, FriendHandler::displayName);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REMOVE_FRIEND, AddFriendByID.class, FriendHandler::removeFriend);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_BLACKLIST, ST_V_C_GetBlackList.class, FriendHandler::blackList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_ADD_TO_BLACKLIST, ST_V_C_AddToBlackList.class, FriendHandler::addToBlackList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_DELETE_FROM_BLACKLIST, ST_V_C_DeleteFromBlackList.class, FriendHandler::deleteFromBlackList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_GET_USERINFOLIST, ST_V_C_ResUserInfoList.class, FriendHandler::userInfoList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_ADD_FRIEND, AddFriendByID.class, FriendHandler::addFriend);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_RESPONSE_EMAIL, ST_V_C_ResResponseEmail.class, FriendHandler::answer);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_ADDFRIEND_STATUS, ST_V_C_ResSetAddFriendStatus.class, FriendHandler::getAddFriendType);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_SET_ADDFRIEND_STATUS, ST_V_C_ResSetAddFriendStatus.class, FriendHandler::setAddFriendType);
		d.onSignedIn(V_C_Client.DTYPE_V5_0_0_REQ_GET_RECOMMEND_FRIENDS, ST_V_C_RecommensFriendsList.class, FriendHandler::recommend);
	}

	/** One page of friends after start_uid (0: from the first); the last page says so. */
	private static void friendList(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_uid");
		List<Integer> ids = new ArrayList<Integer>(state.friendsOf(session.userId).keySet());
		int from = start == 0 ? 0 : ids.indexOf(start) + 1;
		int n = Math.max(0, Math.min(FRIEND_PAGE, ids.size() - from));
		ST_V_C_ReqFriendListV480 reply = new ST_V_C_ReqFriendListV480();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "server_start_uid", start);
		Wire.set(reply, "all_sent_flag", from + n >= ids.size() ? 1 : 0);
		Wire.set(reply, "sent_num", n);
		Map<Integer, String> notes = state.friendsOf(session.userId);
		for (int i = 0; i < n; i++) {
			int id = ids.get(from + i);
			ServerState.User user = state.users.get(id);
			Wire.putInt(reply, "friend_id", i, id);
			if (user == null) continue;
			Wire.putInt(reply, "sex", i, user.sex);
			Wire.putInt(reply, "age", i, user.age);
			Wire.putInt(reply, "score_level", i, 1);
			Wire.putInt(reply, "logout_time", i, user.logoutTime);
			Wire.putSlot(reply, "nick_name", i, 50, user.nickname);
			Wire.putSlot(reply, "display_name", i, 100, notes.get(id));
			Wire.putSlot(reply, "small_head_pic", i, 80, user.pic);
			Wire.putSlot(reply, "mood", i, 200, user.mood);
		}
		session.send(type, reply);
	}

	/** The note name the user gives a friend (the request's comment). */
	private static void displayName(ServerState state, Session session, int type, Object request) {
		int friend = Wire.getInt(request, "FriendVNumber");
		Map<Integer, String> friends = state.friendsOf(session.userId);
		if (friends.containsKey(friend)) friends.put(friend, Wire.getString(request, "comment"));
	}

	/** Both leave each other's list; the client has already dropped the friend, nothing answers. */
	private static void removeFriend(ServerState state, Session session, int type, Object request) {
		state.unfriend(session.userId, Wire.getInt(request, "FriendVNumber"));
	}

	/** Up to req_num black-listed ids after start_bad_friend_id; a short page is the last. */
	private static void blackList(ServerState state, Session session, int type, Object request) {
		int start = Wire.getInt(request, "start_bad_friend_id");
		List<Integer> ids = state.blackListOf(session.userId);
		int from = start == 0 ? 0 : ids.indexOf(start) + 1;
		int n = Math.max(0, Math.min(BLACK_PAGE, ids.size() - from));
		ST_V_C_GetBlackList reply = new ST_V_C_GetBlackList();
		Wire.set(reply, "userid", session.userId);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "client_send_start_idx", from);
		Wire.set(reply, "client_send_req_num", Wire.getInt(request, "req_num"));
		Wire.set(reply, "total_blacklist_num", ids.size());
		Wire.set(reply, "server_send_num", n);
		for (int i = 0; i < n; i++) {
			Wire.putInt(reply, "bad_friend_id", i, ids.get(from + i));
		}
		session.send(type, reply);
	}

	/** A blocked user is no friend any more. */
	private static void addToBlackList(ServerState state, Session session, int type, Object request) {
		int bad = Wire.getInt(request, "bad_friend_id");
		List<Integer> ids = state.blackListOf(session.userId);
		if (!ids.contains(bad) && bad != session.userId) ids.add(bad);
		state.unfriend(session.userId, bad);
	}

	private static void deleteFromBlackList(ServerState state, Session session, int type, Object request) {
		int[] bad = (int[]) Wire.get(request, "blacklist");
		int n = Math.min(Wire.getInt(request, "blacklistnum"), bad.length);
		for (int i = 0; i < n; i++) {
			state.blackListOf(session.userId).remove((Integer) bad[i]);
		}
	}

	/** Name, sex, age, mood, picture, city and place of each asked id; client_custom_data comes back. */
	static void userInfoList(ServerState state, Session session, int type, Object request) {
		int[] ids = (int[]) Wire.get(request, "usid");
		int n = Math.min(Math.min(Wire.getInt(request, "iUsNum"), ids.length), INFO_MAX);
		ST_V_C_ResUserInfoList reply = new ST_V_C_ResUserInfoList();
		Wire.set(reply, "client_custom_data", Wire.getInt(request, "client_custom_data"));
		int k = 0;
		for (int i = 0; i < n; i++) {
			ServerState.User user = state.users.get(ids[i]);
			if (user == null) continue;
			Wire.putInt(reply, "usid", k, user.id);
			Wire.putInt(reply, "iSex", k, user.sex);
			Wire.putInt(reply, "iAge", k, user.age);
			Wire.putInt(reply, "iLv", k, 1);
			Wire.putInt(reply, "lat_int", k, user.lat / 1000000);
			Wire.putInt(reply, "lat_dec", k, user.lat % 1000000);
			Wire.putInt(reply, "lng_int", k, user.lng / 1000000);
			Wire.putInt(reply, "lng_dec", k, user.lng % 1000000);
			Wire.putInt(reply, "uplbstime", k, user.lbsTime);
			Wire.putSlot(reply, "arrName", k, 64, user.nickname);
			Wire.putSlot(reply, "arrMood", k, 100, user.mood);
			Wire.putSlot(reply, "arrPicName", k, 80, user.pic);
			Wire.putSlot(reply, "arrcity", k, 50, user.city);
			k++;
		}
		Wire.set(reply, "iUsNum", k);
		session.send(type, reply);
	}

	/**
	 * Adding a friend: a user who lets anyone add him becomes a friend at once (he gets mail 13,
	 * the adder mail 3); otherwise he gets the request as mail 2 and answers with 116. Adding a
	 * friend or someone who blocked the adder does nothing.
	 */
	private static void addFriend(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		int target = Wire.getInt(request, "FriendVNumber");
		ServerState.User user = state.users.get(target);
		if (user == null || target == me || state.friendsOf(me).containsKey(target)
				|| state.blackListOf(target).contains(me)) {
			return;
		}
		if (user.addFriendType == 0) {
			state.makeFriends(me, target);
			MailHandler.deliver(state, state.addMail(target, me, MAIL_ADDED_ME, ""));
			MailHandler.deliver(state, state.addMail(me, target, MAIL_AGREED, ""));
		} else if (!state.requestsTo(target).contains(me)) {
			state.requestsTo(target).add(me);
			MailHandler.deliver(state, state.addMail(target, me, MAIL_REQUEST, Wire.getString(request, "comment")));
		}
	}

	/** The answer to a request of iRecvId: agreeing makes both friends; the requester is told. */
	private static void answer(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		int requester = Wire.getInt(request, "iRecvId");
		if (!state.requestsTo(me).remove((Integer) requester)) return;
		if (Wire.getInt(request, "iResponseType") == AGREE) {
			state.makeFriends(me, requester);
			MailHandler.deliver(state, state.addMail(requester, me, MAIL_AGREED, ""));
		} else {
			MailHandler.deliver(state, state.addMail(requester, me, MAIL_REFUSED, ""));
		}
	}

	private static void getAddFriendType(ServerState state, Session session, int type, Object request) {
		ST_V_C_ResSetAddFriendStatus reply = new ST_V_C_ResSetAddFriendStatus();
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "iAddType", state.users.get(session.userId).addFriendType);
		session.send(type, reply);
	}

	private static void setAddFriendType(ServerState state, Session session, int type, Object request) {
		state.users.get(session.userId).addFriendType = Wire.getInt(request, "iAddType");
		ST_V_C_ResSetAddFriendStatus reply = new ST_V_C_ResSetAddFriendStatus();
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "iAddType", Wire.getInt(request, "iAddType"));
		session.send(type, reply);
	}

	/** Users of the asked sex (0 either) who are neither the user, a friend nor blocked. */
	private static void recommend(ServerState state, Session session, int type, Object request) {
		int sex = Wire.getInt(request, "get_sex");
		ST_V_C_RecommensFriendsList reply = new ST_V_C_RecommensFriendsList();
		int n = 0;
		for (ServerState.User user : state.users.values()) {
			if (n == RECOMMEND_MAX) break;
			if (user.id == session.userId || state.friendsOf(session.userId).containsKey(user.id)
					|| state.blackListOf(session.userId).contains(user.id) || (sex != 0 && user.sex != sex)) {
				continue;
			}
			Wire.putInt(reply, "friend_id", n, user.id);
			Wire.putInt(reply, "friend_sex", n, user.sex);
			Wire.putInt(reply, "friend_age", n, user.age);
			Wire.putInt(reply, "score_level", n, 1);
			Wire.putInt(reply, "add_friend_flag", n, user.addFriendType);
			Wire.putSlot(reply, "nick_name", n, 50, user.nickname);
			Wire.putSlot(reply, "small_head_pic", n, 80, user.pic);
			Wire.putSlot(reply, "mood", n, 200, user.mood);
			n++;
		}
		Wire.set(reply, "status", 0);
		Wire.set(reply, "friend_list_size", n);
		session.send(type, reply);
	}

	/** The year of birth the profile shows for an age (the app counts the age back from it). */
	static int birthYear(int age) {
		return Calendar.getInstance().get(Calendar.YEAR) - age;
	}
}
