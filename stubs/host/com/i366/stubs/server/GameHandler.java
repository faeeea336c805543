// Stand-in server, in-call games: rock-paper-scissors (1110/1111, 1112/1113) and truth or dare -
// a random question of a class (1132), the question put to the other end (1133/1134), its answer
// finished (1135) and the answer shown for ledou (1136).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_FinishAnswerSubject;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_ShowSubjectAnswer;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Moves go to the other end of the sender's call, naming the sender (target_user_id or
 * sender_id, which the video screens compare with their peer). Each end judges a round of
 * rock-paper-scissors itself (VideoGame): the invitation carries the inviter's hand, the answer
 * the other's.
 */
final class GameHandler {

	/** status of a 1132 or 1133 reply without a question. */
	private static final int NO_SUBJECT = 1;
	/** What showing an answer costs (1136): one bean, "花费1乐豆"; VideoGame asks for more than 100. */
	private static final int ANSWER_PRICE = 100;
	/** status of a 1136 reply: shown, not enough ledou. */
	private static final int NO_MONEY = 1;

	private static final Random RANDOM = new Random();

	private GameHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_V5_4_0_REQ_INVITE_PLAY_ROCK_PAPER_SCISSORS, (state, s, t, r) -> hand(state, s, r,
				V_C_Client.DTYPE_V5_4_0_REQ_RECEIVE_INVITE_PLAY_ROCK_PAPER_SCISSORS));
		d.onSignedIn(V_C_Client.DTYPE_V5_4_0_REQ_ACCEPT_PLAY_ROCK_PAPER_SCISSORS, (state, s, t, r) -> hand(state, s, r,
				V_C_Client.DTYPE_V5_4_0_REQ_RECEIVE_ACCEPT_PLAY_ROCK_PAPER_SCISSORS));
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_GET_RANDOM_GAME_SUBJECT_INFO, GameHandler::randomSubject);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_CONFIRM_TRUTH_OR_DARE_SUBJECT, GameHandler::confirmSubject);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_FINISH_ANSWER_SUBJECT, GameHandler::finishAnswer);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V5_6_0_REQ_SHOW_SUBJECT_ANSWER_BY_IDOU, GameHandler::showAnswer);
	}

	/** The other end of the sender's talking call, or 0. */
	private static int peer(ServerState state, Session session) {
		ServerState.Call call = state.calls.get(session.userId);
		return call == null || call.state != ServerState.Call.TALKING ? 0 : call.peerOf(session.userId);
	}

	/** A hand (an invitation to play or its answer) to the other end, as pushType. */
	private static void hand(ServerState state, Session session, Object request, int pushType) {
		int peer = peer(state, session);
		if (peer == 0) return;
		ST_V_C_InvitePlayRPSGame out = new ST_V_C_InvitePlayRPSGame();
		Wire.set(out, "target_user_id", session.userId);
		Wire.set(out, "rps_game_item_level", Wire.getInt(request, "rps_game_item_level"));
		CallHandler.push(state, peer, pushType, out);
	}

	/** A question of the class, chosen at random. */
	private static void randomSubject(ServerState state, Session session, int type, Object request) {
		int classId = Wire.getInt(request, "class_id");
		List<ServerState.Subject> found = new ArrayList<ServerState.Subject>();
		for (ServerState.Subject s : state.subjects) {
			if (s.classId == classId) found.add(s);
		}
		V_C_GameSubjectInfo reply = new V_C_GameSubjectInfo();
		Wire.set(reply, "class_id", classId);
		if (found.isEmpty()) {
			Wire.set(reply, "status", NO_SUBJECT);
		} else {
			ServerState.Subject s = found.get(RANDOM.nextInt(found.size()));
			Wire.set(reply, "status", 0);
			Wire.set(reply, "subject_id", s.id);
			Wire.set(reply, "is_answer", s.isAnswer);
			Wire.set(reply, "subject_url", s.url);
			Wire.set(reply, "subject_answer_url", s.answerUrl);
		}
		session.send(type, reply);
	}

	/** The chosen question goes to the other end (1134), with its class title; the sender gets it back. */
	private static void confirmSubject(ServerState state, Session session, int type, Object request) {
		int id = Wire.getInt(request, "subject_id");
		ServerState.Subject subject = null;
		for (ServerState.Subject s : state.subjects) {
			if (s.id == id) subject = s;
		}
		int peer = peer(state, session);
		V_C_ConfirmGameSubject out = new V_C_ConfirmGameSubject();
		Wire.set(out, "subject_id", id);
		if (subject == null || peer == 0) {
			Wire.set(out, "status", NO_SUBJECT);
			session.send(type, out);
			return;
		}
		String title = "";
		for (ServerState.SubjectClass c : state.subjectClasses) {
			if (c.id == subject.classId) title = c.title;
		}
		Wire.set(out, "status", 0);
		Wire.set(out, "is_answer", subject.isAnswer);
		Wire.set(out, "subject_url", subject.url);
		Wire.set(out, "subject_answer_url", subject.answerUrl);
		Wire.set(out, "class_title", title);
		Wire.set(out, "target_user_id", peer);
		session.send(type, out);
		Wire.set(out, "target_user_id", session.userId);
		CallHandler.push(state, peer, V_C_Client.DTYPE_V5_6_0_REQ_RECEIVE_TRUTH_OR_DARE_GAME_SUBJECT, out);
	}

	/** The other end is told the sender is done with the question. */
	private static void finishAnswer(ServerState state, Session session, int type, Object request) {
		int peer = peer(state, session);
		if (peer == 0) return;
		ST_V_C_FinishAnswerSubject out = new ST_V_C_FinishAnswerSubject();
		Wire.set(out, "target_user_id", peer);
		Wire.set(out, "sender_id", session.userId);
		CallHandler.push(state, peer, type, out);
	}

	/** Showing the answer costs the sender one bean. */
	private static void showAnswer(ServerState state, Session session, int type, Object request) {
		ServerState.User user = state.users.get(session.userId);
		ST_V_C_ShowSubjectAnswer reply = new ST_V_C_ShowSubjectAnswer();
		if (user.ledou < ANSWER_PRICE) {
			Wire.set(reply, "status", NO_MONEY);
		} else {
			user.ledou -= ANSWER_PRICE;
			Wire.set(reply, "status", 0);
		}
		session.send(type, reply);
	}
}
