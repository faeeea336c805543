// Stand-in server, the two misc-information requests of the older login: the consultant tags,
// categories and notes (954) and the app's misc information (971: levels, sharing, games). The
// state holds none of these lists yet: both come back with status 0 and nothing in them.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqGetConsultantMiscInfo;
import com.i366.unpackdata.ST_V_C_ReqGetMiscInfo;

import org.i366.data.V_C_Client;

final class MiscInfoHandler {

	private MiscInfoHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_CONSULTANT_MISC_INFO, ST_V_C_ReqGetConsultantMiscInfo.class,
				MiscInfoHandler::consultantMisc);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_MISC_INFORMATION, ST_V_C_ReqGetMiscInfo.class,
				MiscInfoHandler::misc);
	}

	private static void consultantMisc(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqGetConsultantMiscInfo reply = new ST_V_C_ReqGetConsultantMiscInfo();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "update_info_notice", "");
		session.send(type, reply);
	}

	private static void misc(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqGetMiscInfo reply = new ST_V_C_ReqGetMiscInfo();
		Wire.set(reply, "status", 0);
		session.send(type, reply);
	}
}
