// Stand-in server, friend call feature (older generation, D5, D6): the signalling of a voice
// call (384 invite, 387 accept, 385 refuse, 386 cancel) and of a video call (24 invite and
// accept, 25 refuse, 101 withdrawn), the media address both ends get when a call starts (30) and
// the hang-up, which the other end hears as a cancel (386). The media itself goes nowhere.
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;

import org.i366.data.V_C_Client;

final class CallHandler {

	/** The older builder's hang-up (APP_INFO_PACKAGE.HANG_UP); it carries no body. */
	static final int OLDER_HANG_UP = 1152;
	/** 385 reasons: 3 the other is offline, 5 busy. */
	private static final int REFUSED_OFFLINE = 3;
	private static final int REFUSED_BUSY = 5;
	/** 25 reason of a video invite to someone who is not there. */
	private static final int REJECTED_OFFLINE = 3;
	/** The media port a call is given (nothing listens: the media transport sends nothing). */
	private static final int MEDIA_PORT = 1804;

	private CallHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, CallHandler::voiceInvite);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, CallHandler::voiceAccept);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, CallHandler::voiceRefuse);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, CallHandler::voiceCancel);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_INVITE_DATA, CallHandler::videoInvite);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, CallHandler::videoRefuse);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_DROPPED_INVITE, CallHandler::videoWithdrawn);
		d.onSignedIn(OLDER_HANG_UP, ShadowProtocol.NoArgument.class, CallHandler::hangUp);
	}

	/** A voice invite reaches the other user, unless he is offline or in a call. */
	private static void voiceInvite(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		int target = Wire.getInt(request, "target_id");
		Session other = state.sessions.get(target);
		if (other == null || state.calls.containsKey(target)) {
			ST_V_C_VioceRefuse refuse = new ST_V_C_VioceRefuse();
			Wire.set(refuse, "own_id", target);
			Wire.set(refuse, "target_id", me);
			Wire.set(refuse, "refuse_reason", other == null ? REFUSED_OFFLINE : REFUSED_BUSY);
			session.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, refuse);
			return;
		}
		state.calls.put(me, target);
		state.calls.put(target, me);
		ServerState.User user = state.users.get(me);
		ST_V_C_VioceInvite invite = new ST_V_C_VioceInvite();
		Wire.set(invite, "own_id", me);
		Wire.set(invite, "own_server_id", session.number);
		Wire.set(invite, "target_id", target);
		Wire.set(invite, "target_server_id", other.number);
		Wire.set(invite, "own_sex", user.sex);
		Wire.set(invite, "own_age", user.age);
		Wire.set(invite, "own_name", user.nickname);
		Wire.set(invite, "own_pic_name", user.pic);
		Wire.set(invite, "session_key", me + "-" + target + "-" + System.currentTimeMillis());
		Wire.set(invite, "invite_type", Wire.getInt(request, "invite_type"));
		other.send(type, invite);
	}

	/** The caller hears the accept; the call starts on both ends. */
	private static void voiceAccept(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		Session caller = partner(state, me);
		if (caller == null) return;
		ST_V_C_VioceAccept accept = new ST_V_C_VioceAccept();
		Wire.set(accept, "own_id", me);
		Wire.set(accept, "own_server_id", session.number);
		Wire.set(accept, "target_id", caller.userId);
		Wire.set(accept, "target_server_id", caller.number);
		Wire.set(accept, "session_key", Wire.getString(request, "session_key"));
		Wire.set(accept, "invite_type", Wire.getInt(request, "invite_type"));
		caller.send(type, accept);
		startMedia(caller, session);
	}

	private static void voiceRefuse(ServerState state, Session session, int type, Object request) {
		Session caller = end(state, session.userId);
		if (caller == null) return;
		ST_V_C_VioceRefuse refuse = new ST_V_C_VioceRefuse();
		Wire.set(refuse, "own_id", session.userId);
		Wire.set(refuse, "own_server_id", session.number);
		Wire.set(refuse, "target_id", caller.userId);
		Wire.set(refuse, "refuse_reason", Wire.getInt(request, "refuse_reason"));
		caller.send(type, refuse);
	}

	private static void voiceCancel(ServerState state, Session session, int type, Object request) {
		Session other = end(state, session.userId);
		if (other != null) other.send(type, cancel(session, other));
	}

	/** A video invite (AcceptFlag 0) or its accept (1); the accept starts the call on both ends. */
	private static void videoInvite(ServerState state, Session session, int type, Object request) {
		int me = session.userId;
		int acceptFlag = Wire.getInt(request, "AcceptFlag");
		int target = Wire.getInt(request, "taget_user_id");
		Session other = state.sessions.get(target);
		if (acceptFlag == 0 && (other == null || state.calls.containsKey(target))) {
			ST_V_C_REJECT_DATA reject = new ST_V_C_REJECT_DATA();
			Wire.set(reject, "target_user_id", target);
			Wire.set(reject, "reject_reasonID", other == null ? REJECTED_OFFLINE : REFUSED_BUSY);
			session.send(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, reject);
			return;
		}
		if (other == null) return;
		if (acceptFlag == 0) {
			state.calls.put(me, target);
			state.calls.put(target, me);
		} else if (partner(state, me) != other) {
			return;
		}
		ServerState.User user = state.users.get(me);
		ST_V_C_INVITE_DATA invite = new ST_V_C_INVITE_DATA();
		Wire.set(invite, "owner_user_id", me);
		Wire.set(invite, "owner_user_GS_ID", session.number);
		Wire.set(invite, "taget_user_id", target);
		Wire.set(invite, "v_data_GS_ID", other.number);
		Wire.set(invite, "AcceptFlag", acceptFlag);
		Wire.set(invite, "Sex", user.sex);
		Wire.set(invite, "NickName", user.nickname);
		Wire.set(invite, "iOwnAge", user.age);
		Wire.set(invite, "arrOwnCity", user.city);
		Wire.set(invite, "arrOwnHeadName", user.pic);
		Wire.set(invite, "session_key", acceptFlag == 0 ? me + "-" + target + "-" + System.currentTimeMillis()
				: Wire.getString(request, "session_key"));
		other.send(type, invite);
		if (acceptFlag == 1) startMedia(other, session);
	}

	private static void videoRefuse(ServerState state, Session session, int type, Object request) {
		Session caller = end(state, session.userId);
		if (caller == null) return;
		ST_V_C_REJECT_DATA reject = new ST_V_C_REJECT_DATA();
		Wire.set(reject, "target_user_id", session.userId);
		Wire.set(reject, "data_owner", session.userId);
		Wire.set(reject, "reject_reasonID", Wire.getInt(request, "reject_reasonID"));
		caller.send(type, reject);
	}

	/** The caller withdrew a video invite: the other end hears 101 (no body). */
	private static void videoWithdrawn(ServerState state, Session session, int type, Object request) {
		Session other = end(state, session.userId);
		if (other != null) other.send(type, Wire.bodyless(type));
	}

	/** Ends the user's call; the other end hears a cancel (386). */
	private static void hangUp(ServerState state, Session session, int type, Object request) {
		Session other = end(state, session.userId);
		if (other != null) {
			other.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, cancel(session, other));
		}
	}

	/** Both ends get the media address: the call starts. */
	private static void startMedia(Session a, Session b) {
		for (Session s : new Session[] { a, b }) {
			ST_V_C_GET_UDP_ADD address = new ST_V_C_GET_UDP_ADD();
			Wire.set(address, "UdpAddressWithPort", StandInServer.HOST + ":" + MEDIA_PORT);
			Wire.set(address, "NewUdpAddressWithPort", StandInServer.HOST + ":" + MEDIA_PORT);
			Wire.set(address, "user_id", s.userId);
			s.send(V_C_Client.DTYPE_ST_V_C_UDP_ADD, address);
		}
	}

	private static ST_V_C_VioceCancel cancel(Session from, Session to) {
		ST_V_C_VioceCancel cancel = new ST_V_C_VioceCancel();
		Wire.set(cancel, "own_id", from.userId);
		Wire.set(cancel, "own_server_id", from.number);
		Wire.set(cancel, "target_id", to.userId);
		Wire.set(cancel, "target_server_id", to.number);
		return cancel;
	}

	/** The online session of the user's call partner, or null. */
	private static Session partner(ServerState state, int userId) {
		Integer other = state.calls.get(userId);
		return other == null ? null : state.sessions.get(other);
	}

	/** Ends the user's call; the partner's session, or null. */
	private static Session end(ServerState state, int userId) {
		Session other = partner(state, userId);
		Integer partner = state.calls.remove(userId);
		if (partner != null) state.calls.remove(partner);
		return other;
	}
}
