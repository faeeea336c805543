// Stand-in server, the older settings the login reads back: the stranger blocking (804), who may
// add the user as a friend (115), and the help file (809), handed out when the data file's is
// newer than the client's copy.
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
	/** iStatus of a 809 reply: a newer help file at arrUrl, or none newer than the client's. */
	private static final int README_NEWER = 0;
	private static final int README_UP_TO_DATE = 1;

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

	/**
	 * update_time is the time of the client's copy (0 for none): the data file's readme record is
	 * handed out, as the HTTP server's download URL of its file, when it is newer; else no address
	 * to fetch.
	 */
	private static void readme(ServerState state, Session session, int type, Object request) {
		ST_V_C_GetReadmeFile reply = new ST_V_C_GetReadmeFile();
		int clientTime = Wire.getInt(request, "update_time");
		Wire.set(reply, "update_time", clientTime);
		if (!state.readme.file.isEmpty() && state.readme.time > clientTime) {
			Wire.set(reply, "iStatus", README_NEWER);
			Wire.set(reply, "arrUrl", HttpFiles.downloadAddress() + state.readme.file);
		} else {
			Wire.set(reply, "iStatus", README_UP_TO_DATE);
			Wire.set(reply, "arrUrl", "");
		}
		session.send(type, reply);
	}
}
