// Stand-in server, "become a consultant" feature of the older generation (G6): the check of an
// application's name and phone (1108), new picture names for the files to upload (368) and the
// application itself (1106), after which the user is a consultant under review (verified 0) until
// approved.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ReqApplyConsultantV5;
import com.pack.data.V_C_ReqGetNewPicName;

final class ApplyHandler {

	/** Statuses of a 1108 the apply screen shows: no name, name taken, already a consultant. */
	private static final int NO_NAME = 2;
	private static final int NAME_TAKEN = 5;
	private static final int IS_CONSULTANT = 6;
	/** status of a 1106 the screen shows as a failed application. */
	private static final int APPLY_REFUSED = 1;
	/** Picture names a 368 reply holds at most; each picture gets a small and a big name. */
	private static final int NAME_SLOTS = 10;
	/** verified of a consultant whose application is being reviewed. */
	private static final int UNDER_REVIEW = 0;
	/** The service a new consultant offers: video calls. */
	private static final int VIDEO_SERVICE = 100;

	/** Numbers new picture names across resets. */
	private static int lastName = 0;

	private ApplyHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_VERIFY_APPLY_CONSULTANT_CONTENT, ApplyHandler::check);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_REQ_APPLY_CONSULTANT_V_5_0, ApplyHandler::apply);
	}

	private static int checkStatus(ServerState state, int userId, String nickname) {
		if (nickname.isEmpty()) return NO_NAME;
		if (state.users.get(userId).consultant != null) return IS_CONSULTANT;
		for (ServerState.User other : state.users.values()) {
			if (other.id != userId && other.nickname.equalsIgnoreCase(nickname)) return NAME_TAKEN;
		}
		return 0;
	}

	/** Whether the applicant may apply under this nickname. */
	private static void check(ServerState state, Session session, int type, Object request) {
		String nickname = Wire.getString(request, "nickname");
		Object reply = Wire.copy(request);
		Wire.set(reply, "status", checkStatus(state, session.userId, nickname));
		session.send(type, reply);
	}

	/** igetnum pictures' names for the file server, a small and a big name for each. */
	static void newNames(ServerState state, Session session, int type, Object request) {
		int n = Math.min(NAME_SLOTS, Math.max(0, Wire.getInt(request, "igetnum")) * 2);
		V_C_ReqGetNewPicName reply = new V_C_ReqGetNewPicName();
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "arrPicName", i, 80, "p" + session.userId + "_" + (++lastName));
		}
		Wire.set(reply, "iProductid", Wire.getInt(request, "iProductid"));
		Wire.set(reply, "igetnum", Wire.getInt(request, "igetnum"));
		Wire.set(reply, "picnum", n);
		Wire.set(reply, "arrFileserverIp", StandInServer.HOST);
		Wire.set(reply, "iFileserverPort", StandInServer.FILE_PORT);
		session.send(type, reply);
	}

	/** The application: kept, and the user becomes a consultant under review. */
	private static void apply(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqApplyConsultantV5 in = (ST_V_C_ReqApplyConsultantV5) request;
		ServerState.User user = state.users.get(session.userId);
		String nickname = Wire.getString(in, "nickname");
		int status = checkStatus(state, user.id, nickname) == 0
				&& !Wire.getString(in, "identity_front_pic").isEmpty() && !Wire.getString(in, "identity_back_pic").isEmpty()
				? 0 : APPLY_REFUSED;
		if (status == 0) {
			ServerState.Application a = new ServerState.Application();
			a.user = user.id;
			a.nickname = nickname;
			a.phone = Wire.getString(in, "phone_number");
			a.smallPic = Wire.getString(in, "small_head_pic");
			a.bigPic = Wire.getString(in, "big_head_pic");
			a.identityFront = Wire.getString(in, "identity_front_pic");
			a.identityBack = Wire.getString(in, "identity_back_pic");
			a.video = Wire.getString(in, "video_link_url");
			a.time = (int) (System.currentTimeMillis() / 1000);
			state.applications.add(a);
			ServerState.Consultant c = new ServerState.Consultant();
			c.verified = UNDER_REVIEW;
			c.serviceType = VIDEO_SERVICE;
			c.serviceActive = 0;
			c.smallPic = a.smallPic;
			c.bigPic = a.bigPic;
			user.consultant = c;
		}
		StandInServer.log("#" + session.number + " " + user.id + " applies as consultant " + nickname + ": status " + status);
		Object reply = Wire.copy(request);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}
}
