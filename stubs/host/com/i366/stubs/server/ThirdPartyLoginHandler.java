// Stand-in server, the older generation's third-party login (QQ, Sina Weibo): the login
// package APP_INFO_PACKAGE.thirdPartyLogin writes, answered with the login reply (23).
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_LOG_IN;
import com.pack.data.ST_V_C_ThirdPartyLogin;

/**
 * The account of a third-party identity (party_no and its uid) is found, or made on its first
 * login, as for the newer third-party login (ThirdPartyHandler.account): a new user without
 * nickname, sex or picture, whose reply carries first_third_party_login_status 1 so the app fills
 * the profile from the third party's. The token is the third party's to check; the stand-in
 * identities' tokens are taken as they come.
 */
final class ThirdPartyLoginHandler {

	/** The type APP_INFO_PACKAGE gives the older thirdPartyLogin (neither code table names one). */
	static final int OLDER_THIRD_PARTY_LOGIN = 1150;
	static final int SINA_WEIBO = 100;
	static final int QQ = 200;

	private ThirdPartyLoginHandler() {
	}

	static void register(Dispatcher d) {
		d.on(OLDER_THIRD_PARTY_LOGIN, ST_V_C_ThirdPartyLogin.class, ThirdPartyLoginHandler::login);
	}

	private static void login(ServerState state, Session session, int type, Object in) {
		int party = Wire.getInt(in, "party_no");
		String uid = Wire.getString(in, party == QQ ? "qq_number_login_id" : "sina_weibo_login_id");
		String token = Wire.getString(in, party == QQ ? "qq_number_login_key" : "sina_weibo_login_key");
		ST_V_C_LOG_IN reply = new ST_V_C_LOG_IN();
		if ((party != QQ && party != SINA_WEIBO) || uid.isEmpty() || token.isEmpty()) {
			StandInServer.log("#" + session.number + " third-party login " + party + " refused");
			Wire.set(reply, "LogInResult", LoginHandler.LOGIN_BAD_PASSWORD);
			session.send(V_C_Client.DTYPE_ST_V_C_LOG_IN, reply);
			return;
		}
		ServerState.User user = ThirdPartyHandler.account(state, session, party, uid, reply);
		LoginHandler.signIn(state, session, user, Wire.getInt(in, "lele_branch"), reply);
	}
}
