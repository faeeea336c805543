// Stand-in server, message center feature (older generation): the service's group notices
// (2000), handed to a user with his mails, each once.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetOnlineMsg;

import org.i366.data.V_C_Client;

final class MessageCenterHandler {

	private MessageCenterHandler() {
	}

	/** Sends the user's notices not sent before, oldest first. */
	static void deliverNotices(ServerState state, Session session) {
		for (ServerState.Notice notice : state.notices) {
			if (notice.to != session.userId || notice.delivered) continue;
			notice.delivered = true;
			ST_V_C_GetOnlineMsg msg = new ST_V_C_GetOnlineMsg();
			Wire.set(msg, "ownerid", notice.from);
			Wire.set(msg, "owner_name", notice.sender);
			Wire.set(msg, "owner_pic", notice.pic);
			Wire.set(msg, "msg", notice.text);
			Wire.set(msg, "message2", notice.text);
			session.send(V_C_Client.DTYPE_ST_V_C_GET_GS_TO_CLIENT_ONLINE_MSG, msg);
		}
	}
}
