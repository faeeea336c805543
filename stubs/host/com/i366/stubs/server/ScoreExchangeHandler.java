// Stand-in server, exchanging points for beans (996): 10000 points make a bean (the rule of
// I366Exchange_Score), taken from the user's points and added to the beans.
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqScoreExLeDou;

import org.i366.data.V_C_Client;

final class ScoreExchangeHandler {

	static final int POINTS_PER_BEAN = 10000;

	private ScoreExchangeHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_2_REQ_SCORE_EXCHANGE_LEDOU, ST_V_C_ReqScoreExLeDou.class,
				ScoreExchangeHandler::exchange);
	}

	/** A whole number of beans the user's points cover, else status 1 and nothing changes. */
	private static void exchange(ServerState state, Session session, int type, Object request) {
		int points = Wire.getInt(request, "exchange_score_num");
		ServerState.User user = state.users.get(session.userId);
		ServerState.Wallet wallet = state.wallet(session.userId);
		boolean ok = points > 0 && points % POINTS_PER_BEAN == 0 && points <= wallet.score;
		if (ok) {
			wallet.score -= points;
			user.ledou += points / POINTS_PER_BEAN * RechargeHandler.LEDOU_PER_BEAN;
		}
		StandInServer.log("#" + session.number + " " + user.id + " exchanges " + points + " points: " + (ok ? "done" : "refused"));
		ST_V_C_ReqScoreExLeDou reply = new ST_V_C_ReqScoreExLeDou();
		Wire.set(reply, "user_id", user.id);
		Wire.set(reply, "exchange_score_num", points);
		Wire.set(reply, "status", ok ? 0 : 1);
		Wire.set(reply, "user_ledou", user.ledou);
		Wire.set(reply, "user_score", wallet.score);
		session.send(type, reply);
	}
}
