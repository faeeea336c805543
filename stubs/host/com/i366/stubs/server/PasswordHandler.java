// Stand-in server, changing the signed-in user's password (107, B5): the next login takes the new
// one.
package com.i366.stubs.server;

import com.pack.V_C_Client;

final class PasswordHandler {

	/** iStatus: 0 changed, 1 a new password not 6 to 14 characters, 2 a wrong old password. */
	private static final int CHANGED = 0;
	private static final int BAD_LENGTH = 1;
	private static final int WRONG_OLD = 2;

	private PasswordHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_CHANGE_PWD, PasswordHandler::change);
	}

	/** The request (ST_V_C_ReqChangePwd) comes back with iStatus set. */
	private static void change(ServerState state, Session session, int type, Object in) {
		ServerState.User user = state.users.get(session.userId);
		String newPassword = Wire.getString(in, "arrNewPwd");
		if (!user.password.equals(Wire.getString(in, "arrOldPwd"))) {
			Wire.set(in, "iStatus", WRONG_OLD);
		} else if (newPassword.length() < 6 || newPassword.length() > 14) {
			Wire.set(in, "iStatus", BAD_LENGTH);
		} else {
			user.password = newPassword;
			StandInServer.log(user.id + " changed the password");
			Wire.set(in, "iStatus", CHANGED);
		}
		session.send(type, in);
	}
}
