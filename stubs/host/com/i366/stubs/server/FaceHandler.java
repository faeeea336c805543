// Stand-in server, the older faces (emoticon packs) feature as the login asks for it: the user's
// own packs (967). The state holds no packs yet: the list comes back empty, the last page.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqPersonalEmoticonInfo;

import org.i366.data.V_C_Client;

final class FaceHandler {

	private FaceHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_GET_PERSONAL_EMOTICON_INFO, ST_V_C_ReqPersonalEmoticonInfo.class,
				FaceHandler::myFaces);
	}

	private static void myFaces(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqPersonalEmoticonInfo reply = new ST_V_C_ReqPersonalEmoticonInfo();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "start_num", Wire.getInt(request, "start_num"));
		Wire.set(reply, "status", 0);
		// I366Face_Data asks for the next page while the flag is 1.
		Wire.set(reply, "sent_all_flag", 0);
		Wire.set(reply, "sent_num", 0);
		session.send(type, reply);
	}
}
