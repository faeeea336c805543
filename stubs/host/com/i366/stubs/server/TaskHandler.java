// Stand-in server, the older tasks feature as the login asks for it: the mission list (870) and
// the limited-time gifts (452). The state holds no missions or limited-time gifts yet, so both
// lists come back empty.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetTimeLimitedGiftList;
import com.i366.unpackdata.ST_V_C_Get_Mission_info_list;

import org.i366.data.V_C_Client;

final class TaskHandler {

	private TaskHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_6_0_REQ_GET_MISSION_INFO_LIST, ST_V_C_Get_Mission_info_list.class,
				TaskHandler::missions);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_2_4_REQ_GET_TIME_LIMITED_GIFT, ST_V_C_GetTimeLimitedGiftList.class,
				TaskHandler::limitedGifts);
	}

	private static void missions(ServerState state, Session session, int type, Object request) {
		ST_V_C_Get_Mission_info_list reply = new ST_V_C_Get_Mission_info_list();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "job_list_num", 0);
		Wire.set(reply, "mission_list_num", 0);
		session.send(type, reply);
	}

	/** The gifts with the server's time, which the task screen counts the gifts' times from. */
	private static void limitedGifts(ServerState state, Session session, int type, Object request) {
		ST_V_C_GetTimeLimitedGiftList reply = new ST_V_C_GetTimeLimitedGiftList();
		Wire.set(reply, "user_id", session.userId);
		Wire.set(reply, "status", 0);
		Wire.set(reply, "time_now", (int) (System.currentTimeMillis() / 1000));
		Wire.set(reply, "list_num", 0);
		session.send(type, reply);
	}
}
