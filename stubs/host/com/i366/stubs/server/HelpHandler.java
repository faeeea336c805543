// Stand-in server, the older help screens (I2): the help file (809) and feedback (149).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_GetReadmeFile;

import org.i366.data.V_C_Client;

final class HelpHandler {

	/** iStatus of a 809 reply: a newer help file at arrUrl, or none newer than the client's. */
	private static final int NEWER = 0;
	private static final int UP_TO_DATE = 1;
	/** iStatus of a 149 reply: kept, or an empty text refused. */
	private static final int KEPT = 0;
	private static final int EMPTY = 1;

	private HelpHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_0_0_REQ_GET_README_FILE, ST_V_C_GetReadmeFile.class, HelpHandler::readme);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK, HelpHandler::feedback);
	}

	/**
	 * update_time is the time of the client's copy (0 for none): the data file's readme record is
	 * handed out, as a URL of the HTTP server, when it is newer.
	 */
	private static void readme(ServerState state, Session session, int type, Object in) {
		if (!state.readme.file.isEmpty() && state.readme.time > Wire.getInt(in, "update_time")) {
			Wire.set(in, "iStatus", NEWER);
			Wire.set(in, "arrUrl", HttpFileHandler.url(state.readme.file));
		} else {
			Wire.set(in, "iStatus", UP_TO_DATE);
			Wire.set(in, "arrUrl", "");
		}
		session.send(type, in);
	}

	/** The request (ST_V_C_ProblemBack) comes back with iStatus set. */
	private static void feedback(ServerState state, Session session, int type, Object in) {
		String content = Wire.getString(in, "content");
		if (content.isEmpty()) {
			Wire.set(in, "iStatus", EMPTY);
		} else {
			ServerState.Feedback feedback = new ServerState.Feedback();
			feedback.from = session.userId;
			feedback.content = content;
			state.feedback.add(feedback);
			StandInServer.log("feedback from " + session.userId + ": " + content);
			Wire.set(in, "iStatus", KEPT);
		}
		session.send(type, in);
	}
}
