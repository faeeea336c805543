// Stand-in server, game subject classes (1131): the data file's classes of the asked class type.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_GameSubjectClassList;

final class SubjectHandler {

	/** Slots of ST_V_C_GameSubjectClassList and the width of a title in bytes. */
	private static final int SLOTS = 30;
	private static final int TITLE_BYTES = 32;

	private SubjectHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_GAME_SUBJECT_CLASS, SubjectHandler::classes);
	}

	private static void classes(ServerState state, Session session, int type, Object request) {
		int classType = Wire.getInt(request, "class_type");
		ST_V_C_GameSubjectClassList reply = new ST_V_C_GameSubjectClassList();
		Wire.set(reply, "status", 0);
		Wire.set(reply, "class_type", classType);
		int n = 0;
		for (ServerState.SubjectClass c : state.subjectClasses) {
			if (c.type != classType || n == SLOTS) continue;
			Wire.putInt(reply, "class_id", n, c.id);
			Wire.putSlot(reply, "class_title", n, TITLE_BYTES, c.title);
			n++;
		}
		Wire.set(reply, "list_size", n);
		session.send(type, reply);
	}
}
