// Stand-in server, consultant hotline feature of the older generation: the consultant
// lists in the order asked for (924, with ConsultantHandler) and following a consultant (927,
// which FollowHandler receives and hands the older app's here for its reply).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqBookmarkConsultant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HotlineHandler {

	/** Order types of a 924 (I366HotLine_Status): the followed consultants, the most followed first. */
	static final int ORDER_FOLLOWED = 40;
	static final int ORDER_POPULAR = 50;
	/** add_del_flag of a 927 that follows; 0 stops following. */
	private static final int FOLLOW = 1;
	/** status of a 927 naming no consultant. */
	private static final int NO_CONSULTANT = 1;

	private HotlineHandler() {
	}

	/** The consultants of a list in the order type's order: followed ones only, or most followed first. */
	static List<ServerState.User> order(ServerState state, int userId, int orderType, List<ServerState.User> all) {
		List<ServerState.User> list = new ArrayList<ServerState.User>(all);
		if (orderType == ORDER_FOLLOWED) {
			list.removeIf(u -> !state.follows(userId).contains(u.id));
		} else if (orderType == ORDER_POPULAR) {
			list.sort(Comparator.comparingInt((ServerState.User u) -> u.consultant.followers).reversed());
		}
		return list;
	}

	/** Follows (add_del_flag 1) or stops following a consultant; the followers count follows. */
	static void follow(ServerState state, Session session, int type, Object request) {
		int consultantId = Wire.getInt(request, "consultant_id");
		boolean add = Wire.getInt(request, "add_del_flag") == FOLLOW;
		ServerState.User consultant = state.users.get(consultantId);
		int status = consultant == null || consultant.consultant == null ? NO_CONSULTANT : 0;
		if (status == 0) {
			boolean changed = add ? state.follows(session.userId).add(consultantId) : state.follows(session.userId).remove(consultantId);
			if (changed) consultant.consultant.followers += add ? 1 : -1;
		}
		StandInServer.log("#" + session.number + " " + session.userId + (add ? " follows " : " unfollows ") + consultantId + ": status " + status);
		ST_V_C_ReqBookmarkConsultant reply = new ST_V_C_ReqBookmarkConsultant();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "consultant_id", consultantId);
		Wire.set(reply, "server_user_id", session.userId);
		Wire.set(reply, "server_consultant_id", consultantId);
		Wire.set(reply, "add_del_flag", add ? FOLLOW : 0);
		Wire.set(reply, "status", status);
		session.send(type, reply);
	}
}
