// Stand-in server, hotline call feature: a user's call invite to a consultant (384)
// passed on to the consultant's session, the consultant's accept (387), refusal (385) or the
// caller's cancel (386) passed back; an accepted call gets the media address (30) on both ends
// and is charged a minute at a time as the caller agrees to the charge requests (872 out, 1120
// in); a hang-up (the older 1152) ends it for both and counts it in the consultant's week and
// service records, and the caller's rating (1107), or the older chat's good, medium or poor mark
// (926), goes into the consultant's record. The media itself goes through the media
// stand-ins: no address is served. An older voice call to a friend (invite type 0) rings and
// is taken the same way, uncharged and unrecorded; the older hang-up of a call to a user (24)
// is CallHandler's.
// One handler per type: CallHandler serves 384-387, 1120 and VoteHandler 1107, and hand the
// older generation's calls (neither end the newer app, see Session.newer) to this file.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_ReceiveHandupNotice;
import com.i366.unpackdata.ST_V_C_ReqReviewConsultantService;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GET_UDP_ADD;
import com.pack.data.ST_V_C_ReviewConsultantV5;
import com.pack.data.ST_V_C_VioceAccept;
import com.pack.data.ST_V_C_VioceCancel;
import com.pack.data.ST_V_C_VioceInvite;
import com.pack.data.ST_V_C_VioceRefuse;

final class HotlineCallHandler {

	/** The older generation's hang-up (APP_INFO_PACKAGE.HANG_UP; no body). */
	static final int OLDER_HANG_UP = 1152;
	/** Invite types: a hotline video or voice call. */
	static final int HOTLINE_VIDEO = 100;
	static final int HOTLINE_VOICE = 101;
	/** Refusal reasons the caller's invite screen shows: offline, busy, too little money, service off. */
	static final int REFUSE_OFFLINE = 3;
	static final int REFUSE_BUSY = 5;
	static final int REFUSE_NO_MONEY = 11;
	static final int REFUSE_SERVICE_OFF = 13;
	/** A charge request (872) asking the caller to agree to the next minute. */
	private static final int NOTIFY_START = 1;
	private static final int REQUEST_CHARGE = 2;
	/** Hang-up reasons of an 879: the other side hung up, the money ran out. */
	private static final int HANDUP_OTHER = 1;
	private static final int HANDUP_NO_MONEY = 2;
	/** The media address both ends are given; the media stand-ins send nothing to it. */
	static final String MEDIA_ADDRESS = StandInServer.HOST + ":" + StandInServer.MEDIA_PORT;
	/** How long a charged minute lasts before the next charge request. */
	static final long MINUTE_MS = 60_000;
	/** The first charge request comes once both ends have had time to open the call's screens. */
	static final long FIRST_CHARGE_MS = 1500;

	/** review_type of an older mark (926), as the service records show it: good, medium, poor. */
	private static final int MARK_GOOD = 10;
	private static final int MARK_MEDIUM = 20;
	private static final int MARK_POOR = 30;

	/** Numbers calls (their service ids) across resets. */
	private static int lastId = 7000;

	private HotlineCallHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(OLDER_HANG_UP, (state, s, t, r) -> {
			if (callOf(state, s.userId) != null) hangUp(state, s, t, r);
			else CallHandler.hangUp(state, s, t, r);
		});
		d.onSignedIn(org.i366.data.V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_REVIEW_CONSULTANT, ST_V_C_ReqReviewConsultantService.class,
				HotlineCallHandler::mark);
	}

	/** Whether the call is to a consultant's service (not a friend's voice call). */
	private static boolean hotline(ServerState.HotlineCall call) {
		return call.inviteType == HOTLINE_VIDEO || call.inviteType == HOTLINE_VOICE;
	}

	/** Whether a call between these users is an older hotline call: neither end is the newer app. */
	static boolean older(ServerState state, int caller, int target) {
		Session a = state.sessions.get(caller);
		Session b = state.sessions.get(target);
		return (a == null || !a.newer) && (b == null || !b.newer);
	}

	/** The call userId takes part in and that has not ended, or null. */
	static ServerState.HotlineCall callOf(ServerState state, int userId) {
		for (ServerState.HotlineCall call : state.hotlineCalls) {
			if (!call.ended && (call.user == userId || call.consultant == userId)) return call;
		}
		return null;
	}

	private static ServerState.HotlineCall byId(ServerState state, int id) {
		for (ServerState.HotlineCall call : state.hotlineCalls) {
			if (call.id == id) return call;
		}
		return null;
	}

	/** A hotline invite: refused at once (offline, busy, service off, too little money) or rung. */
	static void invite(ServerState state, Session session, int type, Object request) {
		ST_V_C_VioceInvite in = (ST_V_C_VioceInvite) request;
		ServerState.User caller = state.users.get(session.userId);
		int targetId = Wire.getInt(in, "target_id");
		ServerState.User target = state.users.get(targetId);
		int inviteType = Wire.getInt(in, "invite_type");
		int price = target != null && target.consultant != null
				? (inviteType == HOTLINE_VOICE ? target.consultant.voicePrice : target.consultant.videoPrice) : 0;
		int reason = 0;
		if (target == null || !state.isOnline(targetId)) reason = REFUSE_OFFLINE;
		else if (callOf(state, targetId) != null || callOf(state, caller.id) != null) reason = REFUSE_BUSY;
		else if (inviteType == HOTLINE_VIDEO || inviteType == HOTLINE_VOICE) {
			if (target.consultant == null || target.consultant.serviceActive != 1) reason = REFUSE_SERVICE_OFF;
			else if (caller.ledou < price) reason = REFUSE_NO_MONEY;
		}
		StandInServer.log("#" + session.number + " " + caller.id + " calls " + targetId + " (type " + inviteType + "): "
				+ (reason == 0 ? "ringing" : "refused " + reason));
		if (reason != 0) {
			session.send(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_REFUSE_VOICE_CHATTING, refusal(targetId, caller.id, reason));
			return;
		}
		ServerState.HotlineCall call = new ServerState.HotlineCall();
		call.id = ++lastId;
		call.user = caller.id;
		call.consultant = targetId;
		call.inviteType = inviteType;
		call.price = price;
		call.time = (int) (System.currentTimeMillis() / 1000);
		state.hotlineCalls.add(call);

		ST_V_C_VioceInvite ring = new ST_V_C_VioceInvite();
		for (String echo : new String[] { "invite_type", "use_free_card_type", "net_type", "start_frame_num", "audioCodecId",
				"audioSampleRate", "videoTypeNum" }) {
			Wire.set(ring, echo, Wire.getInt(in, echo));
		}
		Wire.set(ring, "videoTypeList", Wire.get(in, "videoTypeList"));
		Wire.set(ring, "own_id", caller.id);
		Wire.set(ring, "own_sex", caller.sex);
		Wire.set(ring, "own_age", caller.age);
		Wire.set(ring, "own_name", caller.nickname);
		Wire.set(ring, "own_pic_name", caller.pic);
		Wire.set(ring, "target_id", targetId);
		Wire.set(ring, "session_key", String.valueOf(call.id));
		Wire.set(ring, "consultant_service_price", price);
		state.sessions.get(targetId).send(type, ring);
	}

	private static ST_V_C_VioceRefuse refusal(int from, int to, int reason) {
		ST_V_C_VioceRefuse refuse = new ST_V_C_VioceRefuse();
		Wire.set(refuse, "own_id", from);
		Wire.set(refuse, "target_id", to);
		Wire.set(refuse, "refuse_reason", reason);
		return refuse;
	}

	/** The consultant took the call: the caller is told, both get the media address, charging starts. */
	static void accept(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = callOf(state, session.userId);
		if (call == null || call.accepted || call.consultant != session.userId) return;
		call.accepted = true;
		ST_V_C_VioceAccept accepted = new ST_V_C_VioceAccept();
		for (String echo : new String[] { "invite_type", "use_free_card_type", "net_type", "start_frame_num", "audioCodecId",
				"audioSampleRate", "videoTypeNum" }) {
			Wire.set(accepted, echo, Wire.getInt(request, echo));
		}
		Wire.set(accepted, "own_id", call.consultant);
		Wire.set(accepted, "target_id", call.user);
		Wire.set(accepted, "session_key", String.valueOf(call.id));
		Wire.set(accepted, "consultant_service_price", call.price);
		Session caller = state.sessions.get(call.user);
		StandInServer.log("#" + session.number + " " + call.consultant + " takes call " + call.id);
		if (caller == null) {
			end(state, call, HANDUP_OTHER);
			return;
		}
		caller.send(type, accepted);
		ST_V_C_GET_UDP_ADD media = new ST_V_C_GET_UDP_ADD();
		Wire.set(media, "UdpAddressWithPort", MEDIA_ADDRESS);
		Wire.set(media, "NewUdpAddressWithPort", MEDIA_ADDRESS);
		Wire.set(media, "voice_chatting_flag", 1);
		caller.send(V_C_Client.DTYPE_ST_V_C_UDP_ADD, media);
		session.send(V_C_Client.DTYPE_ST_V_C_UDP_ADD, media);
		if (hotline(call)) {
			caller.later(FIRST_CHARGE_MS, () -> {
				if (!call.ended && call.minutes == 0) askCharge(state, call);
			});
		}
	}

	/** Asks the caller to agree to the next minute (the in-call screen agrees at once). */
	private static void askCharge(ServerState state, ServerState.HotlineCall call) {
		Session caller = state.sessions.get(call.user);
		if (caller == null) return;
		ST_V_C_HotlineChattingChargeReq charge = new ST_V_C_HotlineChattingChargeReq();
		Wire.set(charge, "consultant_id", call.consultant);
		Wire.set(charge, "service_id", call.id);
		Wire.set(charge, "client_leftover_idou", state.users.get(call.user).ledou);
		Wire.set(charge, "client_leftover_lemi", state.wallet(call.user).lemi);
		Wire.set(charge, "request_type", REQUEST_CHARGE);
		Wire.set(charge, "notify_type", NOTIFY_START);
		caller.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_CHARGE_REQ_TO_CLIENT, charge);
	}

	/**
	 * The caller agreed: a minute at the call's price goes from the caller's beans to the
	 * consultant's earned i-dou, and the next request comes a minute later; with too little money
	 * left the call ends.
	 */
	static void agreeCharge(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = byId(state, Wire.getInt(request, "service_id"));
		if (call == null || call.ended || call.user != session.userId || !call.accepted) return;
		ServerState.User caller = state.users.get(call.user);
		if (caller.ledou < call.price) {
			StandInServer.log("call " + call.id + ": " + caller.id + " has too little money left");
			end(state, call, HANDUP_NO_MONEY);
			return;
		}
		caller.ledou -= call.price;
		caller.consumeLedou += call.price;
		state.anchor(call.consultant).idou += call.price;
		call.minutes++;
		call.charged += call.price;
		StandInServer.log("call " + call.id + ": minute " + call.minutes + " charged " + call.price + " to " + caller.id);
		int minute = call.minutes;
		session.later(MINUTE_MS, () -> {
			if (!call.ended && call.minutes == minute) askCharge(state, call);
		});
	}

	/** The consultant refused the call: the caller is told. */
	static void refuse(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = callOf(state, session.userId);
		if (call == null || call.accepted) return;
		ended(state, call);
		Session caller = state.sessions.get(call.user);
		if (caller != null) caller.send(type, refusal(call.consultant, call.user, Wire.getInt(request, "refuse_reason")));
	}

	/** The caller withdrew the invite: the consultant's ringing stops. */
	static void cancel(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = callOf(state, session.userId);
		if (call == null || call.accepted) return;
		ended(state, call);
		Session consultant = state.sessions.get(call.consultant);
		if (consultant == null) return;
		ST_V_C_VioceCancel cancel = new ST_V_C_VioceCancel();
		Wire.set(cancel, "own_id", call.user);
		Wire.set(cancel, "target_id", call.consultant);
		consultant.send(type, cancel);
	}

	/** One side hung up: the call ends for the other side too. */
	private static void hangUp(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = callOf(state, session.userId);
		if (call == null || !call.accepted) return;
		StandInServer.log("#" + session.number + " " + session.userId + " hangs up call " + call.id);
		ended(state, call);
		Session other = state.sessions.get(call.user == session.userId ? call.consultant : call.user);
		if (other != null) other.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER, handup(call, HANDUP_OTHER));
	}

	/** The call ends for both sides with reason. */
	private static void end(ServerState state, ServerState.HotlineCall call, int reason) {
		ended(state, call);
		for (int id : new int[] { call.user, call.consultant }) {
			Session s = state.sessions.get(id);
			if (s != null) s.send(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_SEND_HANDUP_NOTICE_TO_USER, handup(call, reason));
		}
	}

	private static ST_V_C_ReceiveHandupNotice handup(ServerState.HotlineCall call, int reason) {
		ST_V_C_ReceiveHandupNotice notice = new ST_V_C_ReceiveHandupNotice();
		Wire.set(notice, "client_id", call.user);
		Wire.set(notice, "consultant_id", call.consultant);
		Wire.set(notice, "handup_reason", reason);
		return notice;
	}

	/**
	 * The call is over: the consultant's week counts it and, once taken, its minutes and charge;
	 * a taken call is a service record (958).
	 */
	private static void ended(ServerState state, ServerState.HotlineCall call) {
		call.ended = true;
		if (!hotline(call)) return;
		ServerState.Anchor a = state.anchor(call.consultant);
		a.weeklyCount++;
		if (!call.accepted) return;
		a.weeklyAccepted++;
		a.weeklyMinutes += call.minutes;
		a.weeklyLedou += call.charged;
		ServerState.ServiceRecord r = new ServerState.ServiceRecord();
		r.id = state.serviceRecords.size() + 1;
		r.anchor = call.consultant;
		r.target = call.user;
		r.start = call.time;
		r.end = (int) (System.currentTimeMillis() / 1000);
		r.money = call.charged;
		r.price = call.price;
		state.serviceRecords.add(r);
	}

	/**
	 * The caller's good, medium or poor mark of a finished, taken call (once): on its service record
	 * and in the consultant's review counts; bookmark 1 follows her too.
	 */
	private static void mark(ServerState state, Session session, int type, Object request) {
		ServerState.HotlineCall call = byId(state, Wire.getInt(request, "service_id"));
		int mark = Wire.getInt(request, "review_type");
		ServerState.ServiceRecord record = null;
		for (ServerState.ServiceRecord r : state.serviceRecords) {
			if (call != null && r.anchor == call.consultant && r.target == call.user && r.start == call.time) record = r;
		}
		boolean ok = record != null && call.user == session.userId && record.review == 0
				&& (mark == MARK_GOOD || mark == MARK_MEDIUM || mark == MARK_POOR);
		if (ok) {
			record.review = mark;
			ServerState.Consultant c = state.users.get(call.consultant).consultant;
			if (mark == MARK_GOOD) c.goodReview++;
			else if (mark == MARK_MEDIUM) c.mediumReview++;
			else c.badReview++;
			if (Wire.getInt(request, "bookmark") == 1 && state.follows(session.userId).add(call.consultant)) c.followers++;
		}
		StandInServer.log("#" + session.number + " " + session.userId + " marks call " + Wire.getInt(request, "service_id") + " " + mark
				+ (ok ? "" : ": refused"));
		ST_V_C_ReqReviewConsultantService reply = new ST_V_C_ReqReviewConsultantService();
		Wire.set(reply, "status", ok ? 0 : 1);
		Wire.set(reply, "server_user_id", session.userId);
		Wire.set(reply, "server_consultant_id", Wire.getInt(request, "consultant_id"));
		Wire.set(reply, "server_service_id", Wire.getInt(request, "service_id"));
		Wire.set(reply, "server_review_type", mark);
		session.send(type, reply);
	}

	/** The caller's rating of a finished call (once), and the follow it may ask for. */
	static void review(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReviewConsultantV5 in = (ST_V_C_ReviewConsultantV5) request;
		ServerState.HotlineCall call = byId(state, Wire.getInt(in, "service_id"));
		int score = Wire.getInt(in, "review_score");
		boolean ok = call != null && call.user == session.userId && call.score == 0 && score >= 1 && score <= 10;
		if (ok) {
			call.score = score;
			ServerState.Anchor a = state.anchor(call.consultant);
			a.serviceSum++;
			a.serviceScore += score;
			ServerState.Consultant c = state.users.get(call.consultant).consultant;
			if (score >= 8) c.goodReview++;
			else if (score >= 5) c.mediumReview++;
			else c.badReview++;
			if (Wire.getInt(in, "bookmark") == 1 && state.follows(session.userId).add(call.consultant)) c.followers++;
		}
		StandInServer.log("#" + session.number + " " + session.userId + " rates call " + Wire.getInt(in, "service_id") + " " + score
				+ (ok ? "" : ": refused"));
		ST_V_C_ReviewConsultantV5 reply = new ST_V_C_ReviewConsultantV5();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "consultant_id", Wire.getInt(in, "consultant_id"));
		Wire.set(reply, "service_id", Wire.getInt(in, "service_id"));
		Wire.set(reply, "status", ok ? 0 : 1);
		session.send(type, reply);
	}
}
