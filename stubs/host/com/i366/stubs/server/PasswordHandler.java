// Stand-in server, passwords: reset by phone code (953) or by e-mail (377) on the register port,
// and the signed-in user's change (107). The "mail" is a log line with a link the HTTP server
// answers (HttpServer, /reset), which sets the new password.
package com.i366.stubs.server;

import com.pack.V_C_Client;
import com.pack.data.ST_V_C_ChangePwdByEmail;
import com.pack.data.ST_V_C_MobilePhoneVertify;
import com.pack.data.ST_V_C_ReqChangePwd;

import java.util.UUID;

final class PasswordHandler {

	/** state of ST_V_C_MobilePhoneVertify (PasswordPackage): 1 send a code, 2 check it and reset. */
	private static final int STATE_GET_CODE = 1;
	private static final int STATE_RESET = 2;
	/** status values PhoneCodeLogic and FindLogic tell apart. */
	private static final int OK = 0;
	private static final int PHONE_NOT_REGISTERED = 1;
	private static final int WRONG_CODE = 2;
	private static final int FAILED = 3;

	/** iType of the app's e-mail reset (PasswordPackage.onGetChangePwdByEmail): the e-mail and the new password. */
	private static final int MAIL_RESET = 2;
	/** iStatus FindLogic tells apart: 0 mail sent, 3 no account with this e-mail. */
	private static final int MAIL_SENT = 0;
	private static final int NO_SUCH_EMAIL = 3;
	private static final int MAIL_FAILED = 4;

	/** iStatus SetPasswordLogic tells apart: 0 changed, 1 failed, 2 old password wrong. */
	private static final int CHANGED = 0;
	private static final int CHANGE_FAILED = 1;
	private static final int OLD_PASSWORD_WRONG = 2;

	/** The path of the link the reset mail carries. */
	static final String RESET_PATH = "/reset";

	private PasswordHandler() {
	}

	static void register(Dispatcher d) {
		d.onRegisterPort(V_C_Client.DTYPE_ST_V_C_V4_7_0_REQ_MOBILE_PHONE_RESET_PWD, PasswordHandler::phoneReset);
		d.onRegisterPort(V_C_Client.DTYPE_ST_V_C_V3_0_0_REQ_CHANGE_PWD_BY_EMAIL, PasswordHandler::mailReset);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_CHANGE_PWD, PasswordHandler::change);
	}

	/** The request carries the new password in both steps; step 2 sets it when the code matches. */
	private static void phoneReset(ServerState state, Session session, int type, Object request) {
		String phone = Wire.getString(request, "phone_number");
		int step = Wire.getInt(request, "state");
		ST_V_C_MobilePhoneVertify reply = new ST_V_C_MobilePhoneVertify();
		Wire.set(reply, "state", step);
		Wire.set(reply, "phone_number", phone);
		ServerState.User user = state.userByPhone(phone);
		if (user == null) {
			Wire.set(reply, "status", PHONE_NOT_REGISTERED);
		} else if (step == STATE_GET_CODE) {
			RegisterHandler.sendCode(state, state.resetCodes, phone);
			Wire.set(reply, "status", OK);
		} else if (step == STATE_RESET) {
			String code = state.resetCodes.get(phone);
			String password = Wire.getString(request, "password");
			if (code == null || !code.equals(Wire.getString(request, "check_code"))) {
				Wire.set(reply, "status", WRONG_CODE);
			} else if (password.isEmpty()) {
				Wire.set(reply, "status", FAILED);
			} else {
				state.resetCodes.remove(phone);
				user.password = password;
				StandInServer.log("password of " + user.id + " reset by phone code");
				Wire.set(reply, "status", OK);
			}
		} else {
			Wire.set(reply, "status", FAILED);
		}
		session.send(type, reply);
	}

	/** Mails a link that sets the new password (applyMailReset); the password stays until it is opened. */
	private static void mailReset(ServerState state, Session session, int type, Object request) {
		String email = Wire.getString(request, "iBaseStr");
		String password = Wire.getString(request, "iChangePwd");
		ST_V_C_ChangePwdByEmail reply = new ST_V_C_ChangePwdByEmail();
		Wire.set(reply, "iType", Wire.getInt(request, "iType"));
		Wire.set(reply, "iBaseStr", email);
		ServerState.User user = state.userByEmail(email);
		if (Wire.getInt(request, "iType") != MAIL_RESET || password.isEmpty()) {
			Wire.set(reply, "iStatus", MAIL_FAILED);
		} else if (user == null) {
			Wire.set(reply, "iStatus", NO_SUCH_EMAIL);
		} else {
			ServerState.MailReset reset = new ServerState.MailReset();
			reset.userId = user.id;
			reset.email = email;
			reset.password = password;
			reset.token = UUID.randomUUID().toString();
			state.mailResets.put(reset.token, reset);
			StandInServer.log("mail to " + email + ": open " + resetLink(reset) + " to set your new password");
			Wire.set(reply, "iStatus", MAIL_SENT);
		}
		session.send(type, reply);
	}

	/** The link of a reset mail, on the HTTP server. */
	static String resetLink(ServerState.MailReset reset) {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + RESET_PATH + "?token=" + reset.token;
	}

	/** Opening a mailed link: sets its password once; false for an unknown or used token. */
	static boolean applyMailReset(ServerState state, String token) {
		ServerState.MailReset reset = state.mailResets.remove(token);
		ServerState.User user = reset == null ? null : state.users.get(reset.userId);
		if (user == null) return false;
		user.password = reset.password;
		StandInServer.log("password of " + user.id + " reset by the link mailed to " + reset.email);
		return true;
	}

	/** The signed-in user's own password (iusid), when the old one matches. */
	private static void change(ServerState state, Session session, int type, Object request) {
		ST_V_C_ReqChangePwd reply = new ST_V_C_ReqChangePwd();
		Wire.set(reply, "iusid", session.userId);
		Wire.set(reply, "iType", Wire.getInt(request, "iType"));
		ServerState.User user = state.users.get(session.userId);
		String password = Wire.getString(request, "arrNewPwd");
		if (user == null || Wire.getInt(request, "iusid") != session.userId || password.isEmpty()) {
			Wire.set(reply, "iStatus", CHANGE_FAILED);
		} else if (!user.password.equals(Wire.getString(request, "arrOldPwd"))) {
			Wire.set(reply, "iStatus", OLD_PASSWORD_WRONG);
		} else {
			user.password = password;
			StandInServer.log("#" + session.number + " " + user.id + " changed the password");
			Wire.set(reply, "iStatus", CHANGED);
		}
		session.send(type, reply);
	}
}
