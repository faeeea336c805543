// Stand-in server, level tables: the consume-ledou level list (1116) and the light level list
// (1129), both from the data file.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ConsumeLedouLevelList;
import com.pack.data.ST_V_C_LightLevelList;

final class LevelHandler {

	/** Slots of ST_V_C_ConsumeLedouLevelList and ST_V_C_LightLevelList. */
	private static final int LEVEL_SLOTS = 100;
	private static final int LIGHT_SLOTS = 50;
	private static final int LIGHT_NICKNAME_BYTES = 32;

	private LevelHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_V5_4_0_REQ_GET_CONSUME_LEDOU_LEVEL_LIST, LevelHandler::levels);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_LIGHT_LEVEL_LIST, LevelHandler::lightLevels);
	}

	private static void levels(ServerState state, Session session, int type, Object request) {
		ST_V_C_ConsumeLedouLevelList reply = new ST_V_C_ConsumeLedouLevelList();
		int n = Math.min(state.levels.size(), LEVEL_SLOTS);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "list_size", n);
		for (int i = 0; i < n; i++) {
			Wire.putInt(reply, "user_level", i, state.levels.get(i).userLevel);
			Wire.putInt(reply, "consume_ledou", i, state.levels.get(i).consumeLedou);
		}
		session.send(type, reply);
	}

	private static void lightLevels(ServerState state, Session session, int type, Object request) {
		ST_V_C_LightLevelList reply = new ST_V_C_LightLevelList();
		int n = Math.min(state.lightLevels.size(), LIGHT_SLOTS);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "list_size", n);
		for (int i = 0; i < n; i++) {
			ServerState.LightLevel level = state.lightLevels.get(i);
			Wire.putInt(reply, "light_level", i, level.level);
			Wire.putInt(reply, "light_number", i, level.number);
			Wire.putSlot(reply, "light_nick_name", i, LIGHT_NICKNAME_BYTES, level.nickname);
		}
		session.send(type, reply);
	}
}
