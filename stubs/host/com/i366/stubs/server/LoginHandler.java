// Stand-in server, login feature: the address-step reply, the session login (23) with the
// kick-off push (104) of an earlier session, the sync signal and the log-out.
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.PackageCodec;
import com.pack.V_C_Client;
import com.pack.data.ST_V_C_LOG_IN;

import java.util.Map;

/** Login types of ST_V_C_LOG_IN.iLoginType as LandLogic sends them: 1 user id, 2 QQ, 3 e-mail, 4 phone. */
final class LoginHandler {

	/** LogInResult of a signed-in login. */
	static final int LOGIN_OK = 1;
	/** LogInResult LoginLogic.onRevLogin shows as a wrong account or password (2, 3 and 4 do). */
	static final int LOGIN_BAD_PASSWORD = 2;
	/** ProjectID of the newer app's login (LandLogic); the older app sends none. */
	private static final int NEWER_PROJECT = 11;

	private LoginHandler() {
	}

	static void register(Dispatcher d) {
		d.on(V_C_Client.DTYPE_ST_V_C_LOG_IN, LoginHandler::login);
		d.on(org.i366.data.V_C_Client.DTYPE_ST_V_C_SYNC, LoginHandler::sync);
		d.onSignedIn(ShadowProtocol.DTYPE_REQ_LOG_OUT, LoginHandler::logOut);
	}

	/**
	 * The address step's 23: where the session, the file server and the HTTP server are
	 * (RevDataLogic.onRevLogin needs "host:port" and non-null strings), plus the data file's
	 * address fields (third-party ids).
	 */
	static byte[] addressReply(ServerState state) {
		ST_V_C_LOG_IN reply = new ST_V_C_LOG_IN();
		Wire.set(reply, "LogInResult", LOGIN_OK);
		Wire.set(reply, "ReDirectAddress", StandInServer.HOST + ":" + StandInServer.SESSION_PORT);
		Wire.set(reply, "fileserver_ip", StandInServer.HOST);
		Wire.set(reply, "fileserver_port", StandInServer.FILE_PORT);
		Wire.set(reply, "nginx_server_upload_addr", HttpFiles.uploadAddress());
		Wire.set(reply, "nginx_server_download_addr", HttpFiles.downloadAddress());
		for (Map.Entry<String, String> e : state.addressFields.entrySet()) {
			Wire.set(reply, e.getKey(), e.getValue());
		}
		return PackageCodec.encode(V_C_Client.DTYPE_ST_V_C_LOG_IN, reply);
	}

	private static void login(ServerState state, Session session, int type, Object request) {
		ST_V_C_LOG_IN in = (ST_V_C_LOG_IN) request;
		ServerState.User user = find(state, Wire.getInt(in, "iLoginType"), in);
		ST_V_C_LOG_IN reply = new ST_V_C_LOG_IN();
		Wire.set(reply, "iLoginType", Wire.getInt(in, "iLoginType"));
		if (user == null || !user.password.equals(Wire.getString(in, "Password"))) {
			StandInServer.log("#" + session.number + " login refused");
			Wire.set(reply, "LogInResult", LOGIN_BAD_PASSWORD);
			session.send(type, reply);
			return;
		}
		session.newer = Wire.getInt(in, "ProjectID") == NEWER_PROJECT;
		signIn(state, session, user, Wire.getInt(in, "lele_branch"), reply);
	}

	/**
	 * Signs the session in as user and sends the 23 reply (reply: the fields the login type
	 * set already) with the user's profile; an earlier session of the user gets 104. leleBranch
	 * is the request's lele_branch.
	 */
	static void signIn(ServerState state, Session session, ServerState.User user, int leleBranch, ST_V_C_LOG_IN reply) {
		Session earlier = state.sessions.get(user.id);
		if (earlier != null && earlier != session) {
			// The earlier client closes itself on 104 (ExitOrAnnul.onOffLine); its requests from
			// now on are dropped.
			earlier.userId = 0;
			earlier.send(V_C_Client.DTYPE_ST_V_C_OFFLINE, Wire.bodyless(V_C_Client.DTYPE_ST_V_C_OFFLINE));
		}
		if (session.userId != 0 && session.userId != user.id) state.onClosed(session);
		session.userId = user.id;
		session.leleBranch = leleBranch;
		state.sessions.put(user.id, session);
		user.signIns++;

		Wire.set(reply, "LogInResult", LOGIN_OK);
		Wire.set(reply, "ReDirectAddress", "");
		Wire.set(reply, "UserID", user.id);
		Wire.set(reply, "iSex", user.sex);
		Wire.set(reply, "iAge", user.age);
		Wire.set(reply, "arrNickname", user.nickname);
		Wire.set(reply, "arrMood", user.mood);
		Wire.set(reply, "arrPicName", user.pic);
		Wire.set(reply, "arrPhoneNum", user.phone);
		Wire.set(reply, "phone_verified_flag", user.phoneVerified);
		Wire.set(reply, "iBindphoneFlg", user.phoneVerified);
		Wire.set(reply, "Email", user.email);
		Wire.set(reply, "QQ", user.qq);
		Wire.set(reply, "user_ledou", user.ledou);
		Wire.set(reply, "consume_ledou", user.consumeLedou);
		Wire.set(reply, "iSysTime", (int) (System.currentTimeMillis() / 1000));
		Wire.set(reply, "fileserver_ip", StandInServer.HOST);
		Wire.set(reply, "fileserver_port", StandInServer.FILE_PORT);
		StandInServer.log("#" + session.number + " signed in as " + user.id);
		session.send(V_C_Client.DTYPE_ST_V_C_LOG_IN, reply);
		SignInHandler.onLogin(state, session);
		LeaveMessageHandler.onLogin(state, session);
	}

	/** The seeded user the login names by its login type, or null. */
	private static ServerState.User find(ServerState state, int loginType, ST_V_C_LOG_IN in) {
		for (ServerState.User user : state.users.values()) {
			switch (loginType) {
			case 1:
				if (user.id == Wire.getInt(in, "UserID")) return user;
				break;
			case 2:
				if (!user.qq.isEmpty() && user.qq.equals(Wire.getString(in, "QQ"))) return user;
				break;
			case 3:
				if (!user.email.isEmpty() && user.email.equalsIgnoreCase(Wire.getString(in, "Email"))) return user;
				break;
			case 4:
				if (!user.phone.isEmpty() && user.phone.equals(Wire.getString(in, "arrPhoneNum"))) return user;
				break;
			default:
				return null;
			}
		}
		return null;
	}

	/** Any packet over 10 bytes answers the heartbeat (Heartbeat, SignalThread); the reply carries the same type. */
	private static void sync(ServerState state, Session session, int type, Object request) {
		session.send(type, Wire.bodyless(type));
	}

	/** Offline from now on; the client closes the connection itself. */
	static void logOut(ServerState state, Session session, int type, Object request) {
		StandInServer.log("#" + session.number + " " + session.userId + " signed out");
		state.onClosed(session);
		session.userId = 0;
	}
}
