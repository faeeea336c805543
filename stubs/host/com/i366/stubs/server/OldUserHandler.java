// Stand-in server, the older user lists: the profiles of a list of users (99), which the older
// screens ask for (the black list after login, among others).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ResUserInfoList;

import org.i366.data.V_C_Client;

final class OldUserHandler {

	/** Slots of ST_V_C_ResUserInfoList and the bytes of each text. */
	private static final int USER_SLOTS = 200;
	private static final int NAME_BYTES = 64;
	private static final int PHONE_BYTES = 40;
	private static final int MOOD_BYTES = 100;
	private static final int PIC_BYTES = 80;
	private static final int CITY_BYTES = 50;

	private OldUserHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_GET_USERINFOLIST, ST_V_C_ResUserInfoList.class, OldUserHandler::infoList);
	}

	/** The asked users the server knows, in the asked order; client_custom_data comes back. */
	private static void infoList(ServerState state, Session session, int type, Object request) {
		int[] ids = (int[]) Wire.get(request, "usid");
		int asked = Math.min(Wire.getInt(request, "iUsNum"), ids.length);
		ST_V_C_ResUserInfoList reply = new ST_V_C_ResUserInfoList();
		Wire.set(reply, "client_custom_data", Wire.getInt(request, "client_custom_data"));
		int n = 0;
		for (int i = 0; i < asked && n < USER_SLOTS; i++) {
			ServerState.User user = state.users.get(ids[i]);
			if (user == null) continue;
			Wire.putInt(reply, "usid", n, user.id);
			Wire.putInt(reply, "iSex", n, user.sex);
			Wire.putInt(reply, "iAge", n, user.age);
			Wire.putSlot(reply, "arrName", n, NAME_BYTES, user.nickname);
			Wire.putSlot(reply, "arrBindPhone", n, PHONE_BYTES, user.phoneVerified == 1 ? user.phone : "");
			Wire.putSlot(reply, "arrMood", n, MOOD_BYTES, user.mood);
			Wire.putSlot(reply, "arrPicName", n, PIC_BYTES, user.pic);
			// Where the user lives and the place he shows: degrees times a million.
			Wire.putSlot(reply, "arrcity", n, CITY_BYTES, user.city);
			Wire.putInt(reply, "lat_int", n, user.lat / 1000000);
			Wire.putInt(reply, "lat_dec", n, user.lat % 1000000);
			Wire.putInt(reply, "lng_int", n, user.lng / 1000000);
			Wire.putInt(reply, "lng_dec", n, user.lng % 1000000);
			Wire.putInt(reply, "uplbstime", n, user.lbsTime);
			n++;
		}
		Wire.set(reply, "iUsNum", n);
		session.send(type, reply);
	}
}
