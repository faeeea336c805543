// Stand-in server, the older settings the login reads back: the stranger blocking (804), who may
// add the user as a friend (115), and the help file (809).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetReadmeFile;
import com.i366.unpackdata.ST_V_C_PreventHarassInfolist;
import com.i366.unpackdata.ST_V_C_ResSetAddFriendStatus;

import org.i366.data.V_C_Client;

final class OldSettingsHandler {

	/** The kinds of strangers a user can block (I366More_Set_Shielding_Stranger): 1 men, 2 women. */
	private static final int[] HARASS_KINDS = { 1, 2 };
	private static final String[] HARASS_NAMES = { "Men", "Women" };
	private static final int HARASS_NAME_BYTES = 20;

	private OldSettingsHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_PREVENT_HARASS_INFO, ST_V_C_PreventHarassInfolist.class,
				OldSettingsHandler::harass);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_GET_ADDFRIEND_STATUS, ST_V_C_ResSetAddFriendStatus.class,
				OldSettingsHandler::addFriendStatus);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_README_FILE, ST_V_C_GetReadmeFile.class,
				OldSettingsHandler::readme);
	}

	/** The kinds of strangers there are, each flagged when the user blocks it. */
	private static void harass(ServerState state, Session session, int type, Object request) {
		int[] blocked = state.harassIds.get(session.userId);
		ST_V_C_PreventHarassInfolist reply = new ST_V_C_PreventHarassInfolist();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "list_size", HARASS_KINDS.length);
		for (int i = 0; i < HARASS_KINDS.length; i++) {
			Wire.putInt(reply, "harass_id", i, HARASS_KINDS[i]);
			Wire.putSlot(reply, "harass_name", i, HARASS_NAME_BYTES, HARASS_NAMES[i]);
			boolean set = false;
			for (int k = 0; blocked != null && k < blocked.length; k++) {
				set |= blocked[k] == HARASS_KINDS[i];
			}
			Wire.putInt(reply, "user_set_flag", i, set ? 1 : 0);
		}
		session.send(type, reply);
	}

	private static void addFriendStatus(ServerState state, Session session, int type, Object request) {
		Integer addType = state.addFriendTypes.get(session.userId);
		ST_V_C_ResSetAddFriendStatus reply = new ST_V_C_ResSetAddFriendStatus();
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "iAddType", addType == null ? 0 : addType);
		session.send(type, reply);
	}

	/** The server holds no help file newer than the client's (update_time): no address to fetch. */
	private static void readme(ServerState state, Session session, int type, Object request) {
		ST_V_C_GetReadmeFile reply = new ST_V_C_GetReadmeFile();
		Wire.set(reply, "update_time", Wire.getInt(request, "update_time"));
		Wire.set(reply, "iStatus", 0);
		Wire.set(reply, "arrUrl", "");
		session.send(type, reply);
	}
}
