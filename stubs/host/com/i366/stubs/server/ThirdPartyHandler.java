// Stand-in server, third-party sign-in (ReqThirdPartyLogin, party 100 Sina, 200 QQ, 600 WeChat):
// finds the user of the identity or creates one, and answers as a login (23).
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_ThirdPartyLogin;

final class ThirdPartyHandler {

	/** LogInResult LoginLogic.onRevLogin shows as "authorization expired, sign in again". */
	private static final int LOGIN_TOKEN_EXPIRED = 8;

	private ThirdPartyHandler() {
	}

	static void register(Dispatcher d) {
		d.on(ShadowProtocol.DTYPE_REQ_THIRD_PARTY_LOGIN, ThirdPartyHandler::login);
	}

	/**
	 * The identity is the id of the pair party_no names (LandLogic.thirdPartyLogin fills the
	 * party's id and key, the openid and the access token); a pair without id or token is refused.
	 * The provider is not asked: any token the sign-in stand-in gave is taken. A new identity
	 * gets a new user with no nickname and no sex yet; first_third_party_login_status 1 tells
	 * the app to fetch the nickname from the provider (ThirdPartyUserLogic).
	 */
	private static void login(ServerState state, Session session, int type, Object request) {
		ST_V_C_ThirdPartyLogin in = (ST_V_C_ThirdPartyLogin) request;
		int party = Wire.getInt(in, "party_no");
		String prefix = party == 100 ? "sina_weibo" : party == 200 ? "qq_number" : party == 600 ? "weixin" : null;
		String id = prefix == null ? "" : Wire.getString(in, prefix + "_login_id");
		String token = prefix == null ? "" : Wire.getString(in, prefix + "_login_key");
		ST_V_C_LOG_IN reply = new ST_V_C_LOG_IN();
		if (id.isEmpty() || token.isEmpty()) {
			StandInServer.log("#" + session.number + " third-party login of party " + party + " without id or token refused");
			Wire.set(reply, "LogInResult", LOGIN_TOKEN_EXPIRED);
			session.send(V_C_Client.DTYPE_ST_V_C_LOG_IN, reply);
			return;
		}
		LoginHandler.signIn(state, session, account(state, session, party, id, reply), Wire.getInt(in, "lele_branch"), reply);
	}

	/**
	 * The user of a party's identity, made on its first login (both generations' third-party
	 * logins share them); a new one gets first_third_party_login_status 1 on reply.
	 */
	static ServerState.User account(ServerState state, Session session, int party, String id, ST_V_C_LOG_IN reply) {
		String key = party + ":" + id;
		ServerState.User user = state.users.get(state.thirdPartyUsers.getOrDefault(key, 0));
		if (user == null) {
			user = state.newUser();
			state.thirdPartyUsers.put(key, user.id);
			Wire.set(reply, "first_third_party_login_status", 1);
			StandInServer.log("#" + session.number + " new user " + user.id + " for party " + party + " identity " + id);
		}
		return user;
	}
}
