// Stand-in server, the older settings screen: friend-request verification (114), refusing
// strangers' messages (803) and pushing offline messages (461), kept for the user.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_PreventHarassInfolist;
import com.i366.unpackdata.ST_V_C_ResSetAddFriendStatus;
import com.i366.unpackdata.ST_V_C_SetPushFlag;

import org.i366.data.V_C_Client;

import java.util.Arrays;

/**
 * Each request comes back with status 0. What is kept is what the user's friend requests and
 * strangers' messages meet (ServerState.addFriendTypes, harassIds: the login reads them back
 * through OldSettingsHandler) and whether offline messages are pushed (ServerState.pushFlags).
 */
final class SettingsHandler {

	private static final int OK = 0;

	private SettingsHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_SET_ADDFRIEND_STATUS, ST_V_C_ResSetAddFriendStatus.class,
				SettingsHandler::addFriendStatus);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_SET_PREVENT_HARASS_INFO, ST_V_C_PreventHarassInfolist.class,
				SettingsHandler::preventHarass);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_SET_PUSH_FLAG, ST_V_C_SetPushFlag.class, SettingsHandler::pushFlag);
	}

	/** iAddType 0 lets anyone add the user, 1 asks for verification, 2 refuses everyone. */
	private static void addFriendStatus(ServerState state, Session session, int type, Object in) {
		int addType = Wire.getInt(in, "iAddType");
		state.addFriendTypes.put(session.userId, addType);
		StandInServer.log(session.userId + " friend requests: " + addType);
		Wire.set(in, "iStatus", OK);
		session.send(type, in);
	}

	/** harass_id lists the strangers refused: 1 men, 2 women; list_size of them. */
	private static void preventHarass(ServerState state, Session session, int type, Object in) {
		int[] ids = (int[]) Wire.get(in, "harass_id");
		int[] refused = Arrays.copyOf(ids, Math.max(0, Math.min(Wire.getInt(in, "list_size"), ids.length)));
		state.harassIds.put(session.userId, refused);
		StandInServer.log(session.userId + " refuses strangers " + Arrays.toString(refused));
		Wire.set(in, "status", OK);
		session.send(type, in);
	}

	private static void pushFlag(ServerState state, Session session, int type, Object in) {
		int flag = Wire.getInt(in, "pushFlag");
		state.pushFlags.put(session.userId, flag);
		StandInServer.log(session.userId + " offline message push: " + flag);
		Wire.set(in, "status", OK);
		session.send(type, in);
	}
}
