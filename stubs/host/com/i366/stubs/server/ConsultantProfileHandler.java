// Stand-in server, "my consultant profile" feature (G7): a consultant saves the profile (923:
// statement, notice, pictures, prices, service on or off), reads the service records (958, the
// calls taken) and clears one or all of them (959). The week's numbers come with the profile
// (922, HotlineCallHandler.putWeek).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ReqClearCltServiceRecord;
import com.pack.data.ST_V_C_ReqCltServiceRecord;
import com.pack.data.ST_V_C_ReqUpdateConsultantInfo;

import java.util.ArrayList;
import java.util.List;

final class ConsultantProfileHandler {

	/** status of a 923 from no consultant (the profile screen shows "save failed"). */
	private static final int NOT_CONSULTANT = 1;
	/** Records a 958 reply holds at most, and the bytes of its name and picture slots. */
	private static final int RECORD_SLOTS = 100;
	private static final int NAME_BYTES = 50;
	private static final int PIC_BYTES = 80;
	/** state of a 959: one record, or every record. */
	private static final int CLEAR_ONE = 1;
	private static final int CLEAR_ALL = 2;

	private ConsultantProfileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_UPDATE_CONSULTANT_INFO, ConsultantProfileHandler::save);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CLT_SERVICE_RECORD, ConsultantProfileHandler::records);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_CLEAR_CLT_SERVICE_RECORD, ConsultantProfileHandler::clear);
	}

	/** The signed-in consultant's profile as sent. */
	private static void save(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqUpdateConsultantInfo in = (ST_V_C_ReqUpdateConsultantInfo) request;
		ServerState.User user = state.users.get(session.userId);
		int status = user.consultant == null ? NOT_CONSULTANT : 0;
		if (status == 0) {
			ServerState.Consultant c = user.consultant;
			c.serviceType = Wire.getInt(in, "service_type");
			c.serviceActive = Wire.getInt(in, "service_active");
			c.videoPrice = Wire.getInt(in, "video_service_price");
			c.voicePrice = Wire.getInt(in, "voice_service_price");
			c.statement = Wire.getString(in, "statement");
			c.notice = Wire.getString(in, "my_notice");
			c.smallPic = Wire.getString(in, "small_head_pic");
			c.bigPic = Wire.getString(in, "big_head_pic");
		}
		StandInServer.log("#" + session.number + " " + user.id + " saves the consultant profile: status " + status);
		ST_V_C_ReqUpdateConsultantInfo reply = new ST_V_C_ReqUpdateConsultantInfo();
		Wire.set(reply, "user_id", user.id);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}

	/** The consultant's calls taken and not cleared, newest first, from start_num. */
	private static void records(ServerState state, Session session, int type, Object request) {
		List<ServerState.HotlineCall> calls = new ArrayList<ServerState.HotlineCall>();
		for (int k = state.hotlineCalls.size() - 1; k >= 0; k--) {
			ServerState.HotlineCall call = state.hotlineCalls.get(k);
			if (call.consultant == session.userId && call.accepted && call.ended && !call.cleared) calls.add(call);
		}
		int start = Math.max(0, Wire.getInt(request, "start_num"));
		int n = Math.max(0, Math.min(RECORD_SLOTS, calls.size() - start));
		ST_V_C_ReqCltServiceRecord reply = new ST_V_C_ReqCltServiceRecord();
		for (int i = 0; i < n; i++) {
			ServerState.HotlineCall call = calls.get(start + i);
			ServerState.User user = state.users.get(call.user);
			Wire.putInt(reply, "record_id", i, call.id);
			Wire.putInt(reply, "target_id", i, call.user);
			Wire.putInt(reply, "target_sex", i, user == null ? 0 : user.sex);
			Wire.putSlot(reply, "target_nickname", i, NAME_BYTES, user == null ? "" : user.nickname);
			Wire.putSlot(reply, "target_small_head_pic", i, PIC_BYTES, user == null ? "" : user.pic);
			Wire.putInt(reply, "service_type", i, call.inviteType);
			Wire.putInt(reply, "service_start_time", i, call.time);
			Wire.putInt(reply, "service_end_time", i, call.time + call.minutes * 60);
			Wire.putInt(reply, "get_money", i, call.charged);
			Wire.putInt(reply, "review_flag", i, call.score > 0 ? 1 : 0);
			Wire.putInt(reply, "service_price", i, call.price);
		}
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "start_num", start);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "sent_num", n);
		Wire.set(reply, "sent_all_flag", start + n < calls.size() ? 1 : 0);
		session.send(type, reply);
	}

	/** Clears record_id (state 1) or every record (state 2) from the consultant's list. */
	private static void clear(ServerState state, Session session, int type, Object request) {
		int state2 = Wire.getInt(request, "state");
		int recordId = Wire.getInt(request, "record_id");
		boolean cleared = false;
		for (ServerState.HotlineCall call : state.hotlineCalls) {
			if (call.consultant != session.userId || !call.ended) continue;
			if (state2 == CLEAR_ALL || (state2 == CLEAR_ONE && call.id == recordId)) {
				call.cleared = true;
				cleared = true;
			}
		}
		ST_V_C_ReqClearCltServiceRecord reply = new ST_V_C_ReqClearCltServiceRecord();
		Wire.set(reply, "state", state2);
		Wire.set(reply, "record_id", recordId);
		Wire.set(reply, "status", cleared ? 0 : 1);
		session.send(type, reply);
	}
}
