// Stand-in server, version check (106): the data file's current version for the asked product
// and platform.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ResVersionInfo;

final class VersionHandler {

	/** iStatus of a reply for a product and platform the data file has no version for. */
	private static final int NO_VERSION = 1;

	private VersionHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_GET_VERSIONINFO, VersionHandler::version);
	}

	/** The request is an ST_V_C_ReqVersionInfo, the reply an ST_V_C_ResVersionInfo (Parser.getObject). */
	private static void version(ServerState state, Session session, int type, Object request) {
		ST_V_C_ResVersionInfo reply = new ST_V_C_ResVersionInfo();
		for (String echo : new String[] { "iProductId", "iPlatId", "iPingW", "iPingH" }) {
			Wire.set(reply, echo, Wire.getInt(request, echo));
		}
		Wire.set(reply, "iStatus", NO_VERSION);
		for (ServerState.Version v : state.versions) {
			if (v.product == Wire.getInt(request, "iProductId") && v.plat == Wire.getInt(request, "iPlatId")) {
				Wire.set(reply, "iStatus", 0);
				Wire.set(reply, "iVersionBig", v.big);
				Wire.set(reply, "iVersionSmall", v.small);
				Wire.set(reply, "arrUrl", v.url);
				Wire.set(reply, "arrTitle", v.title);
				break;
			}
		}
		session.send(type, reply);
	}
}
