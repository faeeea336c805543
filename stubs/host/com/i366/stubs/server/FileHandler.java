// Stand-in server, files: new names for files to put (368) on the file server (FileServer, on
// FILE_PORT), which keeps the files put under those names and hands them out.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.V_C_ReqGetNewPicName;

/**
 * 368 hands out fresh names under which the app puts files on the file server (FileServer), and
 * says where that server is.
 */
final class FileHandler {

	/** Names a 368 reply holds at most, each in 80 bytes (40 UTF-16 chars, ".jpg" added by the app). */
	private static final int NAME_SLOTS = 10;
	private static final int NAME_BYTES = 80;

	private FileHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_NEW_PICNAME, FileHandler::newNames);
	}

	/**
	 * Two fresh names (small, then big) for each of igetnum pictures (at most 10 names), as the
	 * older screens read them, and where the file server is.
	 */
	private static void newNames(ServerState state, Session session, int type, Object request) {
		int n = Math.max(0, Math.min(NAME_SLOTS, Wire.getInt(request, "igetnum") * 2));
		V_C_ReqGetNewPicName reply = new V_C_ReqGetNewPicName();
		for (String echo : new String[] { "type", "iProductid", "igetnum" }) {
			Wire.set(reply, echo, Wire.getInt(request, echo));
		}
		Wire.set(reply, "iFileserverPort", StandInServer.FILE_PORT);
		Wire.set(reply, "arrFileserverIp", StandInServer.HOST);
		Wire.set(reply, "picnum", n);
		for (int i = 0; i < n; i++) {
			Wire.putSlot(reply, "arrPicName", i, NAME_BYTES, "f" + session.userId + "_" + (++state.picNameCount));
		}
		session.send(type, reply);
	}
}
