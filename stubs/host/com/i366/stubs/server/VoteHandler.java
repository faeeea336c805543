// Stand-in server, after and during a call: lighting a user (1123, told to that user by a 1128)
// and rating the consultant of a charged call (1107).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_ReqLightForSomebody;
import com.pack.data.ST_V_C_ReviewConsultantV5;

final class VoteHandler {

	/** status of a 1123 or 1107 reply: taken, refused (UserVoteLogic, VoteLogic show a failure). */
	private static final int TAKEN = 0;
	private static final int REFUSED = 1;
	/** review_score of a 1107 is the stars doubled (VoteActivity): 8 and up is good, 4 and down bad. */
	private static final int GOOD = 8;
	private static final int BAD = 4;

	private VoteHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_LIGHT_FOR_SOMEBODY, VoteHandler::light);
		// The older app rates its hotline calls (HotlineCallHandler).
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_REVIEW_CONSULTANT_V_5_0, (state, s, t, r) -> {
			if (s.newer) review(state, s, t, r);
			else HotlineCallHandler.review(state, s, t, r);
		});
	}

	/**
	 * light_num lights for another user, counted in each period (profile, ranking) and told to
	 * that user; bookmark 1 follows the user too. No light, an unknown user or oneself is refused.
	 */
	private static void light(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqLightForSomebody in = (ST_V_C_ReqLightForSomebody) request;
		int target = Wire.getInt(in, "target_uid");
		int num = Wire.getInt(in, "light_num");
		ST_V_C_ReqLightForSomebody reply = new ST_V_C_ReqLightForSomebody();
		Wire.set(reply, "target_uid", target);
		Wire.set(reply, "light_num", num);
		Wire.set(reply, "bookmark", Wire.getInt(in, "bookmark"));
		if (num <= 0 || target == session.userId || !state.users.containsKey(target)) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		ServerState.Lights lights = state.keptLights(target);
		lights.day += num;
		lights.week += num;
		lights.month += num;
		lights.total += num;
		if (Wire.getInt(in, "bookmark") == 1) ServerState.setOf(state.bookmarks, session.userId).add(target);
		Wire.set(reply, "status", TAKEN);
		session.send(type, reply);
		ST_V_C_BeLightNofity notice = new ST_V_C_BeLightNofity();
		Wire.set(notice, "handler_id", session.userId);
		Wire.set(notice, "light_num", num);
		CallHandler.push(state, target, V_C_Client.DTYPE_ST_V_C_V5_5_0_REQ_SOMEBODY_LIGHT_FOR_ME, notice);
	}

	/**
	 * The caller's rating of the consultant of a charged call (its service id), once a call: good,
	 * medium or bad by the score; bookmark 1 follows the consultant too.
	 */
	private static void review(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReviewConsultantV5 in = (ST_V_C_ReviewConsultantV5) request;
		int consultant = Wire.getInt(in, "consultant_id");
		int score = Wire.getInt(in, "review_score");
		ServerState.Call call = state.services.get(Wire.getInt(in, "service_id"));
		ST_V_C_ReviewConsultantV5 reply = new ST_V_C_ReviewConsultantV5();
		Wire.set(reply, "consultant_id", consultant);
		Wire.set(reply, "service_id", Wire.getInt(in, "service_id"));
		if (call == null || call.reviewed || call.caller != session.userId || call.target != consultant || score <= 0) {
			Wire.set(reply, "status", REFUSED);
			session.send(type, reply);
			return;
		}
		call.reviewed = true;
		ServerState.Consultant c = state.users.get(consultant).consultant;
		if (score >= GOOD) c.goodReview++;
		else if (score <= BAD) c.badReview++;
		else c.mediumReview++;
		ServerState.Review r = new ServerState.Review();
		r.user = session.userId;
		r.consultant = consultant;
		r.serviceId = call.serviceId;
		r.score = score;
		state.reviews.add(r);
		if (Wire.getInt(in, "bookmark") == 1) {
			if (ServerState.setOf(state.consultantBookmarks, session.userId).add(consultant)) c.followers++;
		}
		Wire.set(reply, "status", TAKEN);
		session.send(type, reply);
	}
}
