// Stand-in server, friends feature (older generation): note names (307), removing a
// friend (15), blocking and unblocking (309, 308), adding a friend (16) with the request and
// answer mails (116). The lists (992, 310, 99), the add-friend setting (115, 114) and the
// recommended friends (999) are OldFriendHandler's, OldUserHandler's, the settings handlers' and
// ProfileHandler's.
package com.i366.stubs.server;

import com.i366.unpackdata.AddFriendByID;
import com.i366.unpackdata.ST_V_C_AddToBlackList;
import com.i366.unpackdata.ST_V_C_DeleteFromBlackList;
import com.i366.unpackdata.ST_V_C_ResResponseEmail;

import org.i366.data.V_C_Client;

import java.util.Calendar;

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

	/** Who may add a user (ServerState.addFriendTypes): 0 anyone at once, 2 nobody; else after asking. */
	private static final int ADD_AT_ONCE = 0;
	private static final int ADD_NOBODY = 2;
	/** ponseEmail's answers. */
	private static final int AGREE = 1;

	private FriendHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_UPDATE_FRIEND_DISPLAY_NAME, AddFriendByID.class, FriendHandler::displayName);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REMOVE_FRIEND, AddFriendByID.class, FriendHandler::removeFriend);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_ADD_TO_BLACKLIST, ST_V_C_AddToBlackList.class, FriendHandler::addToBlackList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_DELETE_FROM_BLACKLIST, ST_V_C_DeleteFromBlackList.class, FriendHandler::deleteFromBlackList);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_ADD_FRIEND, AddFriendByID.class, FriendHandler::addFriend);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_RESPONSE_EMAIL, ST_V_C_ResResponseEmail.class, FriendHandler::answer);
	}

	/** The note name the user gives a friend (the request's comment). */
	private static void displayName(ServerState state, Session session, int type, Object request) {
		int friend = Wire.getInt(request, "FriendVNumber");
		if (ServerState.setOf(state.friends, session.userId).contains(friend)) {
			state.notesOf(session.userId).put(friend, Wire.getString(request, "comment"));
		}
	}

	/** Both leave each other's list; the client has already dropped the friend, nothing answers. */
	private static void removeFriend(ServerState state, Session session, int type, Object request) {
		state.unfriend(session.userId, Wire.getInt(request, "FriendVNumber"));
	}

	/** A blocked user is no friend any more. */
	private static void addToBlackList(ServerState state, Session session, int type, Object request) {
		int bad = Wire.getInt(request, "bad_friend_id");
		if (bad != session.userId) ServerState.setOf(state.blackLists, session.userId).add(bad);
		state.unfriend(session.userId, bad);
	}

	private static void deleteFromBlackList(ServerState state, Session session, int type, Object request) {
		int[] bad = (int[]) Wire.get(request, "blacklist");
		int n = Math.min(Wire.getInt(request, "blacklistnum"), bad.length);
		for (int i = 0; i < n; i++) {
			ServerState.setOf(state.blackLists, session.userId).remove(bad[i]);
		}
	}

	/**
	 * Adding a friend: a user who lets anyone add him becomes a friend at once (he gets mail 13,
	 * the adder mail 3); otherwise he gets the request as mail 2 and answers with 116. Adding a
	 * friend, someone who blocked the adder or who lets nobody add him does nothing.
	 */
	private static void addFriend(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		int target = Wire.getInt(request, "FriendVNumber");
		ServerState.User user = state.users.get(target);
		int addType = state.addFriendTypes.getOrDefault(target, ADD_AT_ONCE);
		if (user == null || target == me || ServerState.setOf(state.friends, me).contains(target)
				|| ServerState.setOf(state.blackLists, target).contains(me) || addType == ADD_NOBODY) {
			return;
		}
		if (addType == ADD_AT_ONCE) {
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

	/** The year of birth the profile shows for an age (the app counts the age back from it). */
	static int birthYear(int age) {
		return Calendar.getInstance().get(Calendar.YEAR) - age;
	}
}
