// Stand-in server, uploads: new file names for pictures the app is about to send to the file
// server (368), as the head pictures, the anchor's photos and the picture uploader ask for them.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.V_C_ReqGetNewPicName;

final class UploadHandler {

	/** Names a 368 reply holds at most, and the width of a name slot (40 UTF-16 characters). */
	private static final int NAME_SLOTS = 10;
	private static final int NAME_BYTES = 80;

	private UploadHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, UploadHandler::newNames);
	}

	/**
	 * igetnum names never handed out before (at most 10), plain file names the user's pictures
	 * are stored under (the client adds ".jpg", V_C_ReqGetNewPicName.getArrPicName), and where
	 * the file server is; the request's type and product are echoed.
	 */
	private static void newNames(ServerState state, Session session, int type, Object request) {
		int n = Math.max(0, Math.min(Wire.getInt(request, "igetnum"), NAME_SLOTS));
		V_C_ReqGetNewPicName reply = new V_C_ReqGetNewPicName();
		Wire.set(reply, "type", Wire.getInt(request, "type"));
		Wire.set(reply, "iProductid", Wire.getInt(request, "iProductid"));
		Wire.set(reply, "igetnum", n);
		Wire.set(reply, "arrFileserverIp", StandInServer.HOST);
		Wire.set(reply, "iFileserverPort", StandInServer.FILE_PORT);
		Wire.set(reply, "picnum", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "arrPicName", i, NAME_BYTES, "p" + session.userId + "_" + (++state.picNames));
		}
		session.send(type, reply);
	}
}
