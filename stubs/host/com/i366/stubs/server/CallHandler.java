// Stand-in server, video calls: a user's call to a consultant (384-387) and to another user (24,
// 25, 101), the media address when a call starts (30), the hang-up (told by a 17; the older
// one, 1152, comes through HotlineCallHandler), the call's
// heartbeat (1137/1138) and camera state (969), and the charge of a call to a consultant (872,
// 1120, 879).
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_INVITE_DATA;
import com.pack.data.ST_V_C_REJECT_DATA;
import com.pack.data.ST_V_C_ReceiveHandupNotice;
import com.pack.data.ST_V_C_ReqHandleCltScr;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;
import com.pack.data.V_C_ResDropped;

/**
 * A call goes through the server: the invitation is pushed to the invited user's session, the
 * answer back to the caller. An accept is confirmed by the caller (InviteLogic answers the
 * invited user's accept with an accept of its own); that confirmation starts the call, and both
 * ends get the media address (30). The older app (I366InviteLogic) sends no confirmation of a
 * user's accept: that accept starts a call to a user at once, and a newer caller's confirmation
 * finds it started. Voice and pictures do not pass here: the media engine stands
 * in for them (com.media.MediaTrans), so the media ports are announced and not served.
 *
 * A call to a consultant is charged the consultant's video price a minute: once its media has
 * connected (CONNECT_MS after the start), both ends are told the service (872, request_type 2, notify_type 1), then asked to agree to the
 * minute's charge (872, request_type 1, with the caller's ledou before it); the caller's agreement
 * (1120) takes the minute's price from the caller and gives it to the consultant, and the next
 * minute is asked for a minute later. A caller who cannot pay the next minute is hung up on (879
 * to the caller, 17 to the consultant).
 *
 * The older generation's hotline calls (neither end the newer app) go the same types through
 * HotlineCallHandler, which keeps them apart from the calls here.
 */
final class CallHandler {

	/** The media ports the call's address (30) names: video, then voice. */
	static final int VIDEO_PORT = 1804;
	static final int AUDIO_PORT = 1805;
	/** refuse_reason of a 385 (UserInviteLogic.onRevRefuseVideo). */
	private static final int REFUSE_NOT_ACTIVE = 13;
	private static final int REFUSE_OFFLINE = 3;
	private static final int REFUSE_BUSY = 5;
	private static final int REFUSE_NO_MONEY = 11;
	/** reject_reasonID of a 25 (PartyInviteActivity): offline, busy. */
	private static final int REJECT_OFFLINE = 50;
	private static final int REJECT_BUSY = 5;
	/** request_type of an 872: ask to agree to a minute's charge; tell the service. */
	private static final int CHARGE_ASK = 1;
	private static final int CHARGE_SERVICE = 2;
	/** handup_reason of an 879: the caller cannot pay. */
	private static final int HANDUP_NO_MONEY = 1;
	private static final long MINUTE = 60000;
	/** The charge starts this long after the call, when the media has connected and the video screens run. */
	private static final long CONNECT_MS = 2000;

	private CallHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_INVITE_VOICE_CHATTING, (state, s, t, r) -> {
			if (HotlineCallHandler.older(state, s.userId, Wire.getInt(r, "target_id"))) HotlineCallHandler.invite(state, s, t, r);
			else inviteConsultant(state, s, t, r);
		});
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_ACCEPT_VOICE_INVITE, (state, s, t, r) -> {
			if (HotlineCallHandler.callOf(state, s.userId) != null) HotlineCallHandler.accept(state, s, t, r);
			else acceptConsultant(d, state, s, t, r);
		});
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, (state, s, t, r) -> {
			if (HotlineCallHandler.callOf(state, s.userId) != null) HotlineCallHandler.refuse(state, s, t, r);
			else refuseConsultant(state, s, t, r);
		});
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_CANCEL_VOICE_INVITE, (state, s, t, r) -> {
			if (HotlineCallHandler.callOf(state, s.userId) != null) HotlineCallHandler.cancel(state, s, t, r);
			else cancelConsultant(state, s, t, r);
		});
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_INVITE_DATA, (state, s, t, r) -> inviteUser(d, state, s, t, r));
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, CallHandler::rejectUser);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_DROPPED_INVITE, CallHandler::dropUser);
		d.onSignedIn(ShadowProtocol.DTYPE_REQ_HANG_UP, CallHandler::hangUp);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SEND_HEARTBEAT_TOGETHER, CallHandler::heartbeat);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_HANDLE_CLT_CHATTING_SCREEN, CallHandler::screen);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_AGREE_CHARGE_HOTLINE_CHATTING, (state, s, t, r) -> {
			if (HotlineCallHandler.callOf(state, s.userId) != null) HotlineCallHandler.agreeCharge(state, s, t, r);
			else agreeCharge(d, state, s, t, r);
		});
	}

	// ---- a call to a consultant ----

	/**
	 * Pushes the invitation to the consultant, with the caller's name and picture and the call's
	 * session key; refused at once (385) when the consultant is offline, not serving, busy or
	 * dearer than the caller's ledou.
	 */
	private static void inviteConsultant(ServerState state, Session session, int type, Object request) {
		ST_V_C_VioceInvite in = (ST_V_C_VioceInvite) request;
		int target = Wire.getInt(in, "target_id");
		ServerState.User caller = state.users.get(session.userId);
		ServerState.User consultant = state.users.get(target);
		int reason = 0;
		if (consultant == null || !state.isOnline(target)) reason = REFUSE_OFFLINE;
		else if (consultant.consultant == null || consultant.consultant.serviceActive == 0) reason = REFUSE_NOT_ACTIVE;
		else if (state.calls.containsKey(target) || state.calls.containsKey(session.userId)) reason = REFUSE_BUSY;
		else if (caller.ledou < consultant.consultant.videoPrice) reason = REFUSE_NO_MONEY;
		if (reason != 0) {
			ST_V_C_VioceRefuse refuse = new ST_V_C_VioceRefuse();
			Wire.set(refuse, "own_id", target);
			Wire.set(refuse, "target_id", session.userId);
			Wire.set(refuse, "refuse_reason", reason);
			session.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, refuse);
			return;
		}
		ServerState.Call call = newCall(state, session.userId, target);
		call.toConsultant = true;
		call.price = consultant.consultant.videoPrice;
		Wire.set(in, "own_id", caller.id);
		Wire.set(in, "own_sex", caller.sex);
		Wire.set(in, "own_age", caller.age);
		Wire.set(in, "own_name", caller.nickname);
		Wire.set(in, "own_pic_name", caller.pic);
		Wire.set(in, "session_key", call.sessionKey);
		Wire.set(in, "consultant_service_price", call.price);
		state.sessions.get(target).send(type, in);
	}

	/**
	 * The consultant's accept is passed to the caller; the caller's own accept that answers it
	 * starts the call.
	 */
	private static void acceptConsultant(Dispatcher d, ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || !call.toConsultant) return;
		if (call.state == ServerState.Call.INVITED && session.userId == call.target) {
			call.state = ServerState.Call.ACCEPTED;
			ST_V_C_VioceAccept in = (ST_V_C_VioceAccept) request;
			Wire.set(in, "own_id", call.target);
			Wire.set(in, "target_id", call.caller);
			Wire.set(in, "session_key", call.sessionKey);
			Wire.set(in, "consultant_service_price", call.price);
			push(state, call.caller, type, in);
		} else if (call.state == ServerState.Call.ACCEPTED && session.userId == call.caller) {
			start(d, state, call);
		}
	}

	/** The consultant's refusal ends the call; the caller is told with the reason. */
	private static void refuseConsultant(ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || !call.toConsultant || call.state == ServerState.Call.TALKING) return;
		end(state, call);
		ST_V_C_VioceRefuse in = (ST_V_C_VioceRefuse) request;
		Wire.set(in, "own_id", session.userId);
		Wire.set(in, "target_id", call.peerOf(session.userId));
		push(state, call.peerOf(session.userId), type, in);
	}

	/** The caller's cancel ends the call; the consultant is told. */
	private static void cancelConsultant(ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || !call.toConsultant || call.state == ServerState.Call.TALKING) return;
		end(state, call);
		ST_V_C_VioceCancel in = (ST_V_C_VioceCancel) request;
		Wire.set(in, "own_id", session.userId);
		Wire.set(in, "target_id", call.peerOf(session.userId));
		push(state, call.peerOf(session.userId), type, in);
	}

	// ---- a call to another user ----

	/**
	 * AcceptFlag 0 invites the target (pushed with the inviter's name and picture; rejected at once
	 * with a 25 when the target is offline or busy); AcceptFlag 1 from the invited user is passed
	 * to the inviter and starts the call.
	 */
	private static void inviteUser(Dispatcher d, ServerState state, Session session, int type, Object request) {
		ST_V_C_INVITE_DATA in = (ST_V_C_INVITE_DATA) request;
		int target = Wire.getInt(in, "taget_user_id");
		if (Wire.getInt(in, "AcceptFlag") == 0) {
			int reason = 0;
			if (!state.users.containsKey(target) || !state.isOnline(target)) reason = REJECT_OFFLINE;
			else if (state.calls.containsKey(target) || state.calls.containsKey(session.userId)) reason = REJECT_BUSY;
			if (reason != 0) {
				ST_V_C_REJECT_DATA reject = new ST_V_C_REJECT_DATA();
				Wire.set(reject, "target_user_id", session.userId);
				Wire.set(reject, "data_owner", target);
				Wire.set(reject, "reject_reasonID", reason);
				session.send(V_C_Client.DTYPE_ST_V_C_REJECT_DATA, reject);
				return;
			}
			ServerState.Call call = newCall(state, session.userId, target);
			push(state, target, type, fromUser(state, in, session.userId, call));
			return;
		}
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || call.toConsultant || call.peerOf(session.userId) != target) return;
		if (call.state == ServerState.Call.INVITED && session.userId == call.target) {
			push(state, call.caller, type, fromUser(state, in, session.userId, call));
			start(d, state, call);
		}
	}

	/** The invitation as the other end gets it: from user, with the call's session key. */
	private static ST_V_C_INVITE_DATA fromUser(ServerState state, ST_V_C_INVITE_DATA in, int user, ServerState.Call call) {
		ServerState.User from = state.users.get(user);
		Wire.set(in, "owner_user_id", from.id);
		Wire.set(in, "Sex", from.sex);
		Wire.set(in, "iOwnAge", from.age);
		Wire.set(in, "NickName", from.nickname);
		Wire.set(in, "arrOwnHeadName", from.pic);
		Wire.set(in, "session_key", call.sessionKey);
		return in;
	}

	/** The invited user's refusal ends the call; the inviter is told with the reason. */
	private static void rejectUser(ServerState state, Session session, int type, Object request) {
		int target = Wire.getInt(request, "target_user_id");
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || call.toConsultant || call.peerOf(session.userId) != target || call.state == ServerState.Call.TALKING) return;
		end(state, call);
		ST_V_C_REJECT_DATA out = new ST_V_C_REJECT_DATA();
		Wire.set(out, "target_user_id", target);
		Wire.set(out, "data_owner", session.userId);
		Wire.set(out, "reject_reasonID", Wire.getInt(request, "reject_reasonID"));
		push(state, target, type, out);
	}

	/** The inviter's cancel ends the call; the invited user is told. */
	private static void dropUser(ServerState state, Session session, int type, Object request) {
		int target = Wire.getInt(request, "user_id");
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || call.toConsultant || call.peerOf(session.userId) != target || call.state == ServerState.Call.TALKING) return;
		end(state, call);
		V_C_ResDropped out = new V_C_ResDropped();
		Wire.set(out, "iSenderid", session.userId);
		Wire.set(out, "iRecverid", target);
		push(state, target, type, out);
	}

	// ---- the call ----

	private static ServerState.Call newCall(ServerState state, int caller, int target) {
		ServerState.Call call = new ServerState.Call();
		call.caller = caller;
		call.target = target;
		call.sessionKey = "call-" + (++state.callCount);
		state.calls.put(caller, call);
		state.calls.put(target, call);
		return call;
	}

	private static void end(ServerState state, ServerState.Call call) {
		call.state = ServerState.Call.ENDED;
		if (state.calls.get(call.caller) == call) state.calls.remove(call.caller);
		if (state.calls.get(call.target) == call) state.calls.remove(call.target);
	}

	/** The call starts: both ends get the media address; a call to a consultant starts its charge. */
	private static void start(Dispatcher d, ServerState state, ServerState.Call call) {
		call.state = ServerState.Call.TALKING;
		for (int user : new int[] { call.caller, call.target }) {
			ST_V_C_GET_UDP_ADD udp = new ST_V_C_GET_UDP_ADD();
			Wire.set(udp, "UdpAddressWithPort", StandInServer.HOST + ":" + VIDEO_PORT);
			Wire.set(udp, "NewUdpAddressWithPort", StandInServer.HOST + ":" + AUDIO_PORT);
			Wire.set(udp, "user_id", call.peerOf(user));
			Wire.set(udp, "voice_chatting_flag", call.toConsultant ? 1 : 0);
			push(state, user, V_C_Client.DTYPE_ST_V_C_UDP_ADD, udp);
		}
		if (call.toConsultant) {
			call.serviceId = ++state.serviceCount;
			state.services.put(call.serviceId, call);
			d.later(CONNECT_MS, state, () -> {
				if (call.state != ServerState.Call.TALKING) return;
				charge(state, call, CHARGE_SERVICE);
				askCharge(d, state, call);
			});
		}
	}

	/** Both ends get an 872: each names the other end (consultant_id) and the caller's ledou. */
	private static void charge(ServerState state, ServerState.Call call, int requestType) {
		for (int user : new int[] { call.caller, call.target }) {
			ST_V_C_HotlineChattingChargeReq out = new ST_V_C_HotlineChattingChargeReq();
			Wire.set(out, "consultant_id", call.peerOf(user));
			Wire.set(out, "service_id", call.serviceId);
			Wire.set(out, "client_leftover_idou", state.users.get(call.caller).ledou);
			Wire.set(out, "request_type", requestType);
			Wire.set(out, "notify_type", requestType == CHARGE_SERVICE ? 1 : 0);
			push(state, user, V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT, out);
		}
	}

	/** Asks for the next minute's charge, or hangs up on a caller who cannot pay it. */
	private static void askCharge(Dispatcher d, ServerState state, ServerState.Call call) {
		if (call.state != ServerState.Call.TALKING) return;
		if (state.users.get(call.caller).ledou < call.price) {
			end(state, call);
			ST_V_C_ReceiveHandupNotice out = new ST_V_C_ReceiveHandupNotice();
			Wire.set(out, "client_id", call.caller);
			Wire.set(out, "consultant_id", call.target);
			Wire.set(out, "handup_reason", HANDUP_NO_MONEY);
			push(state, call.caller, V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER, out);
			pushHangUp(state, call.target);
			return;
		}
		call.chargeAsked = true;
		charge(state, call, CHARGE_ASK);
	}

	/**
	 * The caller's agreement to the asked minute takes its price to the consultant; the next
	 * minute is asked for a minute later. The consultant's agreement changes nothing.
	 */
	private static void agreeCharge(Dispatcher d, ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || !call.toConsultant || session.userId != call.caller || !call.chargeAsked
				|| Wire.getInt(request, "service_id") != call.serviceId) return;
		call.chargeAsked = false;
		ServerState.User caller = state.users.get(call.caller);
		caller.ledou -= call.price;
		state.users.get(call.target).ledou += call.price;
		call.minutes++;
		StandInServer.log("#" + session.number + " service " + call.serviceId + ": minute " + call.minutes + " charged " + call.price + ", " + caller.ledou + " left");
		d.later(MINUTE, state, () -> askCharge(d, state, call));
	}

	/** Either end's hang-up ends the call; the other end is told (17) if they were talking. */
	static void hangUp(ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null) return;
		boolean talking = call.state == ServerState.Call.TALKING;
		end(state, call);
		if (talking) pushHangUp(state, call.peerOf(session.userId));
	}

	/** A user whose session closes hangs up. */
	static void onClosed(ServerState state, Session session) {
		if (session.userId != 0 && state.sessions.get(session.userId) == session) {
			hangUp(state, session, ShadowProtocol.DTYPE_REQ_HANG_UP, null);
		}
	}

	/** The call's heartbeat goes to the other end, naming the sender. */
	private static void heartbeat(ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || call.state != ServerState.Call.TALKING) return;
		ST_V_C_HeartbeatTogether out = new ST_V_C_HeartbeatTogether();
		Wire.set(out, "target_user_id", session.userId);
		push(state, call.peerOf(session.userId), V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_RECEIVE_HEARTBEAT_TOGETHER, out);
	}

	/** The sender's camera state (1 on, 2 off) goes to the other end. */
	private static void screen(ServerState state, Session session, int type, Object request) {
		ServerState.Call call = state.calls.get(session.userId);
		if (call == null || call.state != ServerState.Call.TALKING) return;
		ST_V_C_ReqHandleCltScr out = new ST_V_C_ReqHandleCltScr();
		Wire.set(out, "target_user_id", call.peerOf(session.userId));
		Wire.set(out, "sender_id", session.userId);
		Wire.set(out, "state", Wire.getInt(request, "state"));
		Wire.set(out, "status", 0);
		push(state, call.peerOf(session.userId), type, out);
	}

	/** The 17 a user gets when the other end hung up (a type without a body). */
	private static void pushHangUp(ServerState state, int user) {
		Session to = state.sessions.get(user);
		if (to != null) to.send(V_C_Client.DTYPE_ST_V_C_MY_ONLINE_STATUS, Wire.bodyless(V_C_Client.DTYPE_ST_V_C_MY_ONLINE_STATUS));
	}

	/** Sends to the user's session, if the user is signed in. */
	static void push(ServerState state, int user, int type, Object obj) {
		Session to = state.sessions.get(user);
		if (to != null) to.send(type, obj);
	}
}
