// Stand-in server, settings feedback (149): keeps what the signed-in user wrote.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ProblemBack;

/**
 * Empty feedback text gets status 1; any other text is stored in the shared state, logged and
 * answered with status 0.
 */
final class FeedbackHandler {

	/** iStatus FeedbackLogic takes as "submitted"; anything else is a failure. */
	private static final int SUBMITTED = 0;
	private static final int NOT_SUBMITTED = 1;

	private FeedbackHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_REQ_PROBLEM_FEEDBACK, FeedbackHandler::feedback);
	}

	private static void feedback(ServerState state, Session session, int type, Object request) {
		ST_V_C_ProblemBack reply = new ST_V_C_ProblemBack();
		Wire.set(reply, "usid", session.userId);
		String text = Wire.getString(request, "content");
		if (text.isEmpty()) {
			Wire.set(reply, "iStatus", NOT_SUBMITTED);
		} else {
			ServerState.Feedback feedback = new ServerState.Feedback();
			feedback.userId = session.userId;
			feedback.text = text;
			state.feedback.add(feedback);
			StandInServer.log("#" + session.number + " feedback from " + session.userId + ": " + text);
			Wire.set(reply, "iStatus", SUBMITTED);
		}
		session.send(type, reply);
	}
}
